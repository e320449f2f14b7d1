/*
 * Handles portal requests for managing document dimensions: loading and saving first- and
 * second-level dimensions, enabling, disabling and deleting them, choosing them in F7 pickers,
 * sorting and moving them, and linking documents to them. Each handler reads request parameters
 * and takes the EAS Context from the portal meta info (or from WebContextUtil in some handlers).
 * It then delegates to DimManagerService or to the entity factories and writes the outcome back.
 * Page loads put a result map in the request attribute "result" and return "success". AJAX
 * handlers report through writeAjaxData as a success flag, a LocalErr and a payload. The DTO
 * fields are set through their setters, and the handlers that dereference them need them non-null
 * first.
 */
package com.dornemex.portal.plt.document.dim.action;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.bos.metadata.entity.FilterInfo;
import com.dornemex.bos.metadata.entity.FilterItemInfo;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.eas.basedata.master.util.StringUtil;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.cp.dm.DimensionAdminInfo;
import com.dornemex.eas.cp.dm.DimensionFactory;
import com.dornemex.eas.cp.dm.DimensionInfo;
import com.dornemex.eas.cp.dm.DocumentDimensionCollection;
import com.dornemex.eas.cp.dm.DocumentDimensionFactory;
import com.dornemex.eas.cp.dm.DocumentDimensionInfo;
import com.dornemex.eas.cp.dm.DocumentFactory;
import com.dornemex.eas.cp.dm.DocumentInfo;
import com.dornemex.eas.cp.dm.IDocumentDimension;
import com.dornemex.eas.cp.dm.web.dto.ColumnParamsDTO;
import com.dornemex.eas.cp.dm.web.dto.ContentFilterParamDTO;
import com.dornemex.eas.cp.dm.web.dto.ContentListDTO;
import com.dornemex.eas.cp.dm.web.dto.DimF7DTO;
import com.dornemex.eas.cp.dm.web.dto.DimTreeDTO;
import com.dornemex.eas.cp.dm.web.dto.DocumentInfoDTO;
import com.dornemex.eas.cp.dm.web.dto.PermInfoDTO;
import com.dornemex.eas.cp.dm.web.dto.SubDimInfoDTO;
import com.dornemex.eas.cp.dm.web.service.DimManagerService;
import com.dornemex.eas.cp.dm.web.service.DmColumnManagerService;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.util.UuidException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class DimManagerAction extends BaseAction {

	/**
	 * Used by findDimDocList, which passes it unchanged to findDocList together with the inherited
	 * pagingParam.
	 */
	private ContentFilterParamDTO cfParamDto;	// 过滤参数
	private DocumentInfoDTO docInfoDto;
	/**
	 * saveSubDimInfo overwrites its pId from the raw request parameter before handing it to the
	 * service.
	 */
	private SubDimInfoDTO subDimDto; // 二级维度保存
	/**
	 * Reused by the F7 handlers, which set pId (and lv1DimId in findDimList4F7) on it before each
	 * findSubDimList4F7 call.
	 */
	private DimF7DTO dimF7Dto; // 维度F7
	/**
	 * saveSubDimSort and moveInParentNode store the parent id here; only moveInParentNode passes
	 * the DTO on to the service.
	 */
	private ColumnParamsDTO columnParamDto; // 栏目排序保存

	/**
	 * 打开一级维度管理
	 *
	 * @return
	 */
	public String loadFirstDimInfo() {
		// Any exception is only logged, and the map is still published with whatever keys were
		// filled before the failure, so the view must tolerate missing keys.
		HttpServletRequest request = getRequest();
		String dimId = request.getParameter("dimId");
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			Context ctx = (Context) getPortalContext().getMetaInfo().get("eas_context");
			DimensionInfo dim = DimManagerService.getInstance().findDimFirstInfo(ctx, dimId);

			DmColumnManagerService dmService = new DmColumnManagerService(null);
			String operBtn = dmService.getOperaMenuItems(getRequest(), ctx, dim, false);

			String cuIds = "";
			String cuNames = "";
			// Administrators are looked up only for an existing dimension. buildDimPerson yields
			// either nothing or [ids, names], so an empty list leaves both strings empty.
			if (!StringUtil.isEmpty(dimId)) {
				List<String> pers = buildDimPerson(dim);
				if (pers.size() > 0) {
					cuIds = pers.get(0);
					cuNames = pers.get(1);
				}
			}
			result.put("dim", dim);
			result.put("cuIds", cuIds);
			result.put("cuNames", cuNames);
			result.put("operBtn", operBtn);
		} catch (Exception pe) {
			logger.error("loadFirstDimInfo " + " error===== " + pe);
		}
		request.setAttribute("result", result);
		return "success";
	}

	/**
	 * Returns an empty list when dim is null or has no administrators. Otherwise it returns
	 * exactly two entries: comma-joined administrator ids, then comma-joined names, in getAdmin()
	 * order. For example, admins A (id a1) and B (id b2) give ["a1,b2", "A,B"].
	 */
	private List<String> buildDimPerson(DimensionInfo dim) {
		List<String> pers = new ArrayList<String>();
		if (dim != null) {
			if (dim.getAdmin().size() > 0) {
				String cuIds = "";
				String cuNames = "";
				for (int i = 0; i < dim.getAdmin().size(); i++) {
					DimensionAdminInfo item = dim.getAdmin().get(i);
					// Every item gets a trailing comma that is trimmed below. A null name is
					// appended as the text "null" by string concatenation.
					cuIds = cuIds + item.getAdmin().getId().toString() + ",";
					cuNames = cuNames + item.getAdmin().getName() + ",";
				}
				if (cuIds.length() > 0) {
					cuIds = cuIds.substring(0, cuIds.length() - 1);
				}
				if (cuNames.length() > 0) {
					cuNames = cuNames.substring(0, cuNames.length() - 1);
				}
				pers.add(cuIds);
				pers.add(cuNames);
			}

		}
		return pers;
	}


	/**
	 * 保存一级维度
	 */
	public void saveFirstDim() {
		boolean succ = false;
		LocalErr localErr = null;
		String dimId = getRequest().getParameter("dimId");
		String dimName = getRequest().getParameter("dimName");
		String cuId = getRequest().getParameter("cuId");
		String dimDesc = getRequest().getParameter("dimDesc");
		String addType = getRequest().getParameter("addType");
		Context ctx = (Context) getPortalContext().getMetaInfo().get("eas_context");
		String result = null;
		// 判断 同一级维度中是否有重名
		if (DimManagerService.getInstance().isExitDimName(ctx, dimId, dimName)) {
			localErr = new LocalErr();
			localErr.setDesc("该一级维度名已存在!！");
		} else {
			try {
				DimensionInfo info = DimManagerService.getInstance().saveFirstDim(ctx, dimId, dimName, cuId, dimDesc,
						addType);
				// A null result from saveFirstDim leaves succ false with no LocalErr, so the
				// client sees a failure without a description. On success the payload is the saved
				// dimension's id.
				if (info != null) {
					succ = true;
					result = info.getId().toString();
				}
			} catch (Exception e) {
				localErr = handleErr(e);
			}
		}
		writeAjaxData(succ, localErr, result);
	}

	/**
	 * 打开二级维度管理
	 *
	 * @return
	 */
	public String loadSubDimInfo() {
		HttpServletRequest request = getRequest();
		String dimId = request.getParameter("dimId");
		String pId = request.getParameter("pId");
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			Context ctx = (Context) getPortalContext().getMetaInfo().get("eas_context");
			DimManagerService dimService = DimManagerService.getInstance();
			DimensionInfo dim = dimService.findSubDimByDimId(ctx, dimId, pId);
			result.put("dim", dim);
			boolean getSelfPerson = false;
			// 表示新建操作
			if (StringUtil.isEmpty(dimId)) {
				dim = dim.getParent();
				getSelfPerson = true;
			}
			// 查询权限中的人员
			List<PermInfoDTO> personList = dimService.findDimPermPerson(ctx, dim, getSelfPerson);
			// 查询权限中的组织
			List<PermInfoDTO> orgList = dimService.findDimPermOrg(ctx, dim);
			// 查询权限中的角色
			List<PermInfoDTO> roleList = dimService.findDimPermRole(ctx, dim);
			DmColumnManagerService dmService = new DmColumnManagerService(null);
			String operBtn = dmService.getOperaMenuItems(getRequest(), ctx, dim, false);
			// If getLv1dimension() is null, the resulting exception is caught and logged, and
			// lv1DimId, the permission lists and operBtn are all missing from the result.
			String lv1DimId = dim.getLv1dimension().getId().toString();
			result.put("lv1DimId", lv1DimId);
			result.put("personList", personList);
			result.put("orgList", orgList);
			result.put("roleList", roleList);
			result.put("operBtn", operBtn);
		} catch (Exception pe) {
			logger.error("loadSubDimInfo " + " error===== " + pe);
		}
		request.setAttribute("result", result);
		return "success";
	}

	/**
	 * 保存二级维度
	 */
	public void saveSubDimInfo() {
		boolean succ = false;
		LocalErr localErr = null;

		// The three permission strings are forwarded raw; parsing them is left to saveSubDimInfo
		// in the service.
		String personMapStr = getRequest().getParameter("personMapStr");
		String orgMapStr = getRequest().getParameter("orgMapStr");
		String roleMapStr = getRequest().getParameter("roleMapStr");
		String pId = getRequest().getParameter("subDimDto.pId");
		// subDimDto must be non-null here: this line is outside the try, so a NullPointerException
		// would escape the handler.
		subDimDto.setpId(pId);
		Context ctx = (Context) getPortalContext().getMetaInfo().get("eas_context");
		String result = null;
		try {
			DimensionInfo info = DimManagerService.getInstance().saveSubDimInfo(ctx, subDimDto, personMapStr, orgMapStr, roleMapStr);
			if (info != null) {
				succ = true;
				result = info.getId().toString();
			}
		} catch (Exception e) {
			localErr = handleErr(e);
		}
		writeAjaxData(succ, localErr, result);
	}

	/**
	 * 启用维度
	 */
	public void enableDim() {
		boolean succ = false;
		LocalErr localErr = null;
		String dimId = getRequest().getParameter("dimId");
		Context ctx = (Context) getPortalContext().getMetaInfo().get("eas_context");
		try {
			// Any exception becomes a failure response through handleErr; success carries no
			// payload.
			DimManagerService.getInstance().enableDim(ctx, dimId);
			succ = true;
		} catch (Exception e) {
			localErr = handleErr(e);
		}
		writeAjaxData(succ, localErr, null);
	}

	/**
	 * 禁用维度
	 */
	public void disableDim() {
		boolean succ = false;
		LocalErr localErr = null;
		String dimId = getRequest().getParameter("dimId");
		Context ctx = (Context) getPortalContext().getMetaInfo().get("eas_context");
		try {
			// Mirrors enableDim: errors are reported through handleErr and no payload is sent.
			DimManagerService.getInstance().disableDim(ctx, dimId);
			succ = true;
		} catch (Exception e) {
			localErr = handleErr(e);
		}
		writeAjaxData(succ, localErr, null);
	}

	/**
	 * 删除维度
	 */
	public void deleteDim() {
		boolean succ = false;
		LocalErr localErr = null;
		String dimId = getRequest().getParameter("dimId");
		Context ctx = (Context) getPortalContext().getMetaInfo().get("eas_context");
		try {
			// The service answers with a status word that is mapped to a message: "success"
			// passes, while "dimnull", "hassubenable" and "hasDoc" each get a specific reason. Any
			// other value is reported as an unknown error.
			String result = DimManagerService.getInstance().deleteDim(ctx, dimId);
			if ("success".equals(result)) {
				succ = true;
			} else if ("dimnull".equals(result)) {
				localErr = new LocalErr();
				localErr.setDesc("只能删除禁用的维度！");
			} else if ("hassubenable".equals(result)) {
				localErr = new LocalErr();
				localErr.setDesc("该维度下有启用的子维度，不能删除！");
			} else if ("hasDoc".equals(result)) {
				localErr = new LocalErr();
				localErr.setDesc("该维度或其下级维度下仍有文档,不能删除！");
			} else {
				localErr = new LocalErr();
				localErr.setDesc("未知错误！");
			}
		} catch (Exception e) {
			localErr = handleErr(e);
			// The description chosen by handleErr is replaced by a delete-failed prefix plus the
			// exception message.
			localErr.setDesc("删除失败！" + e.getMessage());
		}
		writeAjaxData(succ, localErr, null);
	}

	// -------------------- F7 维度选择
	/**
	 * 维度选择左树，查询维度列表
	 */
	public void findDimList4F7() {
		boolean succ = false;
		LocalErr localErr = null;
		List<DimTreeDTO> dimList = null;
		String pId = getRequest().getParameter("id");
		String lv1DimId = getRequest().getParameter("lv1DimId");
		try {
			Context ctx = (Context) getPortalContext().getMetaInfo().get("eas_context");
			List<DimensionInfo> dimCol = null;
			// The tree asks for the node id "DIM_ROOT" to load the top level. Any other id loads
			// the children of that node within the given first-level dimension.
			if ("DIM_ROOT".equals(pId)) {
				dimCol = DimManagerService.getInstance().findDimList4F7(ctx);
			} else {
				// dimF7Dto is dereferenced inside the try, so a null DTO is reported to the client
				// through handleErr rather than escaping.
				dimF7Dto.setpId(pId);
				dimF7Dto.setLv1DimId(lv1DimId);
				dimCol = DimManagerService.getInstance().findSubDimList4F7(ctx, dimF7Dto);
			}
			// The range 0,0 makes buidDimData convert the whole list, and every node is marked as
			// a parent so the tree always offers to expand it.
			dimList = buidDimData(dimCol, 0, 0, pId);
			succ = true;
		} catch (Exception pe) {
			localErr =handleErr(pe);
			logger.error("findDimList4F7 " + " error===== " + pe);
		}
		writeAjaxData(succ, localErr, dimList);
	}

	/**
	 * 维度选择右侧列表 findSubDimList4F7
	 */
	public void findDimRightList4F7() {
		// Paging happens in memory over the full result list. Failures, including a non-numeric
		// curPage, are only logged, and the client receives the empty PagingResult.
		PagingResult<DimTreeDTO> dimPageList = new PagingResult<DimTreeDTO>();
		String curPage = getRequest().getParameter("curPage");
		String pId = getRequest().getParameter("dimF7Dto.pId");
		try {
			if (!StringUtil.isEmpty(curPage)) {
				pagingParam.setPageNo(Integer.parseInt(curPage));
			}
			dimF7Dto.setpId(pId);
			Context ctx = (Context) getPortalContext().getMetaInfo().get("eas_context");
			List<DimensionInfo> dimCol = DimManagerService.getInstance().findSubDimList4F7(ctx, dimF7Dto);
			int currentPage = pagingParam.getPageNo();
			int pageSize = pagingParam.getPageSize();
			// Example with a page size of 10 and 25 dimensions: page 2 covers indexes 10 to 19,
			// page 3 gives 20 to 30, clipped below to 25, so items 20 to 24.
			int firstCount = (currentPage - 1) * pageSize;
			int maxCount = currentPage * pageSize;
			// If the list is empty, maxCount becomes 0, which buidDimData reads as "to the end" of
			// an empty list. A page past the end leaves firstCount at or above maxCount, so no
			// rows are produced.
			if (maxCount > (dimCol.size())) {
				maxCount = dimCol.size();
			}
			List<DimTreeDTO> dimList = buidDimData(dimCol, firstCount, maxCount, dimF7Dto.getpId());
			dimPageList.setRecords(dimList);
			dimPageList.setTotalCount(dimCol.size());
			dimPageList.setPagingParam(pagingParam);
		} catch (Exception pe) {
			logger.error("findDimRightList4F7 " + " error===== " + pe);
		}
		writePagingResult(dimPageList);
	}

	public void findDimByIds() {
		// ids is a comma-separated list; each id is loaded separately, so a repeated id yields a
		// repeated entry.
		String ids = getRequest().getParameter("ids");
		if (!StringUtil.isEmpty(ids)) {
			Context ctx = (Context) getPortalContext().getMetaInfo().get("eas_context");
			String[] id = ids.split(",");
			List<DimTreeDTO> dimList = new ArrayList<DimTreeDTO>();
			try {
				for (int i = 0; i < id.length; i ++) {
					// The first EASBizException or BOSException stops the loop, and the rows built
					// so far are sent with a failure flag.
					DimensionInfo dim = DimensionFactory.getLocalInstance(ctx).getDimensionInfo(new ObjectUuidPK(id[i]));
					DimTreeDTO dimDto = new DimTreeDTO();
					dimDto.setId(dim.getId().toString());
					dimDto.setName(dim.getName());
					dimDto.setDesc(dim.getDescription());
					dimList.add(dimDto);
				}
				writeAjaxData(true, null, dimList);
			} catch (EASBizException e) {
				e.printStackTrace();
				writeAjaxData(false, handleErr(e), dimList);
			} catch (BOSException e) {
				e.printStackTrace();
				writeAjaxData(false, handleErr(e), dimList);
			}
		} else {
			// With no ids, a failure is sent with the text "id is null" as its payload.
			writeAjaxData(false, null, "id is null");
		}
	}

	/**
	 * 发布文档时，树形结构查询
	 */
	public void findDimLeftTree() {
		// Unlike most handlers, the context comes from WebContextUtil and the output is raw JSON
		// written straight to the response, not through writeAjaxData.
		Context ctx = WebContextUtil.getEasContext(getRequest());
		JSONArray array = null;
		List<DimensionInfo> dimCol = null;
		try {
			DimF7DTO param = new DimF7DTO();
			// No parent id is set, so this requests the list flagged by searchAllArea instead of
			// one node's children.
			param.setSearchAllArea("checked");
			dimCol = DimManagerService.getInstance().findSubDimList4F7(ctx, param);
			logger.info("dimCol===" + dimCol);
			array = buildOrgTreeArr(dimCol);
		} catch (Exception e) {
			handleErr(e);
			// On failure the client receives an empty JSON array, which looks the same as having
			// no dimensions; the handleErr result is discarded.
			array = new JSONArray();
		}
		writeData2Response(getResponse(), array.toString());
	}

	/**
	 * 条件查询维度下的文档
	 */
	public void findDimDocList() {
		Context ctx = WebContextUtil.getEasContext(getRequest());
		// succ starts true and is cleared only when findDocList throws.
		boolean succ = true;
		LocalErr localErr = null;
		PagingResult<ContentListDTO> contentList = null;
		try {
			contentList = DimManagerService.getInstance().findDocList(ctx, cfParamDto, pagingParam);
		} catch (Exception e) {
			localErr = handleErr(e);
			succ = false;
		}
		writeAjaxData(succ, localErr, contentList);
	}

	/**
	 * 构造树形结构
	 *
	 * @param dimCol
	 * @return
	 * @throws PortalBizException
	 */
	private JSONArray buildOrgTreeArr(List<DimensionInfo> dimCol) throws PortalBizException {
		// Produces a flat JSON array, one node per dimension, linked to its parent through pId.
		// Nodes without a parent get an empty pId, and every node starts closed. isParent is the
		// inverse of isIsLeaf. Null names or descriptions become empty strings, so a root leaf
		// named X becomes {id, isParent:false, pId:"", open:false, name:"X", desc:""}.
		JSONArray array = new JSONArray();
		JSONObject treeNode = null;
		for(DimensionInfo org : dimCol) {
			treeNode = new JSONObject();
			treeNode.put("id", org.getId().toString());
			treeNode.put("isParent", !org.isIsLeaf());
			String parent = "";
			if (null != org.getParent()) {
				parent = org.getParent().getId().toString();
			}
			treeNode.put("pId", parent);
			treeNode.put("open", false);
			String name = "";
			String desc = "";

			if (org.getName() != null) name = org.getName();
			if (org.getDescription() != null) desc = org.getDescription();
			treeNode.put("name", name);
			treeNode.put("desc", desc);
			array.add(treeNode);
		}
		return array;
	}


	private void writeData2Response(HttpServletResponse response, String data) {
		logger.info("-----------------------data:" + data);
		// The content type and charset are set before getWriter, as the servlet API requires for
		// the charset to apply to the writer.
		response.setContentType("text/json;charset=utf-8");
		try {
			response.getWriter().write(data);
			response.getWriter().flush();
		} catch (IOException e) {
			logger.error("Response回写数据出错", e);
		}
	}

	/**
	 * Converts dimCol entries from firstIndex up to, but excluding, maxIndex into DimTreeDTO rows;
	 * null entries are skipped. All rows share the same pId, with null turned into "", and are
	 * marked as parents. For example, a 5-item list with 0,0 gives 5 rows, and with 2,4 gives rows
	 * for indexes 2 and 3.
	 */
	private List<DimTreeDTO> buidDimData(List<DimensionInfo> dimCol, int firstIndex, int maxIndex, String pId) {
		List<DimTreeDTO> dimList = new ArrayList<DimTreeDTO>();
		// A maxIndex of 0 means "to the end of the list", which lets callers that do not page pass
		// 0,0.
		if (maxIndex == 0) {
			maxIndex = dimCol.size();
		}
		for (int i = firstIndex; i < maxIndex; i++) {
			DimensionInfo dim = dimCol.get(i);
			DimTreeDTO dt = new DimTreeDTO();
			if (dim != null) {
				dt.setId(dim.getId().toString());
				dt.setName(dim.getName());
				dt.setDesc(dim.getDescription());
				dt.setIsParent("true");
				dt.setState(dim.getState().toString());
				if (pId == null) {
					pId = "";
				}
				dt.setpId(pId);
				dt.setLongNumber(dim.getLongNumber());
				dt.setLv1DimId(dim.getLv1dimension().getId().toString());
				dt.setSlevel(String.valueOf(dim.getLevel()));
				dimList.add(dt);
			}
		}
		return dimList;
	}

	/**
	 * 保存一级维度的排序位置
	 */
	public void saveLv1DimSort() {
		boolean succ = false;
		LocalErr localErr = null;
		String ids = getRequest().getParameter("ids");
		String pId = getRequest().getParameter("pId");
		try {
			Context ctx = (Context) getPortalContext().getMetaInfo().get("eas_context");
			DimManagerService.getInstance().saveLv1DimSort(getRequest(), ctx, ids, pId);
			succ = true;
		} catch (Exception e) {
			succ = false;
			localErr = handleErr(e);
		}
		// The payload repeats the success flag.
		writeAjaxData(succ, localErr, succ);
	}

	/**
	 * 保存一级维度下所有二级维度的排序
	 */
	public void saveSubDimSort() {
		boolean succ = false;
		LocalErr localErr = null;
		String ids = getRequest().getParameter("ids");
		String pId = getRequest().getParameter("pId");
		// This runs outside the try, so a null columnParamDto throws out of the handler. The
		// service call itself receives only ids and pId.
		columnParamDto.setId(pId);
		try {
			Context ctx = (Context) getPortalContext().getMetaInfo().get("eas_context");
			DimManagerService.getInstance().saveSubDimSort(ctx, ids, pId);
			succ = true;
		} catch (Exception e) {
			succ = false;
			localErr = handleErr(e);
		}
		writeAjaxData(succ, localErr, succ);
	}

	/**
	 * 将一个一级维度移动到另一个一级维度下
	 */
	public void moveInNode() {
		boolean succ = false;
		LocalErr localErr = null;
		String sourceId = getRequest().getParameter("sourceId");
		String targetId = getRequest().getParameter("targetId");
		try {
			Context ctx = (Context) getPortalContext().getMetaInfo().get("eas_context");
			// Only the two ids go to the service; any failure is reported through handleErr.
			DimManagerService.getInstance().moveInNode(ctx, sourceId, targetId);
			succ = true;
		} catch (Exception e) {
			succ = false;
			localErr = handleErr(e);
		}
		writeAjaxData(succ, localErr, succ);
	}

	/**
	 * 移动二级维度到另一个二级维度后或者前
	 */
	public void moveInParentNode() {
		boolean succ = false;
		LocalErr localErr = null;
		String sourceId = getRequest().getParameter("sourceId");
		String targetId = getRequest().getParameter("targetId");
		String pId = getRequest().getParameter("pId");
		String ids = getRequest().getParameter("ids");
		// Here the DTO is passed on to the service, carrying the parent id alongside sourceId,
		// targetId and ids.
		columnParamDto.setId(pId);
		try {
			Context ctx = (Context) getPortalContext().getMetaInfo().get("eas_context");
			DimManagerService.getInstance().moveInParentNode(ctx, sourceId, targetId, columnParamDto, ids);
			succ = true;
		} catch (Exception e) {
			succ = false;
			localErr = handleErr(e);
		}
		writeAjaxData(succ, localErr, succ);
	}

	/**
	 * 文档移动/复制到其他维度
	 */
	public void moveOrCopyDim() {
		// Only BOSException, EASBizException and UuidException are caught, so a missing docIds or
		// dimIds parameter throws a NullPointerException at split that leaves the method.
		LocalErr localErr = null;
		boolean succ = false;
		String docIds = getRequest().getParameter("docIds");
		String dimIds = getRequest().getParameter("dimIds");
		String isMove = getRequest().getParameter("isMove");
		String oriDimId = getRequest().getParameter("oriDimId");
		try {
			Context ctx = (Context) getPortalContext().getMetaInfo().get("eas_context");
			String[] dimIdArr = dimIds.split(",");
			String[] docIdArr = docIds.split(",");
			DocumentDimensionCollection ddCols = new DocumentDimensionCollection();
			IDocumentDimension docDim = DocumentDimensionFactory.getLocalInstance(ctx);
			String msg = "";
			// Every document is paired with every selected dimension, and a link record is created
			// for each pair that does not already exist.
			for (String docId : docIdArr) {
				DocumentInfo docInfo = (DocumentInfo)DocumentFactory.getLocalInstance(ctx).getValue(new ObjectUuidPK(BOSUuid.read(docId)));
				for (String dimId : dimIdArr) {
					DimensionInfo item = (DimensionInfo)DimensionFactory.getLocalInstance(ctx).getValue(new ObjectUuidPK(BOSUuid.read(dimId)));
					DocumentDimensionInfo ddInfo = new DocumentDimensionInfo();
					// An existing link stops the inner loop, so the remaining target dimensions
					// for that document are skipped and its title is added to msg.
					if (docDim.exists("where parent='" + docInfo.getId().toString() + "' and dimension='" + item.getId().toString() + "'")) {
						// 该文档已经存在，不追加。
						msg += docInfo.getTitle() + ";";
						break;
					}
					ddInfo.setDimension(item);
					ddInfo.setParent(docInfo);
					ddCols.add(ddInfo);
					docDim.addnew(ddInfo);
					// For a move, the document's link to oriDimId is deleted after each new link
					// is added, inside the per-dimension loop.
					if ("true".equals(isMove)) {
						// 删除原有文档维度关系
						FilterInfo filter = new FilterInfo();
						filter.getFilterItems().add(new FilterItemInfo("dimension", oriDimId));
						filter.getFilterItems().add(new FilterItemInfo("parent", docInfo.getId().toString()));
						docDim.delete(filter);
					}
				}
			}
			// One skipped document marks the whole request as failed, even though the links for
			// other pairs were already created.
			if (msg.length() > 0) {
				localErr = new LocalErr();
				localErr.setDesc("文档：" + msg + " 已经存在所选维度中，没有执行相关操作。");
				succ = false;
			} else {
				succ = true;
			}
		} catch (BOSException e) {
			e.printStackTrace();
			succ = false;
			localErr = handleErr(e);
		} catch (EASBizException e) {
			e.printStackTrace();
			succ = false;
			localErr = handleErr(e);
		} catch (UuidException e) {
			e.printStackTrace();
			succ = false;
			localErr = handleErr(e);
		}
		writeAjaxData(succ, localErr, succ);
	}

	/**
	 * 按 areaId 查询维度
	 */
	public void findDimArea() {
		Context ctx = (Context) getPortalContext().getMetaInfo().get("eas_context");
		String areaId = getRequest().getParameter("areaId");
		List<DimensionInfo> dimCol = new ArrayList<DimensionInfo>();
		boolean succ = false;
		LocalErr localErr = null;
		List<DimTreeDTO> dimList = null;
		try {
			// Loads the single dimension whose id is areaId and returns it as a one-row list whose
			// pId is areaId itself.
			DimensionInfo item = (DimensionInfo)DimensionFactory.getLocalInstance(ctx).getValue(new ObjectUuidPK(BOSUuid.read(areaId)));
			dimCol.add(item);
			dimList = buidDimData(dimCol, 0, 0, areaId);
			succ = true;
		} catch (EASBizException e) {
			e.printStackTrace();
		} catch (BOSException e) {
			e.printStackTrace();
		} catch (UuidException e) {
			e.printStackTrace();
		}
		writeAjaxData(succ, localErr, dimList);
	}


	public ContentFilterParamDTO getCfParamDto() {
		return cfParamDto;
	}

	public void setCfParamDto(ContentFilterParamDTO cfParamDto) {
		this.cfParamDto = cfParamDto;
	}

	public DocumentInfoDTO getDocInfoDto() {
		return docInfoDto;
	}

	public void setDocInfoDto(DocumentInfoDTO docInfoDto) {
		this.docInfoDto = docInfoDto;
	}
	public SubDimInfoDTO getSubDimDto() {
		return subDimDto;
	}
	public void setSubDimDto(SubDimInfoDTO subDimDto) {
		this.subDimDto = subDimDto;
	}

	public DimF7DTO getDimF7Dto() {
		return dimF7Dto;
	}

	public void setDimF7Dto(DimF7DTO dimF7Dto) {
		this.dimF7Dto = dimF7Dto;
	}

	public ColumnParamsDTO getColumnParamDto() {
		return columnParamDto;
	}

	public void setColumnParamDto(ColumnParamsDTO columnParamDto) {
		this.columnParamDto = columnParamDto;
	}

}
