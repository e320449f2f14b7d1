/*
 * Serves the document-management admin screens: it builds tree nodes for document areas,
 * dimensions and columns (categories) as JSON, loads area and column detail pages into a result
 * map, and passes save, sort, move, enable/disable and delete requests to DmColumnManagerService.
 * Each handler reads request parameters and the DTO fields set through the setters, and gets the
 * Context from portal meta info under "eas_context". The tree helpers all append to the shared
 * columnList field, so each tree entry point resets it before calling them. Ajax handlers reply
 * through writeAjaxData with a success flag, an optional LocalErr and a payload. Page handlers
 * store mapResult as the request attribute "result" and return "success".
 */
package com.dornemex.portal.plt.document.column.action;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.bos.dao.query.IQueryExecutor;
import com.dornemex.bos.dao.query.QueryExecutorFactory;
import com.dornemex.bos.metadata.MetaDataPK;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.eas.basedata.master.util.StringUtil;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.dm.ArchiveCtrlUnitCollection;
import com.dornemex.eas.cp.dm.CatArchiveModuleCollection;
import com.dornemex.eas.cp.dm.CategoryCollection;
import com.dornemex.eas.cp.dm.CategoryFactory;
import com.dornemex.eas.cp.dm.CategoryInfo;
import com.dornemex.eas.cp.dm.DimensionInfo;
import com.dornemex.eas.cp.dm.DmState;
import com.dornemex.eas.cp.dm.DocAreaCUEntryInfo;
import com.dornemex.eas.cp.dm.DocAreaInfo;
import com.dornemex.eas.cp.dm.DocManageParametersSetInfo;
import com.dornemex.eas.cp.dm.app.FMEPathInfo;
import com.dornemex.eas.cp.dm.app.ProcessInfo;
import com.dornemex.eas.cp.dm.utils.DMFMEInterfaceImpl;
import com.dornemex.eas.cp.dm.web.dto.ColumnF7DTO;
import com.dornemex.eas.cp.dm.web.dto.ColumnInfoDTO;
import com.dornemex.eas.cp.dm.web.dto.ColumnParamsDTO;
import com.dornemex.eas.cp.dm.web.dto.CtrlUnitInfoDTO;
import com.dornemex.eas.cp.dm.web.dto.PermInfoDTO;
import com.dornemex.eas.cp.dm.web.service.DimManagerService;
import com.dornemex.eas.cp.dm.web.service.DmColumnManagerService;
import com.dornemex.eas.cp.dm.web.service.DmLeftTreeBeanService;
import com.dornemex.eas.cp.dm.web.util.DmCommonUtils;
import com.dornemex.eas.cp.dm.web.util.PermissionUtil;
import com.dornemex.eas.cp.dm.web.util.RequestUtil;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.model.LocalErr;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * getRequest, getPortalContext, writeAjaxData, writePagingResult, handleErr, logger and
 * pagingParam are not declared here, so they come from BaseAction.
 */
public class ColumnManagerAction extends BaseAction {
	
	private static final long serialVersionUID = -5406653956177545142L;

	/**
	 * Tree and sort handlers call setters on this object without a null check, so it must be set
	 * before findColomnList, saveColumnSort, moveInParentNode or the tree-list handlers run.
	 * Request parameters that are present overwrite its id, level and area; absent ones keep
	 * whatever value it already held.
	 */
	private ColumnParamsDTO columnParamDto;//参数
	
	/**
	 * Set as a side effect of getEnterpriseDocName. It stays null when the settings lookup fails
	 * or finds nothing.
	 */
	private DocManageParametersSetInfo info;//获取根节点信息
	
	/**
	 * Filled by loadDocAreaPage, loadDocColomnPage and findCategoryInfoById. Each of them replaces
	 * it with a fresh HashMap before filling it.
	 */
	private Map<String, Object> mapResult;//返回值集合

	/**
	 * loadDocAreaPage and loadDocColomnPage use a local variable with the same name, so in the
	 * shown code this field changes only through its setter.
	 */
	private DocAreaInfo docAreaInfo;// 初始化DocAreaInfo对象
	
	private Map<String, String> personMap;//人员和权限级别值
	
	private Map<String, String> orgMap;//组织和权限级别值

	private Map<String, String> roleMap;//角色和权限级别值
	
	/**
	 * saveColumnInfo sets pId on this object and trims its name, so the object and its name must
	 * be non-null when that handler runs.
	 */
	private ColumnInfoDTO colDto;//栏目参数

	private ColumnF7DTO columnF7DTO;//参数
	
	/**
	 * Shared output buffer for the tree helpers. They only append to it, so whoever starts a
	 * request must assign a new JSONArray first, or nodes from an earlier call stay in the reply.
	 */
	private JSONArray columnList;//树节点数据
	
	/** 文档区id */
	private List<String> curDocAreaIdList = null;
	
	/**
	 * 文档区树和栏目
	 */
	public void findColomnList() {
		// succ becomes true only when the tree branch finishes without throwing. localErr carries
		// either the missing-person message or the handled exception.
		boolean succ = false;
		LocalErr localErr = null;
		HttpServletRequest request = this.getRequest();
		String id = request.getParameter("id");
		String rootFlag = request.getParameter("rootFlag");
		String longNum = request.getParameter("longNum");
		String getType = request.getParameter("getType");
		
		// Only non-null parameters are copied into columnParamDto. A request that omits longNum,
		// id or level keeps the values already bound on the DTO, and the column query in
		// setColumnTreeData reads those values.
		if (longNum != null) {
			this.columnParamDto.setLongNum(longNum);
		}
		if (id != null) {
			this.columnParamDto.setId(id);
		}
		String slevel = request.getParameter("level");
		if (slevel != null) {
			this.columnParamDto.setSlevel(slevel);
		}
		
		boolean isDocAreaType = false;
		// A docType of "dm" selects the document-area tree in setAreaTreeData. Any other value,
		// including null, makes that method build the dimension tree instead.
		if (this.columnParamDto.getDocType() != null && this.columnParamDto.getDocType().equals("dm")) {
			isDocAreaType = true;
		}
		String areaId = request.getParameter("areaId");
		if (areaId != null) {
			this.columnParamDto.setAreaId(areaId);
		}

		try {
			columnList = new JSONArray();
			Context context = (Context) this.getPortalContext().getMetaInfo().get("eas_context");
			// A user with no linked person gets an error reply and an empty columnList. No tree
			// branch runs in that case.
			if (ContextUtil.getCurrentUserInfo(context).getPerson() != null) {
				// Three branches, tried in order. rootFlag "true" builds the root node plus its
				// areas or dimensions. Otherwise, docType "dim" loads sub-dimensions of the given
				// id. Anything else loads the column children of the area.
				if ("true".equals(rootFlag) ) {
					// 会话中没有当前用户的权限信息时先生成
					if (RequestUtil.getSessionValue(request, PermissionUtil.getCurrentUserIdentity(context) + "_" + "isTopCatUser") == null) {
						PermissionUtil.generateCurrentUserPermission(request, context);
					}

					// The root node takes its id from columnParamDto, has an empty pId, and is
					// sent already expanded. Its name may be null when getEnterpriseDocName fails.
					JSONObject obj = new JSONObject();
					obj.put("name", this.getEnterpriseDocName());
					obj.put("id", columnParamDto.getId());
					obj.put("pId", "");
					obj.put("isParent", true);
					obj.put("open", true);
					columnList.add(obj);
					// Passing a null area list makes setAreaTreeData load the user's default
					// document-area ids.
					setAreaTreeData(context, isDocAreaType, columnParamDto.getId(), null, getType);
				} else if ("dim".equals(columnParamDto.getDocType())) {
					setSubDimData(context, columnParamDto.getId());
				} else {
					// 查询栏目树数据
					setColumnTreeData(context, columnParamDto.getAreaId(), columnParamDto.getId(), true);
				}
				succ = true;
			} else {
				localErr = new LocalErr();
				localErr.setDesc("该用户没有关联职员，不能操作文档管理！");
			}
		} catch (Exception pe) {
			// Nodes added before the exception stay in columnList and are still sent, with succ
			// false.
			localErr = this.handleErr(pe);
			logger.error("sortSpaceList  errkr===== " + pe);
		}
		this.writeAjaxData(succ, localErr, columnList);
	}

	/**
	 * 获取企业文档根节点名称
	 */
	private String getEnterpriseDocName() {
		// Returns the configured root name, or null when the settings object is missing or any
		// exception occurs. The exception is logged and not rethrown.
		try {
			Context ctx = (Context) this.getPortalContext().getMetaInfo().get("eas_context");
			DmColumnManagerService dmService = new DmColumnManagerService(null);
			info = dmService.getEnterpriseDocName(ctx);
			if (null != info) {
				return info.getEnterpriseDocName();
			}
		} catch (Exception e) {
			logger.warn("getDocManageParametersSetInfo  error!", e);
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 初始化当前用户有权限数据的文档区集合
	 */
	private void initDefaultDocAreaIdList(Context ctx) {
		// Stores the result in the field, and setAreaTreeData reads it right after this call. This
		// is the only place in the shown code that assigns the field.
		this.curDocAreaIdList = DmLeftTreeBeanService.getInstance().getDefaultDocAreaIdList2(this.getRequest(), ctx);
	}
	
	/**
	 * 构建文档区，栏目树数据
	 * 
	 * @param ctx
	 * @param isDocAreaType
	 */
	private void setAreaTreeData(Context ctx, boolean isDocAreaType, String id, List<String> areaIdList, String getType) {
		// In the area branch, the children are looked up under columnParamDto.getId(), while the
		// id parameter is used only as each node's pId. Both branches append to columnList without
		// clearing it.
		if (isDocAreaType) {
			// Permission caches are reloaded before the area children are fetched, so each area
			// listing works from freshly initialized permission lists.
			PermissionUtil.initPermListCache(ctx);
			DmColumnManagerService dmService = null;
			// A caller-supplied list restricts which areas are returned. A null list falls back to
			// the default area ids of the current user and request.
			if (areaIdList != null) {
				dmService = new DmColumnManagerService(areaIdList);
			} else {
				initDefaultDocAreaIdList(ctx);
				dmService = new DmColumnManagerService(this.curDocAreaIdList);
			}
			// The children are cast to DocAreaInfo, so in this branch the service must return
			// document areas only.
			Object[] result = dmService.getChildren(ctx, columnParamDto.getId());
			
			if (result != null && result.length > 0) {
				for (int i = 0; i < result.length; i++) {
					DocAreaInfo di = (DocAreaInfo) result[i];
					JSONObject obj = new JSONObject();
					String snmae = di.getName();
					// A disabled area gets the disabled suffix. When getType is "content" it is
					// dropped instead: for example, with three children of which one is disabled,
					// "content" yields two nodes and any other getType yields three.
					if (di.getState().equals(DmState.DISABLE)) {
						snmae += "(已禁用)";
						if (getType != null && getType.equals("content")) {
							continue;
						}
					} 
					
					obj.put("name", snmae);
					obj.put("id", di.getId().toString());
					obj.put("pId", id);
					obj.put("isParent", true);
					obj.put("areaId", di.getId().toString());
					obj.put("state", di.getState().getName());
					obj.put("longNumber", di.getNumber());
					columnList.add(obj);
				}
			
			}
		} else {
			// 维度树
			List<DimensionInfo> dimList = DimManagerService.getInstance().getDefaultDimIdListByPerson(ctx);
			for (DimensionInfo dim : dimList) {
				JSONObject obj = new JSONObject();
				String snmae = dim.getName();
				if (dim.getState().equals(DmState.DISABLE)) {
					snmae += "(已禁用)";
				} 
				obj.put("name", snmae);
				obj.put("id", dim.getId().toString());
				obj.put("pId", id);
				obj.put("isParent", true);
				obj.put("areaId", dim.getId().toString());
				obj.put("state", dim.getState().getName());
				columnList.add(obj);
			}
		}
	}
	
	private void setColumnTreeData(Context ctx, String areaId, String pId, boolean returnDisableFlag) {
		// Exceptions from the query or the conversion are logged and swallowed. The caller still
		// reports success, with whatever nodes were appended.
		try {
		
			DmColumnManagerService dmService = new DmColumnManagerService(null);
			// The query reads the area, level, long number and id from columnParamDto, so the
			// caller must have filled them from the request first.
			IRowSet rs = dmService.findColumnTreeData(ctx, areaId, this.columnParamDto, returnDisableFlag);
		
			buildColumnTreeData(rs, returnDisableFlag, areaId, pId);
			
		} catch (Exception e) {
			logger.error(e.getMessage());
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 将数据库查询出来的数据转换成json格式的数据
	 * 
	 * @param rs
	 * @param returnDisableFlag
	 */
	private void buildColumnTreeData(IRowSet rs, boolean returnDisableFlag, String areaId, String id) {
		try {
			// A row with fstate 0 counts as disabled. It is skipped when returnDisableFlag is
			// false; otherwise it is kept with the disabled suffix.
			while (rs.next()) {
				if (!returnDisableFlag && rs.getInt("fstate") == 0) {
					continue;
				}
				// Column nodes are always sent as leaves (isParent false), unlike area and
				// dimension nodes.
				boolean isParent = false;
				JSONObject obj = new JSONObject();
				String snmae = rs.getString("fname");
				if (rs.getInt("fstate") == 0) {
					snmae += "(已禁用)";
				}
				obj.put("name", snmae);
				obj.put("id", rs.getString("fid"));
				// A row with a null FPARENTID hangs under the node id passed in. For example, a
				// first-level column requested under area node X gets pId X, while a row whose
				// FPARENTID is P gets pId P.
				String pId = id;
				if (rs.getString("FPARENTID") != null) {
					pId = rs.getString("FPARENTID");
				}
				obj.put("pId", pId);
				obj.put("areaId", areaId);
				obj.put("isParent", isParent);
				// state is sent as the raw fstate text, such as "0", while area and dimension
				// nodes send the state name.
				obj.put("state", rs.getString("fstate"));
				obj.put("longNum", rs.getString("flongnumber"));
				columnList.add(obj);
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
			e.printStackTrace();
		}
		
	}
	
	private void setSubDimData(Context ctx, String pId) {
		// Each sub-dimension's areaId is the id of its first-level dimension, so every node in one
		// dimension tree carries the same root id. getLv1dimension must therefore be non-null.
		List<DimensionInfo> dimList = DimManagerService.getInstance().getDimIdListByPerson(ctx, pId);
		for (DimensionInfo dim : dimList) {
			JSONObject obj = new JSONObject();
			String snmae = dim.getName();
			if (dim.getState().equals(DmState.DISABLE)) {
				snmae += "(已禁用)";
			} 
			obj.put("name", snmae);
			obj.put("id", dim.getId().toString());
			obj.put("pId", pId);
			obj.put("isParent", true);
			obj.put("areaId", dim.getLv1dimension().getId().toString());
			obj.put("state", dim.getState().getName());
			columnList.add(obj);
		}
	}
	
	/**
	 * 保存根节点
	 */
	public void saveRootInfo() {
		boolean succ = false;
		LocalErr localErr = null;
		HttpServletRequest request = this.getRequest();
		// The name is passed as received. A missing parameter reaches the service as null, and the
		// reply carries no payload.
		String enterpriseDocName = request.getParameter("enterpriseDocName");//根节点名称

		try {
			Context ctx = (Context) this.getPortalContext().getMetaInfo().get("eas_context");
			DmColumnManagerService dmService = new DmColumnManagerService(null);
			dmService.saveRootInfo(ctx, enterpriseDocName);
			succ = true;
		} catch (Exception pe) {
			localErr = this.handleErr(pe);
			logger.error("saveRootInfo  error===== " + pe);
		}
		this.writeAjaxData(succ, localErr, null);
	}

	/**
	 * 加载文档区页面信息
	 */
	public String loadDocAreaPage() {
		HttpServletRequest request = this.getRequest();
		String areaId = request.getParameter("areaId");//文档区ID
		mapResult = new HashMap<String, Object>();
		// Any exception is only logged. The page still gets mapResult with whatever keys were put
		// before the failure, and "success" is still returned.
		try {
			Context ctx = (Context) this.getPortalContext().getMetaInfo().get("eas_context");
			List<FMEPathInfo> ftpList = DMFMEInterfaceImpl.getFmePaths(ctx);//获取所有散列路径
			// A null path list becomes an empty list, so the page always receives a list under
			// "ftpList" once this step is reached.
			if (ftpList == null) {
				ftpList = new ArrayList<FMEPathInfo>();
			}
			DmColumnManagerService dmService = new DmColumnManagerService(null);
			// When areaId is empty the service is called with that value. The permission and
			// control-unit lookups below receive whatever area object it returns.
			DocAreaInfo docAreaInfo = dmService.findDocAreaInfoByAreaId(ctx,areaId);
			List<PermInfoDTO> personList = dmService.findPermPerson(ctx,docAreaInfo,areaId);
			List<PermInfoDTO> orgList = dmService.findPermOrg(ctx,docAreaInfo);
			List<PermInfoDTO> roleList = dmService.findPermRole(ctx,docAreaInfo);
			CtrlUnitInfoDTO cuInfo = dmService.findCuInfo(ctx,docAreaInfo);
			
			//得到页面操作按钮
			String operBtn = "";
			// Operation buttons are built only for an existing area. A new-area form, with an
			// empty areaId, gets an empty string.
			if(!StringUtil.isEmpty(areaId)){
				operBtn = dmService.getOperaMenuItems(this.getRequest(), ctx,docAreaInfo,true);
			}
				
			
			mapResult.put("ftpList", ftpList);
			mapResult.put("docAreaInfo", docAreaInfo);
			mapResult.put("personList", personList);
			mapResult.put("orgList", orgList);
			mapResult.put("roleList", roleList);
			mapResult.put("cuInfo", cuInfo);
			mapResult.put("operBtn", operBtn);
		} catch (Exception pe) {
			logger.error("loadDocAreaPage  error===== " + pe);
		}
		request.setAttribute("result", mapResult);
		return "success";
	}
	
	/**
	 * 加载栏目信息
	 */
	public String loadDocColomnPage() {
		String columnId = this.getRequest().getParameter("columnId");
		String areaId =this.getRequest().getParameter("areaId");
		String pId = this.getRequest().getParameter("pId");
		// The Context and service are obtained outside the try, so a failure here propagates
		// instead of being logged.
		Context ctx = (Context) this.getPortalContext().getMetaInfo().get("eas_context");
		DmColumnManagerService dmService = new DmColumnManagerService(null);
		HttpServletRequest request = this.getRequest();
		mapResult = new HashMap<String, Object>();
		try {
			// The service resolves the category from the column id, area id and parent id. For a
			// new column, columnId is empty and the returned object carries the parent and area.
			CategoryInfo info = dmService.findCategoryInfoById(ctx,columnId, areaId,pId);
			ProcessInfo[] pubProcessList = dmService.loadPubProcessList(ctx);
			ProcessInfo[] forbProcessList = dmService.loadForbProcessList(ctx);
			ProcessInfo[] borrowProcessList = dmService.loadBorrowProcessList(ctx);

			List<PermInfoDTO> personList = null;
			List<PermInfoDTO> orgList = null;
			List<PermInfoDTO> roleList= null;
			//当columnId为空时，取其父栏目的权限值，否则取其自己的，主要栏目新增不需要传id
			if(StringUtil.isEmpty(columnId) && info.getParent() != null){
				personList = dmService.findColPermPerson(ctx,info.getParent(),columnId);
				orgList = dmService.findColPermOrg(ctx,info.getParent());
				roleList = dmService.findColPermRole(ctx,info.getParent());
			}else{
				personList = dmService.findColPermPerson(ctx,info, columnId);
				orgList = dmService.findColPermOrg(ctx,info);
				roleList = dmService.findColPermRole(ctx,info);
			}

			// The area id comes from the category itself, so the control-unit info matches the
			// column's area even if the request's areaId differs.
			String docareaId = info.getDocArea().getId().toString();
			DocAreaInfo docAreaInfo = dmService.findDocAreaInfoByAreaId(ctx,docareaId);
			CtrlUnitInfoDTO cuInfo =dmService.findCuInfo(ctx,docAreaInfo);
			//得到页面操作按钮
			String operBtn = "";
			if(!StringUtil.isEmpty(columnId)){
				operBtn = dmService.getOperaMenuItems(this.getRequest(), ctx,info,true);
			}
			
			mapResult.put("categoryInfo", info);
			mapResult.put("cuInfo", cuInfo);
			mapResult.put("pubProcessList", pubProcessList);
			mapResult.put("forbProcessList", forbProcessList);
			mapResult.put("borrowProcessList", borrowProcessList);
			mapResult.put("personList", personList);
			mapResult.put("orgList", orgList);
			mapResult.put("roleList", roleList);
			mapResult.put("operBtn", operBtn);
			mapResult.put("areaId", info.getDocArea().getId().toString());
			areaId = info.getDocArea().getId().toString();
			//控制单元是否包含下级
			Boolean isSub = false;
			if (docAreaInfo != null && docAreaInfo.getCUEntry().size() > 0) {
				for (int i = 0; i < docAreaInfo.getCUEntry().size(); i++) {
					DocAreaCUEntryInfo info_ = docAreaInfo.getCUEntry().get(i);
					if (info != null) {
						if (info_.isIncludeSub()) {
							isSub = true;
						}
					}
				}
			}
			
			// These build comma-joined id and name strings, then drop the final comma. For
			// example, control units with ids a1 and b2 give "a1,b2,", then "a1,b2"; a null or
			// empty collection leaves "".
			String cuIds = "";
			String cuNames = "";
			String modleIdst = "";
			String modleNames = "";

			ArchiveCtrlUnitCollection cuList = info.getArchiveCtrlUnit();
			if (cuList != null) {
				for (int i = 0; i < cuList.size(); i++) {
					cuIds += (cuList.get(i).getCu().getId().toString() + ",");
					cuNames += (cuList.get(i).getCu().getName() + ",");
				}
				if (cuIds.length() > 0) {
					cuIds = cuIds.substring(0, cuIds.length() - 1);
				}
				if (cuNames.length() > 0) {
					cuNames = cuNames.substring(0, cuNames.length() - 1);
				}
			}

			CatArchiveModuleCollection amList = info.getCatArchiveModule();
			if (amList != null) {
				for (int j = 0; j < amList.size(); j++) {
					modleIdst += (amList.get(j).getArchiveModule().getId().toString() + ",");
					modleNames += (amList.get(j).getArchiveModule().getName() + ",");
				}
				if (modleIdst.length() > 0) {
					modleIdst = modleIdst.substring(0, modleIdst.length() - 1);
				}
				if (modleNames.length() > 0) {
					modleNames = modleNames.substring(0, modleNames.length() - 1);
				}
			}
			mapResult.put("cuIds", cuIds);
			mapResult.put("cuNames", cuNames);
			mapResult.put("modleIdst", modleIdst);
			mapResult.put("modleNames", modleNames);
			mapResult.put("isSub", isSub);
			
			/*查询该栏目下的所有子栏目数量*/
			ColumnParamsDTO cpDto = new ColumnParamsDTO();
			cpDto.setAreaId(info.getDocArea().getId().toString());
			cpDto.setLongNum(info.getLongNumber());
			cpDto.setSlevel("2");
			cpDto.setId(info.getId().toString());
			
			IRowSet rs = dmService.findColumnTreeData(ctx, cpDto.getAreaId(), cpDto, true);
			int subColumnCount = 0; 
			while (rs.next()) { 
				subColumnCount+=1;
				
			}
			
			mapResult.put("subColumnCount", subColumnCount);
		} catch (Exception e) {
			logger.error("loadDocColomnPage  error===== " + e);
		}
		request.setAttribute("result", mapResult);
		return "success";
	}
	
	/**
	 * 测试散列路径连接情况
	 */
	public void testFptConnection() {
		boolean succ = false;
		LocalErr localErr = null;
		String result = "";
		String pathid = this.getRequest().getParameter("pathid");
		// The service signals success with "1", which is replaced by the success message. Any
		// other returned string is sent back unchanged as the payload with succ false.
		try {
			Context ctx = (Context) this.getPortalContext().getMetaInfo().get("eas_context");
			DmColumnManagerService dmService = new DmColumnManagerService(null);
			result = dmService.testFptConnection(ctx, pathid);
			// A null result throws here inside the try, and the failure is reported through
			// handleErr.
			if (result.equals("1")) {
				succ = true;
				result = "连接成功！";
			}
		} catch (Exception pe) {
			localErr = this.handleErr(pe);
			logger.error("loadDocAreaPage  error===== " + pe);
		}
		this.writeAjaxData(succ, localErr, result);
	}
	
	/**
	 * 保存文档区信息
	 */
	@SuppressWarnings("restriction")
	public void saveDocAreaInfo() {
		boolean succ = false;
		LocalErr localErr = null;
		// None of the service calls here sit in a try, so their exceptions leave this handler
		// instead of reaching writeAjaxData.
		String pathid =this.getRequest().getParameter("pathid");
		String personMapStr =this.getRequest().getParameter("personMapStr");
		String orgMapStr = this.getRequest().getParameter("orgMapStr");
		String roleMapStr = this.getRequest().getParameter("roleMapStr");
		String areaId = this.getRequest().getParameter("areaId");
		String areaName = this.getRequest().getParameter("areaName");
		String areaDesc = this.getRequest().getParameter("areaDesc");
		String cuId = this.getRequest().getParameter("cuId");
		String isSub =  this.getRequest().getParameter("isSub");
		
		Context ctx = (Context) this.getPortalContext().getMetaInfo().get("eas_context");
		DmColumnManagerService dmService = new DmColumnManagerService(null);
		
		DocAreaInfo newInfo = new DocAreaInfo();
		// An empty or missing areaId leaves the id unset, which the save treats as a new area. A
		// present one must parse as a BOSUuid.
		if(areaId != null && areaId.length() > 0){
			newInfo.setId(BOSUuid.read(areaId));
		}
		newInfo.setName(areaName);
		newInfo.setDescription(areaDesc);
		newInfo.setFtpPath(pathid);
		String result = null;
		// The existence check runs before any save, so a reported duplicate writes nothing. The
		// permission and control-unit strings go to the service as raw request text.
		if(dmService.isExist(ctx,newInfo)){
			localErr= new LocalErr();
			localErr.setDesc("文档区名称已经存在！");
		}else{
			DocAreaInfo info = dmService.saveDocAreaInfo(ctx,newInfo,personMapStr,orgMapStr,roleMapStr,cuId,isSub);
			// A null return from the save gives succ false with no error object. On success the
			// payload is the saved area's id.
			if(info != null){
				succ = true;
				result = info.getId().toString();
			}
		}
		this.writeAjaxData(succ, localErr, result);
	}
	
	/**
	 * 文档区排序
	 */
	public void saveAreaSortList() {
		boolean succ = false;
		LocalErr localErr = null;
		// The id list is passed as raw request text. The reply's payload repeats the success flag.
		String areaIds = this.getRequest().getParameter("ids");
		String pId = this.getRequest().getParameter("pId"); 
		try {
			Context ctx = (Context) this.getPortalContext().getMetaInfo().get("eas_context");
			DmColumnManagerService dmService = new DmColumnManagerService(null);
			succ = dmService.saveAreaSortList(this.getRequest(),ctx,areaIds, pId);
		} catch (Exception e) {
			succ = false;
			localErr = this.handleErr(e);
		}
		this.writeAjaxData(succ, localErr, succ);
	}
	
	/**
	 * 栏目排序
	 */
	public void saveColumnSort() {
		boolean succ = false;
		LocalErr localErr = null;
		String columnIds = this.getRequest().getParameter("ids");
		String pId = this.getRequest().getParameter("pId"); 
		// The parent id goes into the shared DTO because the service reads the parent from
		// columnParamDto, not from a separate argument.
		this.columnParamDto.setId(pId);
		try {
			Context ctx = (Context) this.getPortalContext().getMetaInfo().get("eas_context");
			DmColumnManagerService dmService = new DmColumnManagerService(null);
			succ = dmService.saveColumnSort(ctx,columnIds, this.columnParamDto);
		} catch (Exception e) {
			succ = false;
			localErr = this.handleErr(e);
		}
		this.writeAjaxData(succ, localErr, succ);
	}
	
	
	/**
	 * 栏目再次排序
	 */
	public void moveInNode() {
		boolean succ = false;
		LocalErr localErr = null;
		// Source, target and parentType are passed unchanged. The service decides both how to move
		// the node and whether the move succeeded.
		String sourceId = this.getRequest().getParameter("sourceId");
		String targetId = this.getRequest().getParameter("targetId");
		String parentType = this.getRequest().getParameter("parentType"); 
		try {
			Context ctx = (Context) this.getPortalContext().getMetaInfo().get("eas_context");
			DmColumnManagerService dmService = new DmColumnManagerService(null);
			succ = dmService.moveInNode(ctx,sourceId, targetId, parentType);
		} catch (Exception e) {
			succ = false;
			localErr = this.handleErr(e);
		}
		this.writeAjaxData(succ, localErr, succ);
	}
	
	/**
	 * 栏目批量排序
	 */
	public void moveInParentNode() {
		boolean succ = false;
		LocalErr localErr = null;
		String sourceId = this.getRequest().getParameter("sourceId");
		String targetId = this.getRequest().getParameter("targetId");
		String parentType = this.getRequest().getParameter("parentType"); 
		String moveType = this.getRequest().getParameter("moveType"); 
		String pId = this.getRequest().getParameter("pId"); 
		String ids = this.getRequest().getParameter("ids"); 
		// As in saveColumnSort, the parent id travels in columnParamDto together with the move
		// type and the id list.
		this.columnParamDto.setId(pId);
		try {
			Context ctx = (Context) this.getPortalContext().getMetaInfo().get("eas_context");
			DmColumnManagerService dmService = new DmColumnManagerService(null);
			succ = dmService.moveInParentNode(ctx,sourceId, targetId, parentType,moveType,this.columnParamDto,ids);
		} catch (Exception e) {
			succ = false;
			localErr = this.handleErr(e);
		}
		this.writeAjaxData(succ, localErr, succ);
	}
	
	/**
	 * 禁用文档区
	 */
	public void disAbledDocArea() {
		boolean succ = false;
		LocalErr localErr = null;
		String areaId = this.getRequest().getParameter("areaId");
		// The Context and service are created before the try. Only the state change itself is
		// covered by the error handling.
		Context ctx = (Context) this.getPortalContext().getMetaInfo().get("eas_context");
		DmColumnManagerService dmService = new DmColumnManagerService(null);
		try {
			succ = dmService.disAbledDocArea(ctx,areaId);
		} catch (Exception e) {
			succ = false;
			localErr = this.handleErr(e);
		}
		this.writeAjaxData(succ, localErr, succ);
	}
	
	/**
	 * 启用文档区
	 */
	public void enableDocArea() {
		boolean succ = false;
		LocalErr localErr = null;
		String areaId =  this.getRequest().getParameter("areaId");
		// Mirrors disAbledDocArea. The service's boolean becomes both the success flag and the
		// payload.
		Context ctx = (Context) this.getPortalContext().getMetaInfo().get("eas_context");
		DmColumnManagerService dmService = new DmColumnManagerService(null);
		try {
			succ = dmService.enableDocArea(ctx,areaId);
		} catch (Exception e) {
			succ = false;
			localErr = this.handleErr(e);
		}
		this.writeAjaxData(succ, localErr, succ);
	}
	
	
	/**
	 * 禁用和启用栏目
	 */
	public void setColumnState() {
		boolean succ = false;
		LocalErr localErr = null;
		String columnId = this.getRequest().getParameter("columnId");
		// The state value is passed as received. The service interprets it.
		String state = this.getRequest().getParameter("state");
		Context ctx = (Context) this.getPortalContext().getMetaInfo().get("eas_context");
		DmColumnManagerService dmService = new DmColumnManagerService(null);
		try {
			succ = dmService.setColumnState(ctx,columnId, state);
		} catch (Exception e) {
			succ = false;
			localErr = this.handleErr(e);
		}
		this.writeAjaxData(succ, localErr, succ);
	}
	
	
	/**
	 * 判断当前用户是否有新增文档区（维度）的权限
	 */
	public void getAddAreaPerm() {
		boolean succ = false;
		LocalErr localErr = null;
		String docType = this.getRequest().getParameter("docType");
		boolean result = false;
		try {
			Context ctx = (Context) this.getPortalContext().getMetaInfo().get("eas_context");
			// "dm" asks whether the user is a top-level category user. Any other docType,
			// including null, asks the dimension question.
			if("dm".equals(docType)){
				result = PermissionUtil.isTopCatUser(this.getRequest(), ctx);
			}else{
				result = PermissionUtil.isTopDimUser(this.getRequest(), ctx);

			}
			succ = true;
		} catch (Exception e) {
			succ = false;
			localErr = this.handleErr(e);
		}
		this.writeAjaxData(succ, localErr, result);
	}
	
	/**
	 * 删除文档区
	 */
	public void deleteDocArea() {
		boolean succ = false;
		LocalErr localErr = null;
		String areaId = this.getRequest().getParameter("areaId");
		Context ctx = (Context) this.getPortalContext().getMetaInfo().get("eas_context");
		DmColumnManagerService dmService = new DmColumnManagerService(null);
		String result = null;
		try {
			result = dmService.deleteDocArea(ctx,areaId);
			// The service returns a status code. "success" means deleted, "enableArea" means the
			// area is still enabled, and any other value is reported as the area still having
			// columns.
			if("success".equals(result)){
				succ = true;
			}else{
				succ = false;
				localErr = new LocalErr();
				if("enableArea".equals(result)){
					localErr.setDesc("只能删除禁用的文档区");
				}else{
					localErr.setDesc("不能删除有栏目的文档区");
				}
			}
		} catch (Exception e) {
			succ = false;
			localErr = this.handleErr(e);
		}
		this.writeAjaxData(succ, localErr, succ);
	}
	
	/**
	 * 删除栏目
	 */
	public void deleteColumn() {
		boolean succ = false;
		LocalErr localErr = null;
		String columnId = this.getRequest().getParameter("columnId");
		Context ctx = (Context) this.getPortalContext().getMetaInfo().get("eas_context");
		DmColumnManagerService dmService = new DmColumnManagerService(null);
		String result = null;
		try {
			result = dmService.deleteColumn(ctx,columnId);
			// The order of checks matters: "enableColumn" and "hasSubColumn" get specific
			// messages, and every other non-success code falls to the has-documents message.
			if("success".equals(result)){
				succ = true;
			}else{
				succ = false;
				localErr = new LocalErr();
				if("enableColumn".equals(result)){
					localErr.setDesc("只能删除禁用的栏目");
				}else if("hasSubColumn".equals(result)){
					localErr.setDesc("不能删除有子级栏目的栏目");
				}else{
					localErr.setDesc("不能删除有文档的栏目");
				}
			}
		} catch (Exception e) {
			succ = false;
			localErr = this.handleErr(e);
		}
		this.writeAjaxData(succ, localErr, succ);
	}
	
	/**
	 * 根据id查询栏目信息
	 */
	public void findCategoryInfoById() {
		boolean succ = false;
		LocalErr localErr = null;
		String columnId = this.getRequest().getParameter("columnId");
		Context ctx = (Context) this.getPortalContext().getMetaInfo().get("eas_context");
		DmColumnManagerService dmService = new DmColumnManagerService(null);
		mapResult = new HashMap<String, Object>();
		try {
			// No area or parent id is passed, so this lookup relies on columnId alone.
			CategoryInfo info = dmService.findCategoryInfoById(ctx,columnId, null,null);
			mapResult.put("categoryInfo", info);
			succ = true;
		} catch (Exception e) {
			succ = false;
			localErr = this.handleErr(e);
		}
		this.writeAjaxData(succ, localErr, mapResult);
	}
	
	/**
	 * 保存栏目
	 */
	@SuppressWarnings("restriction")
	public void saveColumnInfo() {
		boolean succ = false;
		LocalErr localErr = null;
		//权限值
		String personMapStr =this.getRequest().getParameter("personMapStr");
		String orgMapStr = this.getRequest().getParameter("orgMapStr");
		String roleMapStr = this.getRequest().getParameter("roleMapStr");
		
		String ctrlUnitStr = this.getRequest().getParameter("ctrlUnitStr");
		String archiveModuleStr = this.getRequest().getParameter("archiveModuleStr");
		String includeSubMapStr = this.getRequest().getParameter("includeSubMapStr");
		String pId =  this.getRequest().getParameter("pId");
		// The name is trimmed before the duplicate check, so a name entered with trailing spaces
		// is checked and saved without them.
		colDto.setpId(pId);
		//解决栏目名称输入框后面有空格
		colDto.setName(colDto.getName().trim());
		Context ctx = (Context) this.getPortalContext().getMetaInfo().get("eas_context");
		DmColumnManagerService dmService = new DmColumnManagerService(null);
		String result = null;
		try{
			// true means another column already has this name, and the save is skipped.
			boolean chechColumn = dmService.checkColumnName(ctx,colDto);
			if(chechColumn){
				localErr = new LocalErr();
				localErr.setDesc("栏目名称已经存在！");
			}else{
				CategoryInfo info = dmService.saveColumnInfo(ctx,colDto,personMapStr, orgMapStr,roleMapStr,includeSubMapStr,ctrlUnitStr,archiveModuleStr);
				if(info != null){
					succ = true;
					result = info.getId().toString();
					// A null or empty id means the column was just created. Only then is the
					// permission cache rebuilt, so the new column has permission entries.
					if(colDto.getId() == null || colDto.getId().length() == 0){//新增栏目的时候，初始化缓存中的栏目权限
						PermissionUtil.initPermListCache(ctx);
					}
				}
			}
		}catch (Exception e) {
			localErr = this.handleErr(e);
		}
		this.writeAjaxData(succ, localErr, result);
	}
	
	//获取分发树
	public void getDocDistributeAreaList() {
		boolean succ = false;
		LocalErr localErr = null;
		
		HttpServletRequest request = this.getRequest();
		// The same parameter handling is repeated in the two tree-list handlers below. Parameters
		// that are present overwrite columnParamDto; absent ones keep its earlier values.
		String id = request.getParameter("id");
		if (id != null) {
			this.columnParamDto.setId(id);
		}
		
		String slevel = request.getParameter("level");
		if (slevel != null) {
			// The level is moved one step down. For example, level "1" becomes "2". A non-numeric
			// value throws NumberFormatException before the try, so no Ajax reply is written.
			int level = Integer.parseInt(slevel);
			level++;
			this.columnParamDto.setSlevel(String.valueOf(level));
		}
		
		String areaId = request.getParameter("areaId");
		if (areaId != null) {
			this.columnParamDto.setAreaId(areaId);
		}
		
		Context ctx = (Context) this.getPortalContext().getMetaInfo().get("eas_context");
		JSONArray areaList = null;
		try {
			this.columnList = new JSONArray();
			// 首页根目录
			if ("DM_ROOT".equals(this.columnParamDto.getId())) {
				setAreaTreeData(ctx, true, columnParamDto.getId(), null, "content");
				areaList = this.columnList;
			} else {
				getPermCloumnTreeData(ctx);
				areaList = this.columnList;
			}

			succ = true;
		} catch (Exception e) {
			localErr = this.handleErr(e);
		}
		
		this.writeAjaxData(succ, localErr, areaList);
	}

	/**
	 * Filters docAreaIdList in place. An id is kept only when the permission map has a non-empty
	 * category set for it under permission "2". For example, [a, b, c] with map {a: {x}, b: {}}
	 * leaves [a]. The list must be an ArrayList because of the cast.
	 */
	private void getDistributePemissionCat(List<String> docAreaIdList) {
		Context ctx = (Context) this.getPortalContext().getMetaInfo().get("eas_context");
		Set<String> perMissionSet = new HashSet<String>();
		perMissionSet.add("2");
		Map<String, Set<String>> map = PermissionUtil.getHasPermCatIdMap(ctx, perMissionSet, new HashSet<String>(docAreaIdList), "t_dm_category");
		// The loop runs over a clone so that removing ids from the original list does not disturb
		// the iteration.
		ArrayList<String> tempList = (ArrayList<String>) ((ArrayList<String>) docAreaIdList).clone();
		
		for (String id : tempList) {
			if (map.keySet().contains(id)) {
				Set<String> set = map.get(id);
				if (set == null || set.size() == 0) {
					docAreaIdList.remove(id);
				}
			} else {
				docAreaIdList.remove(id);
			}
		}
	}
	
	//配置栏目信息树
	public void getDocSetPortletAreaList() {
		boolean succ = false;
		LocalErr localErr = null;
		
		HttpServletRequest request = this.getRequest();
		String id = request.getParameter("id");
		if (id != null) {
			this.columnParamDto.setId(id);
		}
		String slevel = request.getParameter("level");
		if (slevel != null) {
			int level = Integer.parseInt(slevel);
			level++;
			this.columnParamDto.setSlevel(String.valueOf(level));
		}
		String areaId = request.getParameter("areaId");
		if (areaId != null) {
			this.columnParamDto.setAreaId(areaId);
		}
		
		Context ctx = (Context) this.getPortalContext().getMetaInfo().get("eas_context");
		JSONArray areaList = null;
		try {
			this.columnList = new JSONArray();
			// 首页根目录
			if ("DM_ROOT".equals(this.columnParamDto.getId())) {
				//获取当前用户的文档区权限
				List<String> areaIdList = getCurDocAreaList(ctx);
				getSetPortletPemissionCat(areaIdList);
				setAreaTreeData(ctx, true, columnParamDto.getId(), areaIdList, "content");
				areaList = this.columnList;
			} else {
				getPermCloumnTreeData(ctx);
				areaList = this.columnList;
			}
			succ = true;
		} catch (Exception e) {
			localErr = this.handleErr(e);
		}
		
		this.writeAjaxData(succ, localErr, areaList);
	}

	private void getSetPortletPemissionCat(List<String> docAreaIdList) {
		Context ctx = (Context) this.getPortalContext().getMetaInfo().get("eas_context");
		Set<String> perMissionSet = new HashSet<String>();
		// Same in-place filter as getDistributePemissionCat, but it requires permission "4"
		// instead of "2".
		perMissionSet.add("4");
		Map<String, Set<String>> map = PermissionUtil.getHasPermCatIdMap(ctx, perMissionSet, new HashSet<String>(docAreaIdList), "t_dm_category");
		ArrayList<String> tempList = (ArrayList<String>) ((ArrayList<String>) docAreaIdList).clone();
		
		for (String id : tempList) {
			if (map.keySet().contains(id)) {
				Set<String> set = map.get(id);
				if (set == null || set.size() == 0) {
					docAreaIdList.remove(id);
				}
			} else {
				docAreaIdList.remove(id);
			}
		}
	}
	
	public void getPermEnabledDocAreaList() {
		boolean succ = false;
		LocalErr localErr = null;
		
		HttpServletRequest request = this.getRequest();
		String id = request.getParameter("id");
		if (id != null) {
			this.columnParamDto.setId(id);
		}
		String slevel = request.getParameter("level");
		if (slevel != null) {
			int level = Integer.parseInt(slevel);
			level++;
			this.columnParamDto.setSlevel(String.valueOf(level));
		}
		String areaId = request.getParameter("areaId");
		if (areaId != null) {
			this.columnParamDto.setAreaId(areaId);
		}
		
		Context ctx = (Context) this.getPortalContext().getMetaInfo().get("eas_context");
		JSONArray areaList = null;
		try {
			this.columnList = new JSONArray();
			// 首页根目录
			if ("DM_ROOT".equals(this.columnParamDto.getId())) {
				//获取当前用户的文档区权限
				List<String> areaIdList = getCurDocAreaList(ctx);
				setAreaTreeData(ctx, true, columnParamDto.getId(), areaIdList, null);
				areaList = this.columnList;
			} else {
				getPermCloumnTreeData(ctx);
				areaList = this.columnList;
			}
			succ = true;
		} catch (Exception e) {
			localErr = this.handleErr(e);
		}
		
		this.writeAjaxData(succ, localErr, areaList);
	}
	
	/**
	 * 获取有权限的文档区
	 * @param ctx
	 * @return
	 */
	private List<String> getCurDocAreaList(Context ctx) {
		// This local list shadows the curDocAreaIdList field. On a BOSException or SQLException
		// the ids collected so far are returned, possibly an empty list.
		List<String> curDocAreaIdList = new ArrayList<String>();
		try {

			IQueryExecutor iQueryExecutor = QueryExecutorFactory.getLocalInstance(ctx, new MetaDataPK(
					"com.dornemex.eas.cp.dm.app.DocAreaQuery"));
			
			String parentCULongNumberList = DmCommonUtils.getParentCULongNumberList(ContextUtil.getCurrentCtrlUnit(ctx).getLongNumber());
			// An area qualifies when its state is 1, its id is not one of the two listed ids, and
			// either its control unit is the current one, or one of its control-unit entries is an
			// ancestor of the current unit and includes subordinates. The ancestor list comes from
			// the current unit's long number, and the current unit's id is concatenated into the
			// filter text.
			iQueryExecutor.setObjectView("where state =1 and id not in('00000000-0000-0000-0000-000000000000EEFEE00F', '11111111-1111-1111-1111-111111111111EEFEE00F') and ((cu.id = '"+ ContextUtil.getCurrentCtrlUnit(ctx).getId().toString() + "') or (CUEntry.cu.longnumber in " + parentCULongNumberList + " and CUEntry.includeSub = 1) )");

			IRowSet rs = iQueryExecutor.executeQuery();
			while (rs.next()) {
				curDocAreaIdList.add(rs.getString("id"));
			}
		} catch (BOSException e) {
			logger.error(e.getMessage());
		} catch (SQLException e) {
			logger.error(e.getMessage());
		}

		return curDocAreaIdList;
	}
	
	/**
	 * 获取有权限的栏目
	 * @param ctx
	 */
	private void getPermCloumnTreeData(Context ctx) {
		// This helper resets columnList itself, so callers need no reset of their own before
		// calling it.
		this.columnList = new JSONArray();
		DmColumnManagerService dmService = new DmColumnManagerService(null);
	
		CategoryCollection catColl = dmService.getPermCloumnTreeData(ctx, columnParamDto);
		String pId = columnParamDto.getId();
		// With no node id, the area id becomes the parent, so first-level columns hang directly
		// under their area node.
		if(pId == null) {
			pId = columnParamDto.getAreaId();
		}
		// Unlike buildColumnTreeData, these nodes are always marked as parents, and disabled
		// columns are kept with the suffix instead of being filtered out.
		final int size = catColl.size();
		for( int i=0; i< size; i++){
			CategoryInfo catInfo= catColl.get(i);
			JSONObject obj = new JSONObject();
			String snmae = catInfo.getName();
			if (catInfo.getState().equals(DmState.DISABLE)) {
				snmae += "(已禁用)";
			}
			obj.put("name", snmae);
			obj.put("id", catInfo.getId().toString());
			obj.put("pId", pId);
			obj.put("areaId", columnParamDto.getAreaId());
			obj.put("isParent", true);
			obj.put("state", catInfo.getState().getName());
			obj.put("longNum", catInfo.getLongNumber());
			columnList.add(obj);		
		}
		
	}
	
	/**
	 * Builds a separate array of area nodes hung under "DM_ROOT", with no disabled suffix. It
	 * leaves columnList untouched.
	 */
	private JSONArray buildPermAreaListData(List<DocAreaInfo> docAreaList) {
		JSONArray areaList = new JSONArray();
		for (DocAreaInfo di : docAreaList) {
			JSONObject obj = new JSONObject();
			String snmae = di.getName();
			obj.put("name", snmae);
			obj.put("id", di.getId().toString());
			obj.put("pId", "DM_ROOT");
			obj.put("isParent", true);
			obj.put("areaId", di.getId().toString());
			obj.put("state", di.getState().getName());
			areaList.add(obj);
		}
		
		return areaList;
	}
	
	
	public void loadDistributeColumn() {
		PagingResult<ColumnF7DTO> columnList = null;
		// An empty curPage leaves pagingParam's page number as it was. A non-numeric value throws
		// before the query runs.
		String curPage = this.getRequest().getParameter("curPage");
		if(!StringUtil.isEmpty(curPage)){
			pagingParam.setPageNo(Integer.parseInt(curPage));
		}
		Context ctx = (Context) this.getPortalContext().getMetaInfo().get("eas_context");
		DmColumnManagerService dmService = new DmColumnManagerService(null);
		columnList = dmService.loadDistributeColumn(ctx, this.columnF7DTO, pagingParam);
		this.writePagingResult(columnList);
	}
	
	public void loadSetPortletColumn() {
		PagingResult<ColumnF7DTO> columnList = null;
		// Same paging handling as loadDistributeColumn. The filter criteria come from the
		// columnF7DTO set on this action.
		String curPage = this.getRequest().getParameter("curPage");
		if(!StringUtil.isEmpty(curPage)){
			pagingParam.setPageNo(Integer.parseInt(curPage));
		}
		Context ctx = (Context) this.getPortalContext().getMetaInfo().get("eas_context");
		DmColumnManagerService dmService = new DmColumnManagerService(null);
		columnList = dmService.loadSetPortletColumn(ctx, this.columnF7DTO, pagingParam);
		this.writePagingResult(columnList);
	}

	public void getColumnByIds(){
		// ids must be non-null and comma-separated. Each id is loaded one by one, so the reply
		// keeps the input order.
		String ids= this.getRequest().getParameter("ids");
		Context ctx = (Context) this.getPortalContext().getMetaInfo().get("eas_context");
		String[] columnId = ids.split(",");
		List<ColumnF7DTO> columnList = new ArrayList<ColumnF7DTO>();
		try {
			for (int i = 0; i < columnId.length; i++) {
				CategoryInfo cate = CategoryFactory.getLocalInstance(ctx)
						.getCategoryInfo(new ObjectUuidPK(columnId[i]));
				ColumnF7DTO column = new ColumnF7DTO();  
				column.setId(cate.getId().toString());
				column.setName(cate.getName());
				column.setCode(cate.getNumber());
				columnList.add(column);
			}
			// A single failing id aborts the whole request, and the error reply carries no partial
			// list.
			this.writeAjaxData(true,null, columnList);
		} catch (EASBizException e) {
			e.printStackTrace();
			this.writeAjaxData(false,this.handleErr(e), null);
		} catch (BOSException e) {
			e.printStackTrace();
			this.writeAjaxData(false,this.handleErr(e), null);
		}

	}

	/**
	 * 判断当前用户是否能移动栏目
	 */
	public void isCanMoveCat(){
		String docType = this.getRequest().getParameter("docType");
		Context ctx = (Context) this.getPortalContext().getMetaInfo().get("eas_context");
		boolean result = false;
		try {
			if("dm".equals(docType)){
				result = PermissionUtil.isTopCatUser(this.getRequest(), ctx);
			}else{
				result = PermissionUtil.isTopDimUser(this.getRequest(), ctx);
			}

			// The permission result doubles as the success flag, so a user without permission gets
			// succ false with no error object.
			this.writeAjaxData(result,null, result);

		} catch (Exception e) {
			e.printStackTrace();
			this.writeAjaxData(false,this.handleErr(e), false);

		}
	}

	public void setColumnParamDto(ColumnParamsDTO columnParamDto) {
		this.columnParamDto = columnParamDto;
	}

	public ColumnParamsDTO getColumnParamDto() {
		return columnParamDto;
	}
	public Map<String, Object> getMapResult() {
		return mapResult;
	}
	public void setMapResult(Map<String, Object> mapResult) {
		this.mapResult = mapResult;
	}

	public DocAreaInfo getDocAreaInfo() {
		return docAreaInfo;
	}

	public void setDocAreaInfo(DocAreaInfo docAreaInfo) {
		this.docAreaInfo = docAreaInfo;
	}

	public Map<String, String> getPersonMap() {
		return personMap;
	}

	public void setPersonMap(Map<String, String> personMap) {
		this.personMap = personMap;
	}

	public Map<String, String> getOrgMap() {
		return orgMap;
	}

	public void setOrgMap(Map<String, String> orgMap) {
		this.orgMap = orgMap;
	}

	public Map<String, String> getRoleMap() {
		return roleMap;
	}

	public void setRoleMap(Map<String, String> roleMap) {
		this.roleMap = roleMap;
	}

	public ColumnInfoDTO getColDto() {
		return colDto;
	}

	public void setColDto(ColumnInfoDTO colDto) {
		this.colDto = colDto;
	}

	public ColumnF7DTO getColumnF7DTO() {
		return columnF7DTO;
	}

	public void setColumnF7DTO(ColumnF7DTO columnF7DTO) {
		this.columnF7DTO = columnF7DTO;
	}
	
	
}
