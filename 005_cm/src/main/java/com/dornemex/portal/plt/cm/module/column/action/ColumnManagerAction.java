/*
 * Serves the admin pages that manage content columns and the classes (categories) under them, for
 * the current user's context taken from the request. Tree handlers pick the user's columns through
 * a permission query chosen by the columnPerm parameter, then attach class nodes that point to
 * their parent column or class. Detail handlers turn persisted column and class records into DTOs,
 * and save handlers build DTOs from request parameters. Delete handlers answer with short codes
 * when children or contents still exist. Each handler writes its own JSON or returns a view name,
 * so a call depends only on the current request.
 */
package com.dornemex.portal.plt.cm.module.column.action;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.ctrl.common.util.StringUtil;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.bos.workflow.WfException;
import com.dornemex.eas.base.attachment.common.AttachmentManagerFactory;
import com.dornemex.eas.base.attachment.common.AttachmentServerManager;
import com.dornemex.eas.base.permission.IRole;
import com.dornemex.eas.base.permission.RoleCollection;
import com.dornemex.eas.base.permission.RoleFactory;
import com.dornemex.eas.base.permission.RoleInfo;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.base.xt.XTUtil;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.cp.eip.cm.CMClassCollection;
import com.dornemex.eas.cp.eip.cm.CMClassFactory;
import com.dornemex.eas.cp.eip.cm.CMClassInfo;
import com.dornemex.eas.cp.eip.cm.CMColumnInfo;
import com.dornemex.eas.cp.eip.cm.CMTemplateCollection;
import com.dornemex.eas.cp.eip.cm.CMTemplateFactory;
import com.dornemex.eas.cp.eip.cm.CMTemplateInfo;
import com.dornemex.eas.cp.eip.cm.ColumnTypeEnum;
import com.dornemex.eas.cp.eip.cm.ContentManageFactory;
import com.dornemex.eas.cp.eip.cm.ICMClass;
import com.dornemex.eas.cp.eip.cm.ICMTemplate;
import com.dornemex.eas.cp.eip.cm.IContentManage;
import com.dornemex.eas.cp.eip.cm.app.ProcesseInfo;
import com.dornemex.eas.cp.eip.cm.web.ColumnAndClassHandle;
import com.dornemex.eas.cp.eip.cm.web.ContentResourceHandle;
import com.dornemex.eas.cp.eip.cm.web.util.NewPortalUtil;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.action.BaseFileUploadAction;
import com.dornemex.portal.biz.common.enums.ResponseContentTypeEnum;
import com.dornemex.portal.biz.common.enums.StatusEnum;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.json.Description;
import com.dornemex.portal.biz.common.json.DisplayName;
import com.dornemex.portal.biz.module.portlet.entity.PortletDefinition;
import com.dornemex.portal.plt.cm.common.util.CMLicenseName;
import com.dornemex.portal.plt.cm.common.util.CmServiceLocator;
import com.dornemex.portal.plt.cm.common.util.LicenseTool;
import com.dornemex.portal.plt.cm.module.column.dto.ClassDto;
import com.dornemex.portal.plt.cm.module.column.dto.ColumnDto;
import com.dornemex.portal.plt.cm.module.column.dto.FileModel;
import com.dornemex.portal.plt.cm.module.column.dto.RoleDto;
import com.dornemex.portal.plt.cm.module.column.dto.TreeDto;
import com.dornemex.portal.plt.cm.module.column.service.ColumnService;
import com.dornemex.portal.plt.cm.module.template.dto.CmTemplateDto;
import com.dornemex.util.StringUtils;
import com.dornemex.util.UuidException;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * Each public method handles one request. The String-returning ones put attributes on the request
 * and return a result name such as "success". The void ones write JSON straight to the response,
 * through writeAjaxData, writeAjaxTextData or writeData2Response.
 */
public class ColumnManagerAction extends BaseFileUploadAction {
	private static String licenseClassName = "com.dornemex.eas.cp.eip.cm.web.ColumnAndClassAction";
	/**
	 * The column save service is looked up by the bean name "columnService" once for each action
	 * instance, when the field is initialised.
	 */
	private ColumnService columnService = (ColumnService) CmServiceLocator
			.getBean("columnService");
	
	/**
	 * Only when the license check passes does the page get a fresh random uid and the ifAdmin flag
	 * from the content manager; otherwise the "nolicense" result is returned and no attributes are
	 * set.
	 */
	public String columnManager() throws BOSException {
		boolean hasLicense =  LicenseTool.checkLicense(getRequest(), CMLicenseName.licenseClassName);
		if (hasLicense) {
			Context ctx = WebContextUtil.getEasContext(getRequest());
			IContentManage iManage = ContentManageFactory.getLocalInstance(ctx);
			boolean ifAdmin = iManage.ifCMAdmin();
			getRequest().setAttribute("uid", UUID.randomUUID().toString());
			getRequest().setAttribute("ifAdmin", ifAdmin);
			return "success";
		} else {
			return "nolicense";
		}
	}

	/**
	 * 左侧栏目树的显示,列出栏目对应的类，以树的形式列出栏目与管理员可管理的类
	 */
	public void getColumnTree() {
		// Both needRoot and columnPerm are compared with equals below, so a request without either
		// parameter fails with a NullPointerException outside the catch blocks.
		String needRoot = getRequest().getParameter("needRoot");
		String columnPerm = getRequest().getParameter("columnPerm");

		Context ctx = WebContextUtil.getEasContext(getRequest());
		JSONArray result = null;
		ArrayList<TreeDto> treeNodes = new ArrayList<TreeDto>();
		try {
			IContentManage iManage = ContentManageFactory
					.getLocalInstance(ctx);
			ICMClass iCMClass = CMClassFactory.getLocalInstance(ctx);
			
			IRowSet rowset = null;
			// Any columnPerm other than "read" or "edit" falls back to the admin column list, as
			// "admin" itself does.
			if(columnPerm.equals("admin")){
				rowset = iManage.getAdminColumn();
			}else if(columnPerm.equals("read")){
				rowset = iManage.getReadColumn();
			}else if(columnPerm.equals("edit")){
				rowset = iManage.getEditColumn();
			}else {
				rowset = iManage.getAdminColumn();
			}
			
			// The optional root node uses id "0", the same pId given to every column node, so with
			// needRoot=true all columns hang under it.
			if(needRoot.equals("true")){
				TreeDto rootNode = new TreeDto();
				rootNode.setId("0");
				rootNode.setName("所有栏目分类");
				rootNode.setpId("00");
				rootNode.setOpen(true);
				rootNode.setType("clumn");
				treeNodes.add(rootNode);
			}
			
			// One column id is held back in this node and appended last, so that column always
			// ends the list. If that id never appears in the rowset, a blank TreeDto is appended
			// in its place.
			TreeDto newArticleNode = new TreeDto();
			while (rowset.next()) {
				TreeDto treeColumnNode = new TreeDto();
				String columnId = rowset.getString(1);
				String columnName = rowset.getString(2);
				treeColumnNode.setId(columnId);
				treeColumnNode.setName(columnName);
				treeColumnNode.setpId("0");
				treeColumnNode.setOpen(false);
				treeColumnNode.setType("clumn");
				if(columnId.equals("tSFimQEREADgAAD5wKgSr7n/tuc=")){
					newArticleNode = treeColumnNode;
				}else{
					treeNodes.add(treeColumnNode);
					//显示类情况：
					if(columnPerm.equals("edit")){
						//根据用户有权限查看的memberID和目录ID拿到classIDs
						//根据classIDs拿到所有上级longNum
						//根据longNums拿到所有结构树
						IRowSet classRowSet = ContentManageFactory.getLocalInstance(ctx).getAddDocClassByColumn(columnId);
						ArrayList<String> adcLongNum = new ArrayList<String>();
						ArrayList<String> adcId = new ArrayList<String>();
						while(classRowSet.next()){
							String addDocClassId = classRowSet.getString(1);
							String addDocClassLongNum = classRowSet.getString(3);
							adcId.add(addDocClassId);
							String[] longNums = addDocClassLongNum.split("!");
							for(int i =0;i<longNums.length;i++){
								if(!adcLongNum.contains(longNums[i])){
									adcLongNum.add(longNums[i]);
								}
							}
						}
						//根据longNum获取classID列表
						for(int j=0;j<adcLongNum.size();j++){
							String longNum = adcLongNum.get(j);
							CMClassCollection addDocClass = iCMClass.getCMClassCollection(
									"Where Number='" + longNum + "'");
							
							if (addDocClass.size() > 0) {
								CMClassInfo classInfo = addDocClass.get(0);
								TreeDto treeClassNode = classInfo2TreeDto(classInfo, columnId);
								if(adcId.contains(classInfo.getId().toString())){
									treeClassNode.setPower(true);
								}else {
									treeClassNode.setPower(false);
								}
								treeNodes.add(treeClassNode);
							}
						}
					}else{
						// Outside edit mode every class of the column is listed, oldest first by
						// CreateTime, and marked with power, because the column query already
						// applied the permission.
						CMClassCollection classCollection = iCMClass
								.getCMClassCollection("Where ColumnID='" + columnId
										+ "' order by CreateTime asc ");
						int size = classCollection.size();
						for (int i = 0; i < size; i++) {
							CMClassInfo classInfo = classCollection
									.get(i);
							TreeDto treeClassNode = classInfo2TreeDto(classInfo,
									columnId);
							treeClassNode.setPower(true);
							treeNodes.add(treeClassNode);
						}
					}
					
				}
			}
			treeNodes.add(newArticleNode);
			result = JSONArray.fromObject(treeNodes);
		} catch (BOSException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// An empty list is only reached when an exception stopped the loop before any node was
		// added. In that case a null object is written instead of a JSON array.
		if (treeNodes.size() == 0) {
			writeObjectData(null);
		} else {
			writeData2Response(result.toString());
		}
	}

	/**
	 * 根据栏目类型获得该类型的栏目和类
	 */
	public void getTreeByColumnType() {
		// Works like getColumnTree, but the column rows come from this class's own SQL helpers,
		// and a column is kept only when its third field, the column type, trimmed, equals the
		// columnType parameter.
		Context ctx = WebContextUtil.getEasContext(getRequest());
		String columnType = getRequest().getParameter("columnType");
		String columnPerm = getRequest().getParameter("columnPerm");
		
		JSONArray result = null;
		try {
			ICMClass iCMClass = CMClassFactory.getLocalInstance(ctx);

			IRowSet rowSet = null;
			if(columnPerm.equals("admin")){
				rowSet = getAdminColumn(ctx);
			}else if(columnPerm.equals("read")){
				rowSet = getReadColumn(ctx);
			}else if(columnPerm.equals("edit")){
				rowSet = getEditColumn(ctx);
			}else {
				rowSet = getAdminColumn(ctx);
			}
			ArrayList<TreeDto> treeNodes = new ArrayList<TreeDto>();
			while (rowSet.next()) {
				// Column 3 is FCOLUMNTYPE in all three helper queries, so the same index works
				// whichever permission was chosen. The stored value may be space-padded, hence the
				// trim.
				if (!columnType.equals(rowSet.getString(3).trim())) {
					continue;
				}
				TreeDto treeColumnNode = new TreeDto();
				String columnId = rowSet.getString(1);
				String columnName = rowSet.getString(2);
				treeColumnNode.setId(columnId);
				treeColumnNode.setName(columnName);
				treeColumnNode.setpId("0");
				treeColumnNode.setOpen(false);
				treeColumnNode.setType("clumn");
				treeNodes.add(treeColumnNode);
				if(columnPerm.equals("edit")){
					//根据用户有权限查看的memberID和目录ID拿到classIDs
					//根据classIDs拿到所有上级longNum
					//根据longNums拿到所有结构树
					IRowSet classRowSet = ContentManageFactory.getLocalInstance(ctx).getAddDocClassByColumn(columnId);
					ArrayList<String> adcLongNum = new ArrayList<String>();
					ArrayList<String> adcId = new ArrayList<String>();
					while(classRowSet.next()){
						String addDocClassId = classRowSet.getString(1);
						String addDocClassLongNum = classRowSet.getString(3);
						adcId.add(addDocClassId);
						String[] longNums = addDocClassLongNum.split("!");
						for(int i =0;i<longNums.length;i++){
							if(!adcLongNum.contains(longNums[i])){
								adcLongNum.add(longNums[i]);
							}
						}
					}
					//根据longNum获取classID列表
					for(int j=0;j<adcLongNum.size();j++){
						String longNum = adcLongNum.get(j);
						CMClassCollection addDocClass = iCMClass.getCMClassCollection(
								"Where Number='" + longNum + "'");
						
						if (addDocClass.size() > 0) {
							CMClassInfo classInfo = addDocClass.get(0);
							TreeDto treeClassNode = classInfo2TreeDto(classInfo, columnId);
							if(adcId.contains(classInfo.getId().toString())){
								treeClassNode.setPower(true);
							}else {
								treeClassNode.setPower(false);
							}
							treeNodes.add(treeClassNode);
						}
					}
				}else{
					// Unlike getColumnTree, this class query has no ORDER BY, so the order of
					// sibling classes is whatever the query returns.
					CMClassCollection classCollection = iCMClass
							.getCMClassCollection("Where ColumnID='" + columnId
									+ "'");
					int size = classCollection.size();
					for (int i = 0; i < size; i++) {
						CMClassInfo classInfo = classCollection
								.get(i);
						TreeDto treeClassNode = classInfo2TreeDto(classInfo,
								columnId);
						treeClassNode.setPower(true);
						treeNodes.add(treeClassNode);
					}
				}
				
			}
			result = JSONArray.fromObject(treeNodes);
		} catch (BOSException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		writeData2Response(result.toString());
	}

	/**
	 * 获取权限列表
	 */
	public void getRoles() {
		// Lists every role sorted by name, mapping id, name and number (as code) into RoleDto for
		// the role pickers on the column and class forms.
		Context ctx = WebContextUtil.getEasContext(getRequest());
		try {
			IRole iRole = RoleFactory.getLocalInstance(ctx);
			RoleCollection roles = iRole
					.getRoleCollection("order by name asc");
			ArrayList<RoleDto> roleList = new ArrayList<RoleDto>();
			for (int i = 0; i < roles.size(); i++) {
				RoleDto roleDto = new RoleDto();
				RoleInfo info = roles.get(i);
				roleDto.setId(info.getId().toString());
				roleDto.setName(info.getName());
				roleDto.setCode(info.getNumber());
				roleList.add(roleDto);
			}
			writeAjaxData(true, null, roleList);
		} catch (BOSException e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		}

	}

	/**
	 * 获取审批流列表
	 */
	public void getProcessInfo() {
		Context ctx = WebContextUtil.getEasContext(getRequest());
		try {
			// Asks for the process definitions bound to the fixed package, "CMPublish" and "post"
			// arguments shown here, and returns the array as-is on success.
			ProcesseInfo[] eimProcessInfos = ColumnAndClassHandle
					.getProcessDefInfos(ctx, getRequest(),
							"com.dornemex.eas.cp.eip.cm", "CMPublish", "post", 7);
			writeAjaxData(true, null, eimProcessInfos);
		} catch (WfException e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		} catch (BOSException e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		}
	}

	/**
	 * 获取栏目详情
	 */
	public void getColumn() {
		// A missing or empty id is not an error: the response is success with a null result, which
		// the page treats as a new column.
		String columnId = getRequest().getParameter("id");
		//columnid存在和值为空两种情况，两种都返回结果
		Context ctx = WebContextUtil.getEasContext(getRequest());
		try {
			if (columnId != null && !columnId.equals("")) {
				IContentManage iManage = ContentManageFactory
						.getLocalInstance(ctx);
				// Spaces are turned back into '+', because form decoding turns a literal '+' in an
				// id into a space.
				CMColumnInfo columnInfo = iManage.getColumnInfo(columnId
						.replaceAll(" ", "+"));
				
				//门户系统的列表显示
				boolean isEffect = columnInfo.isEffect();
				// When the column has a linked portlet, its effect flag is brought in line with
				// the portlet status and saved only if it differs. A disabled portlet makes the
				// column not effective, and any other status makes it effective.
				if(!StringUtils.isEmpty(columnInfo.getNewPortletId())){
					PortletDefinition portlet = NewPortalUtil.findPortletDefinitionById(ctx, columnInfo.getNewPortletId());
					StatusEnum status = portlet.getStatus();
					if(status.equals(StatusEnum.DISABLE)){
						if(isEffect){
							columnInfo.setEffect(false);
							iManage.saveColumnInfo(columnInfo);
						}
					}else{
						if(!isEffect){
							columnInfo.setEffect(true);
							iManage.saveColumnInfo(columnInfo);
						}
					}
				}
				
				String fileSrc = ContentResourceHandle.getColumnResourceFile(
						columnId, ctx, getServletContext());

				ColumnDto columnDto = CMColumnInfoToColumn(columnInfo);
				FileModel fileModel = new FileModel();
				fileModel.setUploadFilePath(fileSrc);
				columnDto.setPicFile(fileModel);
				// 判断是否能修改Change Type，false:不能修改
				columnDto.setCanChangeType(true);

				ICMClass iCMClass = CMClassFactory.getLocalInstance(ctx);
				CMClassCollection cM = iCMClass
						.getCMClassCollection(" where columnID ='"
								+ escapeOql(columnId.replaceAll(" ", "+")) + "'");
				int size = cM.size();
				if (size > 0) {
					// The loop stops at the first class with content, since one hit is enough to
					// lock the type. Each check asks for a single row only, via "top 1".
					for (int i = 0; i < size; i++) {
						CMClassInfo classInfo = cM.get(i);
						Object[] params = null;
						params = new Object[] { classInfo.getId().toString()
								.replaceAll(" ", "+") };
						String sqlStr = "select top 1 FID from T_CM_Content where FClassID = ? ";
						IRowSet rowSet = DbUtil.executeQuery(ctx, sqlStr,
								params);
						if (rowSet.size() > 0) {
							columnDto.setCanChangeType(false);
							break;
						}
					}
				}
				writeAjaxData(true, null, columnDto);
			} else {
				writeAjaxData(true, null, null);
			}
		} catch (BOSException e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		}catch (Exception e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		}

	}

	/**
	 * 保存栏目
	 */
	public void saveColumn() {
		// The DTO is built before the try block, so errors raised while reading the uploaded
		// picture are not turned into the failure response here.
		ColumnDto columnDto = buildColumnDto();

		try {
			String columnId = columnService.columnSave(columnDto, getRequest());
			// On success the result is the id returned by the save service; on any exception it is
			// an empty string with success false.
			writeAjaxTextData(true, columnId);
		} catch (Exception e) {
			e.printStackTrace();
			writeAjaxTextData(false, "");
		}

	}

	/**
	 * 删除栏目
	 */
	public void deleteColumn() {
		String columnId = getRequest().getParameter("id");
		Context ctx = WebContextUtil.getEasContext(getRequest());
		try {
			if (columnId != null && !columnId.equals("")) {
				ICMClass iCMClass = CMClassFactory.getLocalInstance(ctx);
				// A column that still has classes is not deleted, and the result "1" tells the
				// page why. A missing id gives "0".
				if (iCMClass.exists(" where columnID ='"
						+ escapeOql(columnId.replaceAll(" ", "+")) + "'")) {
					// any Class under this Column
					writeAjaxData(false, null, "1");
				} else {
					IContentManage iManage = ContentManageFactory.getLocalInstance(ctx);
					String id = columnId.replaceAll(" ", "+");
					CMColumnInfo columnInfo = iManage.getColumnInfo(id);
					//删除栏目关联的标签
					if(!StringUtils.isEmpty(columnInfo.getNewPortletId())){
						NewPortalUtil.deletePortletDefinitionById(ctx, columnInfo.getNewPortletId());
					}
					iManage.deleteColumn(id);
					writeAjaxData(true, null, null);
				}
			} else {
				// columnId is null
				writeAjaxData(false, null, "0");
			}
		} catch (BOSException e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		} catch (EASBizException e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		} catch (PortalBizException e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		} 
	}

	/**
	 * 获取模版列表
	 */
	public void getCmTemplate() {
		Context ctx = WebContextUtil.getEasContext(getRequest());
		try {
			ICMTemplate iCMTemplate = CMTemplateFactory
					.getLocalInstance(ctx);
			CMTemplateCollection cMTemplateCollection = iCMTemplate
					.getCMTemplateCollection();

			List<CmTemplateDto> list = new ArrayList<CmTemplateDto>();
			// A pseudo entry with id "00" heads the list. saveClass treats "00" (or a null id) as
			// "no template" and clears the class template.
			CmTemplateDto nullCmTemplateDto = new CmTemplateDto();
			nullCmTemplateDto.setId("00");
			nullCmTemplateDto.setTitle("无");
			list.add(nullCmTemplateDto);
			for (int i = 0; i < cMTemplateCollection.size(); i++) {
				CMTemplateInfo cmTemplateInfo = cMTemplateCollection.get(i);
				CmTemplateDto cmTemplateDto = new CmTemplateDto();
				cmTemplateDto.setId(cmTemplateInfo.getId().toString());
				cmTemplateDto.setTitle(cmTemplateInfo.getTitle());
				list.add(cmTemplateDto);
			}

			writeAjaxData(true, null, list);
		} catch (BOSException e) {
			e.printStackTrace();
			writeAjaxData(false, null, null);
		}
	}

	/**
	 * 获取分类详情
	 */
	public void getClassById() {
		String classId = getRequest().getParameter("id");
		try {
			// An empty id returns success with a null result rather than an error, matching
			// getColumn.
			if (!StringUtils.isEmpty(classId)) {
				Context ctx = WebContextUtil.getEasContext(getRequest());
				IContentManage iManage = ContentManageFactory.getLocalInstance(ctx);
				ClassDto classDto = new ClassDto();
				CMClassInfo classInfo = iManage.getClassInfo(classId.replaceAll(" ", "+"));
				classDto.setId(classInfo.getId().toString());
				classDto.setColumnID(classInfo.getColumnID().toString());
				// A class without a template sends an empty string, so the form gets a defined
				// value.
				if (classInfo.getTemplateID() != null) {
					classDto.setTempletID(classInfo.getTemplateID().toString());
				} else {
					classDto.setTempletID("");
				}

				// Name and description are read for the "L2" locale only, while saveClass writes
				// the same text to L1, L2, L3 and the default.
				classDto.setName(classInfo.getName(new Locale("L2")));
				classDto.setEditorRoleIDs(classInfo.getEditRoleIds());
				classDto.setEditorRoleNames(classInfo.getEditRoleNames());
				classDto.setDocAddRoleIDs(classInfo.getDocAddRoleIds());
				classDto.setDocAddRoleNames(classInfo.getDocAddRoleNames());

				classDto.setDesc(classInfo.getDescription(new Locale("L2")));
				writeAjaxData(true, null, classDto);
			} else {
				writeAjaxData(true, null, null);
			}
		} catch (BOSException e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		}
	}

	/**
	 * 保存分类
	 */
	public void saveClass() {
		ClassDto classDto = buildClassDto();
		Context ctx = WebContextUtil.getEasContext(getRequest());
		try {
			IContentManage iManage = ContentManageFactory
					.getLocalInstance(ctx);
			CMClassInfo classInfo = new CMClassInfo();
			ICMClass icmClass = CMClassFactory.getLocalInstance(ctx);
			// fID restores '+' from spaces and is used only when editing. The emptiness test below
			// checks the raw id, so both null and "" mean create.
			String fID = classDto.getId() == null ? null : classDto.getId().replaceAll(" ", "+");
			if (StringUtils.isEmpty(classDto.getId())) {

				classInfo.setId(null);
				// A parent is set only when parentID is non-empty; otherwise the new class has no
				// parent.
				if (classDto.getParentID() != null
						&& classDto.getParentID().length() > 0) {
					CMClassInfo parent = (CMClassInfo) icmClass.getValue(new ObjectUuidPK(
							BOSUuid.read(classDto
									.getParentID().replaceAll(" ", "+"))));
					classInfo.setParent(parent);
				}
				// The next number is the most recently created class's number plus one, for
				// example "117" gives "118", and "101" when no class exists yet. A non-numeric
				// latest number throws NumberFormatException, which none of the catch blocks
				// handle.
				CMClassCollection cM = icmClass.getCMClassCollection("order by createtime desc");
				String FNumber = null;
				if(cM!=null&&cM.size()>0){
					CMClassInfo cmi = cM.get(0);
					FNumber=String.valueOf(Integer.parseInt(cmi.getNumber())+1);
				}else {
					FNumber="101";
				}
				classInfo.setNumber(FNumber);
			} else {

				classInfo = (CMClassInfo) icmClass
						.getValue(new ObjectUuidPK(BOSUuid.read(fID)));
			}
			// The fields below apply to both new and edited classes, so an edit replaces column,
			// names, descriptions, roles and template with the submitted values.
			classInfo.setColumnID(BOSUuid.read(classDto.getColumnID().replaceAll(" ", "+")));
			
			// The single submitted name and description are copied into all three locales and the
			// default, so every locale shows the same text after a save.
			classInfo.setName(classDto.getName(), new Locale("L1"));
			classInfo.setName(classDto.getName(), new Locale("L2"));
			classInfo.setName(classDto.getName(), new Locale("L3"));
			classInfo.setName(classDto.getName());
			classInfo.setDescription(classDto.getDesc(), new Locale("L1"));
			classInfo.setDescription(classDto.getDesc(), new Locale("L2"));
			classInfo.setDescription(classDto.getDesc(), new Locale("L3"));
			classInfo.setDescription(classDto.getDesc());
			classInfo.setEditRoleIds(classDto.getEditorRoleIDs());
			classInfo.setDocAddRoleIds(classDto.getDocAddRoleIDs());
			if(classDto.getTempletID()!=null&&!"00".equals(classDto.getTempletID())){
				classInfo.setTemplateID(BOSUuid.read(classDto.getTempletID().replaceAll(" ", "+")));
			}else{
				classInfo.setTemplateID(null);
			}	
			// The saved primary key is returned as text so the page can select the class it just
			// created or edited.
			IObjectPK pk = iManage.saveClassInfo(classInfo);
			writeAjaxTextData(true, pk.toString());
		} catch (BOSException e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		} catch (EASBizException e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		} catch (UuidException e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		}

	}

	/**
	 * 删除分类
	 */
	public void deleteClass() {
		String classId = getRequest().getParameter("id");
		Context ctx = WebContextUtil.getEasContext(getRequest());
		try {
			if (!StringUtils.isEmpty(classId)) {
				ICMClass iCMClass = CMClassFactory
						.getLocalInstance(ctx);
				// Deletion refuses with "2" when subclasses exist and with "1" when the class
				// still has content. A missing id gives "0".
				if (iCMClass.exists(" where parent='" + escapeOql(classId) + "'")) {
					// any SubClass in this Class
					writeAjaxData(false, null, "2");
				} else {
					Object[] params = null;
					params = new Object[] { classId.replaceAll(" ", "+") };
					String sqlStr = "select top 1 FID from T_CM_Content where FClassID = ? ";
					IRowSet rowSet = DbUtil.executeQuery(ctx, sqlStr, params);
					if (rowSet.size() > 0) {
						// any CMContent in this Class
						writeAjaxData(false, null, "1");
					} else {
						IContentManage iManage = ContentManageFactory.getLocalInstance(ctx);
						String sql = "select FPARENTID from t_cm_class where FID = ? ";
						String id = classId.replaceAll(" ", "+");
						params = new Object[] { id };
						// If several rows come back, the loop keeps the last FPARENTID read.
						IRowSet result = DbUtil.executeQuery(ctx, sql, params);

						String fid = null;
						if (result.size() > 0) {
							while (result.next()) {
								fid = result.getString("FPARENTID");
							}

						}

						// This runs before the delete, so the parent's child count still includes
						// this class. A count of exactly 1 means it is the only child, and the
						// parent is marked as a leaf again.
						if (!StringUtil.isEmptyString(fid)) {
							params = new Object[] { fid };
							String sql1 = "select FID from t_cm_class where FPARENTID = ?";
							IRowSet result1 = DbUtil.executeQuery(ctx, sql1,
									params);

							if (result1.size() == 1) {
								String sql2 = "update t_cm_class set FISLEAF = 1 where FID = ?";
								DbUtil.execute(ctx, sql2, params);

							}
						}
						iManage.deleClassInfo(classId);
						writeAjaxData(true, null, null);
					}
				}
			} else {
				writeAjaxData(false, null, "0");
			}
		} catch (BOSException e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		} catch (SQLException e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		} catch (EASBizException e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		}
	}

	/**
	 * 跳转至栏目编辑页面
	 */
	public String toColumnDetail() throws BOSException {
		// The id parameter must be present: a missing one makes trim() throw. An empty or blank
		// value opens the add form.
		String columnId = getRequest().getParameter("id");
		Context ctx = WebContextUtil.getEasContext(getRequest());
		IContentManage iManage = ContentManageFactory
				.getLocalInstance(ctx);
		boolean ifAdmin = iManage.ifCMAdmin();
		getRequest().setAttribute("ifAdmin", ifAdmin);
		// 页面有查看和更新两种类型：如果columnId为空则为新增操作，不为空则为更新操作；
		// 然后从页面中获取该参数，handle相关列表，区分页面；
		if (columnId.trim().equals("")) {
			getRequest().setAttribute("uid", UUID.randomUUID().toString());
			getRequest().setAttribute("operType", "add");
		} else {
			getRequest().setAttribute("columnid", columnId);
			getRequest().setAttribute("uid", UUID.randomUUID().toString());
			getRequest().setAttribute("operType", "edit");
			
			// Sets whether the current user may edit this column, for the page to use.
			Boolean isColumnCanEdit = iManage.isColumnCanEdit(columnId);
			getRequest().setAttribute("isColumnCanEdit", isColumnCanEdit);
			
			// This one fixed column id is routed to its own "newArticle" view instead of the
			// normal editor.
			if (columnId.equals("tSFimQEREADgAAD5wKgSr7n/tuc=")) {
				return "newArticle";
			}
		}
		return "success";
	}

	/**
	 * 跳转至分类编辑页面
	 */
	public String toClassDetail() {
		// classId must be present, because trim() is called on it. The add and edit branches set
		// the same columnId and parentId attributes and differ only in operType and classid.
		String classId = getRequest().getParameter("id");
		String columnId = getRequest().getParameter("columnId");
		String parentId = getRequest().getParameter("parentId");
		if (classId.trim().equals("")) {
			getRequest().setAttribute("uid", UUID.randomUUID().toString());
			getRequest().setAttribute("operType", "add");
			getRequest().setAttribute("columnId", columnId);
			getRequest().setAttribute("parentId", parentId);
		} else {
			getRequest().setAttribute("classid", classId);
			getRequest().setAttribute("uid", UUID.randomUUID().toString());
			getRequest().setAttribute("operType", "edit");
			getRequest().setAttribute("columnId", columnId);
			getRequest().setAttribute("parentId", parentId);
		}
		return "success";
	}
    
	/**
	 * 删除栏目的默认图片
	 */
	public void deletePic(){ 
		String columnId = getRequest().getParameter("columnId");
		Context ctx = WebContextUtil.getEasContext(getRequest());
		// Without a columnId the response is failure with no result.
		if (columnId != null && !columnId.equals("")) {
			try {
				IContentManage iManage = ContentManageFactory.getLocalInstance(ctx);
				String id = columnId.replaceAll(" ", "+");
				CMColumnInfo columnInfo = iManage.getColumnInfo(id);
				String picId = columnInfo.getColumnPicture();
				// When a picture is set, its attachment link to the column is deleted and the
				// picture field is cleared and saved. A column with no picture still gets a
				// success response.
				if (!StringUtil.isEmptyString(picId)) {
					
					AttachmentServerManager asm = AttachmentManagerFactory.getServerManager(ctx);
					asm.deleteOneAssociation(columnId, picId);
					columnInfo.setColumnPicture(null);
					iManage.saveColumnInfo(columnInfo);
				}
				
				writeAjaxData(true, null, null);
			} catch (BOSException e) {
				e.printStackTrace();
				writeAjaxData(false, null, null);
			} catch (EASBizException e) {
				e.printStackTrace();
				writeAjaxData(false, null, null);
			}
		}else{
			// columnId is null
			writeAjaxData(false, null, null);
		}
	}
	
	/**
	 * 是否启用应用系统
	 */
	public void getIsEnableLightApp(){
		// Writes "true" or "false" as plain text. Any exception gives "false", and nothing is
		// logged.
		Context ctx = WebContextUtil.getEasContext(getRequest());
		boolean result = false;
		try{
			result = XTUtil.isEnableXTNews(ctx);
			writeData2Response(String.valueOf(result));
		}catch(Exception e){
			writeData2Response(String.valueOf(result));
		}
	}
	
	/**
	 * 获取所有栏目树 无权限判断
	 */
	public void getAllColumn() {
		Context ctx = WebContextUtil.getEasContext(getRequest());
		JSONArray result = null;
		ArrayList<TreeDto> treeNodes = new ArrayList<TreeDto>();
		try {
			IContentManage iManage = ContentManageFactory
					.getLocalInstance(ctx);
			IRowSet rowset = null;
			
			// The rows come from the content manager's admin column list. The nodes get no type,
			// unlike getColumnTree, and a blank TreeDto is always appended last.
			rowset = iManage.getAdminColumn();
			TreeDto newArticleNode = new TreeDto();
			while (rowset.next()) {
				TreeDto treeColumnNode = new TreeDto();
				String columnId = rowset.getString(1);
				String columnName = rowset.getString(2);
				treeColumnNode.setId(columnId);
				treeColumnNode.setName(columnName);
				treeColumnNode.setpId("0");
				treeColumnNode.setOpen(false);
				treeNodes.add(treeColumnNode);
			}
			treeNodes.add(newArticleNode);
			result = JSONArray.fromObject(treeNodes);
		} catch (BOSException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		if (treeNodes.size() == 0) {
			writeObjectData(null);
		} else {
			writeData2Response(result.toString());
		}
		
	}
	
	/**
	 * 根据ColumnID拿到该栏目下所有的类，无权限判断
	 */
	public void getAllClassByClumnId() {
		String columnId = getRequest().getParameter("columnId");
		Context ctx = WebContextUtil.getEasContext(getRequest());

		ArrayList<TreeDto> treeNodes = new ArrayList<TreeDto>();
		try {
			ICMClass iCMClass = CMClassFactory.getLocalInstance(ctx);
			CMClassCollection classCollection = iCMClass
					.getCMClassCollection("Where ColumnID='" + escapeOql(columnId)
							+ "' order by CreateTime asc ");
			int size = classCollection.size();
			for (int i = 0; i < size; i++) {
				CMClassInfo classInfo = classCollection
						.get(i);
				TreeDto treeClassNode = classInfo2TreeDto(classInfo,columnId);
				treeClassNode.setPower(true);
				treeNodes.add(treeClassNode);
			}
		} catch (BOSException e) {
			e.printStackTrace();
		}

		JSONArray result = null;
		
		result = JSONArray.fromObject(treeNodes);
		if (treeNodes.size() == 0) {
			writeObjectData(null);
		} else {
			writeData2Response(result.toString());
		}
	}
	
	/**
	 * 将classInfo转换为TreeDto
	 * 
	 * @param classInfo
	 */
	private TreeDto classInfo2TreeDto(CMClassInfo classInfo, String columnId) {
		Context ctx = WebContextUtil.getEasContext(getRequest());
		TreeDto treeClassNode = new TreeDto();
		String classId = classInfo.getId().toString();

		// Top-level classes (level 1) hang directly under their column; deeper classes hang under
		// their parent class, so the parent must be loaded on the info.
		int level = classInfo.getLevel();
		if (level == 1) {
			treeClassNode.setpId(columnId);
		} else {
			CMClassInfo parentClassInfo = classInfo.getParent();
			treeClassNode.setpId(parentClassInfo.getId().toString());
		}
		// The label uses the locale of the current context.
		String className = classInfo.getName(ctx.getLocale());

		treeClassNode.setId(classId);
		treeClassNode.setName(className);
		treeClassNode.setOpen(false);
		treeClassNode.setType("class");
		return treeClassNode;
	}

	/**
	 * 构建栏目明细对象
	 */
	private ColumnDto buildColumnDto() {
		ColumnDto columnDto = new ColumnDto();
		columnDto.setID(getRequest().getParameter("ID"));
		columnDto.setReadRightNames(getRequest().getParameter("readRightNames"));
		columnDto.setColumnType(getRequest().getParameter("columnType"));
		columnDto.setColumnName(getRequest().getParameter("columnName"));
		columnDto.setReadRightIDs(getRequest().getParameter("readRightIDs"));
		columnDto.setProcessInfo(getRequest().getParameter("processInfo"));
		columnDto
				.setClassAdminNames(getRequest().getParameter("classAdminNames"));
		columnDto.setClassAdminIDs(getRequest().getParameter("classAdminIDs"));
		columnDto.setEffect(getRequest().getParameter("effect"));
		columnDto.setIsDisplayMore(getRequest().getParameter("displayMore"));
		columnDto.setCreatPortlet(getRequest().getParameter("creatPortlet"));
		columnDto.setCuFilter(getRequest().getParameter("cuFilter"));
		columnDto.setPublishToDesktop(getRequest().getParameter("publishToDesktop"));
		columnDto.setPushToXT(getRequest().getParameter("pushToXT"));
		
		columnDto.setShowInNotice(getRequest().getParameter("showInNotice"));
		columnDto.setInNewPortlet(getRequest().getParameter("inNewPortlet"));
		
		columnDto.setDisplayAuthor(getRequest().getParameter("displayAuthor"));
		columnDto.setDisplayDate(getRequest().getParameter("displayDate"));
		columnDto.setDisplayClass(getRequest().getParameter("displayClass"));

		// Picture-type columns (PIC_NEWS, PICTURE, PIC_GROUP) read the count from displayPicCount
		// and all others from displayCount, because the form posts separate inputs for the two
		// cases.
		if (columnDto.getColumnType() != null
				&& (columnDto.getColumnType().equals(
						ColumnTypeEnum.PIC_NEWS.getName())
						|| columnDto.getColumnType().equals(
								ColumnTypeEnum.PICTURE.getName()) || columnDto
						.getColumnType().equals(
								ColumnTypeEnum.PIC_GROUP.getName()))) {
			columnDto.setDisplayCount(getRequest()
					.getParameter("displayPicCount"));
		} else {
			columnDto.setDisplayCount(getRequest().getParameter("displayCount"));
		}

		columnDto.setColCount(getRequest().getParameter("colCount"));
		columnDto.setScrollType(getRequest().getParameter("scrollType"));
		columnDto.setScrollCount(getRequest().getParameter("scrollCount"));
		columnDto.setViewCount(getRequest().getParameter("viewCount"));
		String contentWidth = getRequest().getParameter("contentWidth");
		// Width and height are parsed only when sent and non-empty. A non-numeric value throws
		// NumberFormatException.
		if (contentWidth != null && !contentWidth.equals("")) {
			columnDto.setContentWidth(Integer.parseInt(getRequest()
					.getParameter("contentWidth")));
		}
		
		String contentHight = getRequest().getParameter("contentHight");
		if (contentHight != null && !contentHight.equals("")) {
			columnDto.setContentHight(Integer.parseInt(getRequest()
					.getParameter("contentHight")));
		}
		
		columnDto.setPicShowType(getRequest().getParameter("picShowType"));
		columnDto.setCanContribute(getRequest().getParameter("canContribute"));
		columnDto.setSubEdit(getRequest().getParameter("subEdit"));
		columnDto
				.setLinkPicShowType(getRequest().getParameter("linkPicShowType"));
		columnDto.setDesc(getRequest().getParameter("desc"));

		// When a file was uploaded, it is copied to the upload folder and described as a
		// FileModel. Checked errors are rethrown unchecked, so saveColumn's catch reports them
		// only if raised inside its try.
		File file = getUpload();
		if (file != null) {
			try {
				copyFile2UploadFolder();
				FileModel picFile = buildFileModel4Upload();
				columnDto.setPicFile(picFile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			} catch (PortalBizException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			} catch (IOException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}
		}

		return columnDto;
	}

	/**
	 * 构建栏目分类明细对象
	 */
	private ClassDto buildClassDto() {
		ClassDto classDto = new ClassDto();
		classDto.setId(getRequest().getParameter("id"));
		classDto.setName(getRequest().getParameter("name"));
		classDto.setDocAddRoleIDs(getRequest().getParameter("docAddRoleIDs"));
		classDto.setEditorRoleIDs(getRequest().getParameter("editorRoleIDs"));
		classDto.setTempletID(getRequest().getParameter("templetID"));
		classDto.setDesc(getRequest().getParameter("desc"));
		classDto.setColumnID(getRequest().getParameter("columnID"));
		classDto.setParentID(getRequest().getParameter("parentID"));
		return classDto;
	}

	/**
	 * 将栏目CMColumnInfo转换为ColumnDto
	 * 
	 * @param columnInfo
	 */
	private ColumnDto CMColumnInfoToColumn(CMColumnInfo columnInfo) {
		// Only the "L2" name and description reach the DTO. The L1 and L3 getName and
		// getDescription calls, and the DisplayName and Description objects, have their results
		// discarded.
		ColumnDto columnDto = new ColumnDto();
		columnDto.setID(columnInfo.getId().toString());
		columnDto.setReadRightNames(columnInfo.getReadroleNames());
		columnDto.setColumnType(columnInfo.getColumnType() == null ? null
				: String.valueOf(columnInfo.getColumnType().getName()));

		// 获取本地语言
		new DisplayName();
		columnInfo.getName(new Locale( "L1" ));
		String namel2 = columnInfo.getName(new Locale( "L2" ));
		columnInfo.getName(new Locale("L3"));
		columnDto.setColumnName(namel2);

		columnDto.setReadRightIDs(columnInfo.getReadroleIds());
		columnDto.setProcessInfo(columnInfo.getProcessInfo());
		columnDto.setClassAdminNames(columnInfo.getAdminRoleNames());
		columnDto.setClassAdminIDs(columnInfo.getAdminRoleIds());
		// Boolean flags are sent as "true" or "false" strings, the same form buildColumnDto later
		// reads back from the request.
		columnDto.setEffect(Boolean.toString(columnInfo.isEffect()));
		columnDto.setIsDisplayMore(Boolean.toString(columnInfo
				.isDisplayMore()));
		columnDto.setCreatPortlet(Boolean.toString(columnInfo.isCreatPortlet()));
		columnDto.setCuFilter(Boolean.toString(columnInfo.isCuFilter()));
		columnDto.setPublishToDesktop(String.valueOf(columnInfo.isPublishToDesktop()));
		columnDto.setPushToXT(String.valueOf(columnInfo.isPublishToXTtop()));
		columnDto.setShowInNotice(String.valueOf(columnInfo.isShowInNotice()));
		columnDto.setInNewPortlet(String.valueOf(columnInfo.isInNewPortlet()));
		columnDto.setDisplayAuthor(Boolean.toString(columnInfo.isDisplayAuthor()));
		columnDto.setDisplayDate(String.valueOf(columnInfo.isDisplayDate()));
		columnDto.setDisplayClass(String.valueOf(columnInfo.isDisplayClass()));
		// 显示数默认为5
		columnDto.setDisplayCount(String.valueOf(columnInfo
				.getDisplayCount() == 0 ? 5 : columnInfo.getDisplayCount()));
		columnDto.setColCount(String.valueOf(columnInfo.getColCount()));
		columnDto.setScrollType(columnInfo.getScrollType() == null ? null
				: String.valueOf(columnInfo.getScrollType().getName()));
		columnDto.setScrollCount(String.valueOf(columnInfo.getScrollCount()));
		// The picture count gets the same value as the display count, with the same default of 5,
		// so either form input shows it whichever branch buildColumnDto later reads.
		columnDto.setDisplayPicCount(String.valueOf(columnInfo
				.getDisplayCount() == 0 ? 5 : columnInfo.getDisplayCount()));
		columnDto.setContentWidth(columnInfo.getContentWidth());
		columnDto.setContentHight(columnInfo.getContentHight());
		columnDto.setPicShowType(columnInfo.getPicShowType() == null ? null
				: String.valueOf(columnInfo.getPicShowType().getValue()));
		columnDto.setCanContribute(String.valueOf(columnInfo
				.isCanContribute()));
		columnDto.setSubEdit(columnInfo.getSubEditOrWorkFlow());
		columnDto.setLinkPicShowType(columnInfo.getLinkPicShowType() == null ? null
				: String.valueOf(columnInfo.getLinkPicShowType().getValue()));
		// 获取本地语言
		new Description();
		columnInfo.getDescription(new Locale("L1"));
		String descl2 = columnInfo.getDescription(new Locale("L2"));
		columnInfo.getDescription(new Locale("L3"));
		columnDto.setDesc(descl2);
		columnDto.setViewCount(String.valueOf(columnInfo.getViewCount()));
		return columnDto;
	}

	/**
	 * 构建上传文件数据传输对象
	 * 
	 * @throws FileNotFoundException
	 * @throws IOException
	 * @throws PortalBizException
	 */
	private FileModel buildFileModel4Upload() throws FileNotFoundException,
			IOException, PortalBizException {

		FileModel fileModel = null;

		fileModel = new FileModel();

		// Path, name, content type, bytes and length come from the base class's upload state. The
		// image is then decoded to record its height and width.
		fileModel.setUploadFilePath(getUpload().getAbsolutePath());
		fileModel.setUploadFileName(getUploadFileName());
		fileModel.setUploadContentType(getUploadContentType());
		fileModel.setUploadFileContent(getFileContent(getUpload()));
		fileModel.setLength(getUpload().length());
		FileInputStream fileInputStream = null;
		try {
			fileInputStream = new FileInputStream(getUpload());
			BufferedImage image = ImageIO.read(fileInputStream);
			// ImageIO.read returns null when no installed reader can decode the file, so a
			// non-image upload ends with a PortalBizException carrying the code "405".
			if (image == null) {
				throw new PortalBizException("405");
			}
			fileModel.setHeight(image.getHeight());
			fileModel.setWidth(image.getWidth());
		} finally {
			// The stream is closed in finally, so it is released even when decoding throws or the
			// file is not an image.
			if (fileInputStream != null) {
				fileInputStream.close();
			}
		}
		return fileModel;
	}

	/**
	 * 输出致页面的json数据
	 * 
	 * @param success
	 *            是否成功
	 * @param result
	 *            返回的结果对象
	 */
	private void writeAjaxTextData(boolean success, Object result) {
		// A null result is sent as an empty string. The JSON is written with the HTML content
		// type.
		Object tempResult = result == null ? "" : result;
		Map<String, Object> ajaxData = new HashMap<String, Object>();
		ajaxData.put("success", success);
		ajaxData.put("result", tempResult);
		writeObjectData(JSONObject.fromObject(ajaxData).toString(),
				ResponseContentTypeEnum.HTML);
	}

	/**
	 * 展示JSON数据
	 * 
	 * @param data
	 */
	private void writeData2Response(String data) {
		HttpServletResponse response = getResponse();
		// The body is sent as text/json in UTF-8. A write failure is only logged, so the client
		// may get an empty or partial body.
		response.setContentType("text/json;charset=utf-8");
		try {
			response.getWriter().write(data);
			response.getWriter().flush();
		} catch (IOException e) {
			logger.error("Response回写数据出错", e);
		}
	}

	/**
	 * 转义过滤条件字符串中的单引号
	 */
	private static String escapeOql(String value) {
		// Doubling each single quote keeps the value inside its quoted OQL literal, for example
		// "a'b" becomes "a''b"; null stays null.
		return value == null ? null : value.replace("'", "''");
	}
	  
    /**  
     * @param ctx  
     * @return 当前用户对于栏目有分类管理权限的栏目集合  
     * @throws BOSException 
     */  
    private  IRowSet getEditColumn(Context ctx) throws BOSException 
    {  
    	String sqlStr = null;
		Object[] params = null;  
        // The values fill the three '?' marks in order: control unit id, then the caller for the
        // edit-role check, then the caller again for the document-add role check.
        params = new Object[] { ContextUtil.getCurrentCtrlUnit(ctx).getId().toString(), ctx.getCaller().toString(), ctx.getCaller().toString()};
        StringBuffer sqlBfFilter = new StringBuffer();
        sqlBfFilter.append("select distinct(FID)");  
        sqlBfFilter.append(",FName_");  
        // The locale text becomes part of the column name, FName_<locale>, so the localized name
        // column is chosen by the context locale.
        sqlBfFilter.append(ctx.getLocale().toString());
        sqlBfFilter.append(",FCOLUMNTYPE"); 
        sqlBfFilter.append(",FSubEditOrWorkFlow"); 
        sqlBfFilter.append(" from T_CM_Column");  
        // A column qualifies when it is effective, belongs to the current control unit or has
        // FCuFilter set, and at least one of its classes gives one of the user's roles edit or
        // document-add rights.
        sqlBfFilter.append(" where FEffect=1 and ( FControlUnitID = ? or FCuFilter = 1 )");  
        sqlBfFilter.append(" and ((FID in (select a.FColumnID from T_CM_Class a, T_CM_ClassEditRole b, T_PM_UserRoleOrg c where a.FID=b.FClassID and b.FRoleID = c.FRoleID and c.FUserID =");  
        sqlBfFilter.append("?");  
        sqlBfFilter.append("))");  
        sqlBfFilter.append(" or (FID in (select a.FColumnID from T_CM_Class a, T_CM_DocAddRole b, T_PM_UserRoleOrg c where a.FID=b.FClassID and b.FRoleID = c.FRoleID and c.FUserID =");  
        sqlBfFilter.append("?");  
        sqlBfFilter.append(")))");  
        sqlBfFilter.append("  order by FName_"); 
        sqlBfFilter.append(ctx.getLocale().toString()); 
        sqlBfFilter.append(" asc"); 
        sqlStr = sqlBfFilter.toString();
        return DbUtil.executeQuery(ctx, sqlStr, params);
    }  
      
    /**  
     * @param ctx  
     * @return 当前用户对于栏目有阅读权限的栏目集合  
     * @throws BOSException 
     */  
    private IRowSet getReadColumn(Context ctx) throws BOSException   
    {  
    	String sqlStr = null;
		Object[] params = null;
        // The values fill the '?' marks in order: control unit id and caller for the first branch,
        // then control unit id again for the second.
        params = new Object[] {ContextUtil.getCurrentCtrlUnit(ctx).getId().toString(), ctx.getCaller().toString(), ContextUtil.getCurrentCtrlUnit(ctx).getId().toString()};
        StringBuffer sqlBfFilter = new StringBuffer();
        sqlBfFilter.append(" select distinct(FID)");  
        sqlBfFilter.append(",FName_");  
        sqlBfFilter.append(ctx.getLocale().toString());
        sqlBfFilter.append(",FCOLUMNTYPE"); 
        sqlBfFilter.append(",FSubEditOrWorkFlow"); 
        sqlBfFilter.append(" from (");  
        sqlBfFilter.append(" select a.FID");  
        sqlBfFilter.append(",a.FName_");  
        sqlBfFilter.append(ctx.getLocale().toString());
        sqlBfFilter.append(",a.FCOLUMNTYPE"); 
        sqlBfFilter.append(",a.FSubEditOrWorkFlow"); 
        sqlBfFilter.append(" from T_CM_Column a, T_CM_ColumnReadRight b, T_PM_UserRoleOrg c");  
        sqlBfFilter.append(" where a.FEffect=1 and (a.FControlUnitID = ? or FCuFilter = 1)");  
        sqlBfFilter.append(" and a.FID = b.FColumnID and b.FRoleID = c.FRoleID");  
        sqlBfFilter.append(" and c.FUserID = ?");  
        // The second branch adds effective columns with no read-right rows at all, which every
        // user can read. UNION drops rows returned by both branches.
        sqlBfFilter.append(" union select FID ");  
        sqlBfFilter.append(",FName_");  
        sqlBfFilter.append(ctx.getLocale().toString());
        sqlBfFilter.append(",FCOLUMNTYPE"); 
        sqlBfFilter.append(",FSubEditOrWorkFlow ");  
        sqlBfFilter.append(" from T_CM_Column where FEffect=1 and (FControlUnitID = ? or FCuFilter = 1)");  
        sqlBfFilter.append(" and FID not in ( select FColumnID from T_CM_ColumnReadRight)"); 
        sqlBfFilter.append(") a"); 
        sqlStr = sqlBfFilter.toString();
        return DbUtil.executeQuery(ctx, sqlStr, params);
    }
    
    
    /**  
     * @return 当前用户对于栏目有管理权限的栏目集合  
     * @throws BOSException  
     */  
    protected  IRowSet getAdminColumn(Context ctx) throws BOSException  
    {  
    	String sqlStr = null;
		Object[] params = null;
        // The values fill the '?' marks in order: control unit id, then caller. Unlike the edit
        // and read queries, this one has no FEffect or FCuFilter condition, so non-effective
        // columns of the unit are included.
        params = new Object[] { ContextUtil.getCurrentCtrlUnit(ctx).getId().toString(), ctx.getCaller().toString()};
        StringBuffer sqlBfFilter = new StringBuffer();
        sqlBfFilter.append("select distinct(a.FID)");  
        sqlBfFilter.append(",a.FName_");  
        sqlBfFilter.append(ctx.getLocale().toString());
        // Only three fields are selected here, so unlike the other two helpers there is no
        // FSubEditOrWorkFlow in column 4.
        sqlBfFilter.append(",FCOLUMNTYPE"); 
        sqlBfFilter.append(" from T_CM_Column a, T_CM_ClassAdmin b, T_PM_UserRoleOrg c");  
        sqlBfFilter.append(" where a.FControlUnitID = ?");  
        sqlBfFilter.append(" and a.FID = b.FColumnID and b.FRoleID = c.FRoleID");  
        sqlBfFilter.append(" and c.FUserID = ?");  
        sqlBfFilter.append("  order by a.FName_"); 
        sqlBfFilter.append(ctx.getLocale().toString()); 
        sqlBfFilter.append(" asc"); 
        sqlStr = sqlBfFilter.toString();
        return DbUtil.executeQuery(ctx, sqlStr, params);
    }

	/**
	 * 左侧  增加分类  是否具有权限
	 */
	public void haveClassAddPermi() {
		String nodeType = getRequest().getParameter("nodeType");
		String nodeId = getRequest().getParameter("nodeId");
		Context ctx = WebContextUtil.getEasContext(getRequest());
		IContentManage iManage =null;
		boolean canAdd = false;
		try{
			iManage = ContentManageFactory.getLocalInstance(ctx);
			// Checks run in order and the first one that grants access answers success: CM
			// administrator, then column edit rights for a "clumn" node, then class edit rights
			// for a "class" node. If none grants it, the answer is failure.
			canAdd = iManage.ifCMAdmin();
			if (canAdd){
				writeAjaxData(true, null, null); 
				return;
			}
			//判断是否具有栏目修改权限
			if ("clumn".equals(nodeType)){
				canAdd = iManage.isColumnCanEdit(nodeId);
				if (canAdd){
					writeAjaxData(true, null, null); 
					return;
				}
			}
			//判断是否具有分类修改权限
			if ("class".equals(nodeType)){
				canAdd = isClassCanEdit(ctx,nodeId);
				if (canAdd){
					writeAjaxData(true, null, null); 
					return;
				}
			}
			writeAjaxData(false, null, null); 
		} catch (BOSException e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		}
	}
	
	/**
	 * 左侧  删除分类  是否具有权限
	 */
	public void haveRemoveClassPermi(){
		String nodeType = getRequest().getParameter("nodeType");
		String nodeId = getRequest().getParameter("nodeId");
		Context ctx = WebContextUtil.getEasContext(getRequest());
		IContentManage iManage =null;
		boolean canRemove = false;
		try{
			iManage = ContentManageFactory.getLocalInstance(ctx);
			// For anyone but an administrator, only "class" nodes can pass, through edit rights on
			// the class's own column or on its parent class. Rights on the class itself are not
			// checked.
			canRemove = iManage.ifCMAdmin();
			if (canRemove){
				writeAjaxData(true, null, null); 
				return;
			}
			if ("class".equals(nodeType)){
				ICMClass iCMClass = CMClassFactory.getLocalInstance(ctx);
				// The node id is used as the primary key without turning spaces back into '+'.
				CMClassInfo info = (CMClassInfo)iCMClass.getValue(new ObjectUuidPK(nodeId));
				canRemove = iManage.isColumnCanEdit(info.getColumnID().toString());
				if (canRemove){
					writeAjaxData(true, null, null); 
					return;
				}
				
				CMClassInfo parentInfo = info.getParent();
				if (parentInfo != null){
					String parentId = parentInfo.getId().toString();
					canRemove = isClassCanEdit(ctx,parentId);
					if (canRemove){
						writeAjaxData(true, null, null); 
						return;
					}
				}
			}
			writeAjaxData(false, null, null);
		} catch (BOSException e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		} catch (EASBizException e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		}
	}
	
	
	protected  boolean isClassCanEdit(Context ctx,String classId) throws BOSException 
    {
    	boolean flag = false;
    	String sqlStr = null;
		Object[] params = null;
        // The values fill the '?' marks in order: control unit id, caller, class id. The class
        // passes when any of the user's roles holds an edit role on it.
        params = new Object[] { ContextUtil.getCurrentCtrlUnit(ctx).getId().toString(),  ctx.getCaller().toString(),classId};
        StringBuffer sqlBfFilter = new StringBuffer();
        sqlBfFilter.append("select count(a.FID)");
        sqlBfFilter.append(" from T_CM_Class a, t_cm_ClassEditRole b, T_PM_UserRoleOrg c");  
        sqlBfFilter.append(" where a.FControlUnitID = ?");  
        sqlBfFilter.append(" and a.FID = b.FClassID and b.FRoleID = c.FRoleID");  
        sqlBfFilter.append(" and c.FUserID = ?");  
        sqlBfFilter.append(" and b.FClassID = ?"); 
        sqlStr = sqlBfFilter.toString();
        try{
        	IRowSet rowSet = DbUtil.executeQuery(ctx, sqlStr, params);
        	// A count above zero grants access. Any exception, including from the query, is
        	// ignored and the answer is false.
        	if (rowSet.next() && rowSet.getInt(1) > 0){
        		flag = true;
        	}
        } catch(Exception e){
        	
        }
        return flag;
    }
}
