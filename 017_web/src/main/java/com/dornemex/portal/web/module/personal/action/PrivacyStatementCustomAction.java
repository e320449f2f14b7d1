/*
 * Serves the admin pages for custom privacy statements. Each public handler reads HTTP request
 * parameters and works through a PrivacyStatementCustomService. Most handlers answer through the
 * inherited writeAjaxData; editPrivacyContent instead returns a result name and leaves the
 * statement and an operatorStatus on the request. Entities are built from request parameters by
 * biludEntity for savePrivacyContent and by biludEditEntity for updatePrivacyContent. A statement
 * is identified by its number and version pair, and whether it is signed decides which edit
 * actions it allows.
 */
package com.dornemex.portal.web.module.personal.action;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.eas.base.permission.Administrator;
import com.dornemex.eas.base.permission.IUser;
import com.dornemex.eas.base.permission.UserFactory;
import com.dornemex.eas.base.permission.UserInfo;
import com.dornemex.eas.base.uiframe.globlelogin.GlobleLoginConfigFactory;
import com.dornemex.eas.base.uiframe.globlelogin.GlobleLoginConfigInfo;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.util.FilterSpecialCharactersTool;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.personal.dao.PrivacyStatementCustomDAO;
import com.dornemex.portal.biz.module.personal.entity.PrivacyStatementCustom;
import com.dornemex.portal.biz.module.personal.entity.PrivacyStatementCustomNoHtml;
import com.dornemex.portal.biz.module.personal.service.PrivacyStatementCustomService;
import com.dornemex.util.StringUtils;

import java.sql.Timestamp;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PrivacyStatementCustomAction extends BaseAction {

	private static final long serialVersionUID = 1L;
	private static Logger logger = LoggerFactory.getLogger(PrivacyStatementCustomAction.class);

	
	/**
	 * Looked up by bean name once, when the action instance is created; every handler below goes
	 * through this instance.
	 */
	private PrivacyStatementCustomService privacyStatementCustomService = (PrivacyStatementCustomService) PortalServiceLocator
			.getBean("privacyStatementCustomService");

	private PrivacyStatementCustomDAO privacyStatementCustomDAO;
	
	/**
	 * These values are compared with the type, addType and operatorStatus parameters. ADD, UPDATE,
	 * ITERATION and COPY are also returned by editPrivacyContent as result names, while VIEW is
	 * matched against viewContent ignoring case.
	 */
	private static final String ITERATION = "iteration";//增加迭代
	private static final String ADD = "add"; //新增
	private static final String UPDATE = "update"; //修改
	private static final String VIEW = "view";//查看
	private static final String COPY = "copy";//复制
	
	/**
	 * STATUS_DISABLE is compared ignoring case with the type parameter in updatePrivacyStatusById,
	 * and it is the status biludEditEntity always stores.
	 */
	public static final String STATUS_ENABLE = "ENABLE";// 启用
	public static final String STATUS_DISABLE = "DISABLE";// 停用
	
	protected PagingParam pagingParam;
	
	public PagingParam getPagingParam() {
		return pagingParam;
	}

	public void setPagingParam(PagingParam pagingParam) {
		this.pagingParam = pagingParam;
	}

	/**
	 * 判断是否可编辑
	 */
	public void checkIsSignedById() {
		// The signed flag for the given id is sent as the success flag of the reply, with no
		// message and no data.
		Context ctx = WebContextUtil.getEasContext(getRequest());
		HttpServletRequest request = getRequest();
		String id = request.getParameter("id");
		boolean isSigned = privacyStatementCustomService.checkIsSigned(ctx, id);
		writeAjaxData(isSigned, null, null);
	}
	
	/**
	 * 判断是否可编辑
	 */
	public void checkIsCanUpdate() {
	}
	
	/**
	 * 编辑用户隐私代码
	 */
	public String editPrivacyContent() throws BOSException, EASBizException {
		// A user found with an id is refused with a false reply and an empty message unless the
		// login name is "administrator" or Administrator.isAdmin accepts the user id. The same
		// guard opens every write handler below.
		Context ctx = WebContextUtil.getEasContext(getRequest());
		IUser iUser = UserFactory.getLocalInstance(ctx);
		UserInfo user = iUser.getUser(ctx.getUserName());
		// 非管理员无权操作
		if (user != null && user.getId() != null && !"administrator".equals(ctx.getUserName())
				&& !Administrator.isAdmin(user.getId())) {
			writeAjaxData(false, null, "");
			return null;
		}
		
		JSONObject result = new JSONObject();
		HttpServletRequest request = getRequest();
		String viewContent = request.getParameter("viewContent");
		String type = request.getParameter("type");
		//新增的情况
		if (ADD.equals(type)) {
			request.setAttribute("operatorStatus", ADD);
			return ADD;
		} 
		String id = request.getParameter("id");
		if (StringUtils.isEmpty(id)) {
			writeAjaxData(true, null, result);
		}
		PrivacyStatementCustom privacyContent = null;
		
		// The isView attribute is true only when viewContent equals "view", ignoring case,
		// whatever the type is.
		request.setAttribute("isView", "view".equalsIgnoreCase(viewContent));

		//修改和查看的情况
		if (UPDATE.equals(type) || VIEW.equalsIgnoreCase(viewContent)) {
			try {
				if (!VIEW.equalsIgnoreCase(viewContent)) {
					// 已签署则不可修改
					if (privacyStatementCustomService.checkIsSigned(ctx, id)) {
						writeAjaxData(true, null, "");
						return null;
					}
				} 
				privacyContent = privacyStatementCustomService.findPrivacyContent(id);
				request.setAttribute("privacyContent", privacyContent);
				// Both update and view use the UPDATE page; only the operatorStatus attribute
				// tells them apart.
				request.setAttribute("operatorStatus", UPDATE.equals(type) ? UPDATE : VIEW);
				return UPDATE;
				
			} catch (DataAccessException e) {
				e.printStackTrace();
			}
			
		} else if(ITERATION.equals(type)){//增加迭代的情况
			
			try {
				// 未签署则不能增加迭代
				if (!privacyStatementCustomService.checkIsSigned(ctx, id)) {
					writeAjaxData(true, null, "");
					return null;
				} 
				privacyContent = privacyStatementCustomService.findPrivacyContent(id);
				request.setAttribute("privacyContent", privacyContent);
				request.setAttribute("operatorStatus", ITERATION);
				return ITERATION;
				
			} catch (DataAccessException e) {
				e.printStackTrace();
			}
			
		} else if (COPY.equals(type)) {
			try {
				privacyContent = privacyStatementCustomService.findPrivacyContent(id);
				
				//将ID修改为空，达到复制的目的
				privacyContent.setId("");
				
				// With the id emptied, a later updatePrivacyContent call with operatorStatus copy
				// and no id takes the insert path in updateSavePrivacyContent.
				request.setAttribute("privacyContent", privacyContent);
				request.setAttribute("operatorStatus", COPY);
				return COPY;
				
			} catch (DataAccessException e) {
				e.printStackTrace();
			}
		}
	
		// Reached when type matches no branch, or when a lookup above threw DataAccessException.
		return null;
	}

	/**
	 * 保存用户隐私代码
	 */
	public void savePrivacyContent() throws BOSException, EASBizException {
		
		Context ctx = WebContextUtil.getEasContext(getRequest());
		IUser iUser = UserFactory.getLocalInstance(ctx);
		UserInfo user = iUser.getUser(ctx.getUserName());
		// 非管理员无权操作
		if (user != null && user.getId() != null && !"administrator".equals(ctx.getUserName())
				&& !Administrator.isAdmin(user.getId())) {
			writeAjaxData(false, null, "");
			return;
		}
		
		// biludEntity returns null when the request holds XML special characters, and the method
		// then ends without writing a reply.
		PrivacyStatementCustom entity = biludEntity();
		if (entity == null) return;
		String checkResult = checkEmpty(entity);
		if (checkResult != null) {
			writeAjaxData(false, null, checkResult);
			return;
		}
		HttpServletRequest request = getRequest();
		// Add and iteration both refuse an existing number and version pair and then insert. For
		// any other addType nothing is saved, but a success reply with an empty result object is
		// still written.
		String addType = request.getParameter("addType");
		JSONObject result = new JSONObject();

		try {
			//如果是新增执行
			if (ADD.equals(addType)) {
				
				PrivacyStatementCustom privacyCheck = privacyStatementCustomService.findPrivacyContent(entity.getNumber(), entity.getVersion());
				if (privacyCheck != null) {
					// For example, number P01 with version 2 gives "P01(2) 已存在，请重新填写！".
					writeAjaxData(false, null, privacyCheck.getNumber()+ "(" +privacyCheck.getVersion() +") 已存在，请重新填写！");
					return;
				}
				
				privacyStatementCustomService.addPrivacyContent(entity);
				// contentId is read from the entity after the add call and not from a return
				// value.
				result.put("contentId", entity.getId());
			} else if (ITERATION.equals(addType)) {
				PrivacyStatementCustom check = privacyStatementCustomService.findPrivacyContent(entity.getNumber(), entity.getVersion());
				if (check != null) {
					writeAjaxData(false, null, check.getNumber() + "(" + check.getVersion() + ") 已存在，请重新填写！");
					return;
				}
				privacyStatementCustomService.addPrivacyContent(entity);
				result.put("contentId", entity.getId());
			}
			
			writeAjaxData(true, null, result);
			
		} catch (DataAccessException e) {
			e.printStackTrace();
			writeAjaxData(false, null, null);
			
		} catch (Exception e) {
			e.printStackTrace();
			writeAjaxData(false, null, null);
			
		}
	}
	
	/**
	 * 保存用户隐私代码
	 */
	private void updateSavePrivacyContent(Context ctx, PrivacyStatementCustom entity, String operatorStatus) {
		
		String checkResult = checkEmpty(entity);
		if (checkResult != null) {
			writeAjaxData(false, null, checkResult);
			return;
		}

		try {
			JSONObject result = new JSONObject();
			// 编码 版本，重复校验
			boolean isRepeat = privacyStatementCustomService.isRepeatPrivacy(ctx, entity.getNumber(), entity.getVersion(), null);
			if (isRepeat) {
				checkNumberAndVersionRepeat(entity.getNumber(), entity.getVersion());
				return;
			}
			
			// Unlike addPrivacyContent, this call returns the new id, and that id is sent back as
			// contentId.
			String id = privacyStatementCustomService.addPrivacyContent2(entity);
			// 复制保存后 返回
			result.put("contentId", id);
			writeAjaxData(true, null, result);
		} catch (DataAccessException e) {
			e.printStackTrace();
			writeAjaxData(false, null, null);
		} catch (Exception e) {
			e.printStackTrace();
			writeAjaxData(false, null, null);
		}
	}

	/**
	 * 编码 版本 重复
	 */
	private void checkNumberAndVersionRepeat(String number,String version) {
		// For example, number P01 with version 2 gives "编码：P01，版本：2，已经存在，不能重复！".
		writeAjaxData(false, null, "编码：" + number + "，版本：" + version + "，已经存在，不能重复！");
	}
	
	/**
	 * 是否空值判断
	 */
	private String checkEmpty(PrivacyStatementCustom entity) {
		// Checks run in the order number, display name, version, and only the first failure is
		// reported. With both number and version empty, the caller sees only "编码不能为空!".
		if (StringUtils.isEmpty(entity.getNumber())) {
			return "编码不能为空!";
		}
		if (StringUtils.isEmpty(entity.getDisplayName())) {
			return "名称不能为空!";
		}
		if (StringUtils.isEmpty(entity.getVersion())) {
			return "版本不能为空!";
		}
		return null;
	}
	
	/**
	 * 根据Id查找
	 */
	public void findPrivacyContentById() {
		String id = getRequest().getParameter("id");
		try {
			PrivacyStatementCustom entity = privacyStatementCustomService.findPrivacyContent(id);
			JSONObject result = new JSONObject();
			// The loaded entity goes out under the key "entity"; the net.sf.json library
			// serialises it into the JSON reply.
			result.put("entity", entity);
			writeAjaxData(true, null, result);
		} catch (DataAccessException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 批量删除
	 */
	public void deletePrivacyContentByIds() throws BOSException, EASBizException {
		Context ctx = WebContextUtil.getEasContext(getRequest());
		IUser iUser = UserFactory.getLocalInstance(ctx);
		UserInfo user = iUser.getUser(ctx.getUserName());
		// 非管理员无权操作
		if (user != null && user.getId() != null && !"administrator".equals(ctx.getUserName())
				&& !Administrator.isAdmin(user.getId())) {
			writeAjaxData(false, null, "");
			return;
		}
		
		String ids = getRequest().getParameter("ids");
		if (StringUtils.isEmpty(ids)) {
			writeAjaxData(false, null, "请选择数据！");
			return;
		}
		// Ids are separated by semicolons: "a;b;" splits into ["a","b"], because String.split
		// drops trailing empty strings.
		String[] split = ids.split(";");

		try {

			// An empty or null result means success. Any other text is the service's failure
			// message and is passed on as it is.
			String result = privacyStatementCustomService.deletePrivacyContentByIds(ctx, split);
			if (StringUtils.isEmpty(result)) {
				writeAjaxData(true, null, null);
			} else {
				writeAjaxData(false, null, result);
			}

		} catch (DataAccessException e) {
			e.printStackTrace();
			writeAjaxData(false, null, "删除失败！");
			
		}
	}
	
	/**
	 * 启用 - 停用
	 */
	public void updatePrivacyStatusById() throws BOSException, EASBizException {
		Context ctx = WebContextUtil.getEasContext(getRequest());
		IUser iUser = UserFactory.getLocalInstance(ctx);
		UserInfo user = iUser.getUser(ctx.getUserName());
		// 非管理员无权操作
		if (user != null && user.getId() != null && !"administrator".equals(ctx.getUserName())
				&& !Administrator.isAdmin(user.getId())) {
			writeAjaxData(false, null, "");
			return;
		}
		
		String id = getRequest().getParameter("id");
		String status = getRequest().getParameter("type");

		try {
			//停用时，判断是否已经开启平台参数
			if(STATUS_DISABLE.equalsIgnoreCase(status)) {
				GlobleLoginConfigInfo info = GlobleLoginConfigFactory.getLocalInstance(ctx).getGlobleConfig(ctx);
				if(info != null && "2".equalsIgnoreCase(info.getPrivacyStatement())) {
					writeAjaxData(false, null, "isOpenPrivacy");
					return;
				}

			}
			// This uses the same result convention as the delete handler: empty means success, and
			// other text is the failure message.
			String result = privacyStatementCustomService.updatePrivacyStatusById(id, status);
			if (StringUtils.isEmpty(result)) {
				writeAjaxData(true, null, null);
			} else {
				writeAjaxData(false, null, result);
			}
			
		} catch (DataAccessException e) {
			e.printStackTrace();
			writeAjaxData(false, null, "更新失败！");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * 后台列表查询
	 */

	public void findAllPrivacyContent() {
		try {
			Context ctx = WebContextUtil.getEasContext(getRequest());
			// The single filter text is passed to the service, which matches it against the name
			// and the number. Paging output is written through the inherited writePagingResult.
			String numberORdisplayName = getRequest().getParameter("numberORdisplayName"); //名称 和编码
			PagingResult<PrivacyStatementCustomNoHtml> pagingResult = privacyStatementCustomService
					.findPrivacyContentList(ctx, numberORdisplayName);
			writePagingResult(pagingResult);
		} catch (DataAccessException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 更新隐私代码内容
	 */
	public void updatePrivacyContent() throws BOSException, EASBizException {
		Context ctx = WebContextUtil.getEasContext(getRequest());
		HttpServletRequest request = getRequest();
		
		IUser iUser = UserFactory.getLocalInstance(ctx);
		UserInfo user = iUser.getUser(ctx.getUserName());
		// 非管理员无权操作
		if (user != null && user.getId() != null && !"administrator".equals(ctx.getUserName())
				&& !Administrator.isAdmin(user.getId())) {
			writeAjaxData(false, null, "");
			return;
		}
		
		//防止xss攻击
		if(FilterSpecialCharactersTool.isContainXmlSpecialCharacters(request)){
			return;
		}
			
		String operatorStatus = request.getParameter("operatorStatus"); //操作状态
		// The entity always carries STATUS_DISABLE and the current time, and it has an id only
		// when the request sent a non-empty one.
		PrivacyStatementCustom entity = biludEditEntity();

		try {
			// 复制保存/新增保存 param没有Id
			if (ADD.equalsIgnoreCase(operatorStatus) || COPY.equalsIgnoreCase(operatorStatus)) {
				if (StringUtils.isEmpty(entity.getId())) {
					updateSavePrivacyContent(ctx, entity, operatorStatus);
					return;
				}
			} 
			// 修改保存
			if (!StringUtils.isEmpty(entity.getId())) {
				boolean isRepeat = privacyStatementCustomService.isRepeatPrivacy(ctx, entity.getNumber(), entity.getVersion(), entity.getId());
				if (isRepeat) {
					checkNumberAndVersionRepeat(entity.getNumber(), entity.getVersion());
					return;
				}
			} 
		 
			// This is reached after the repeat check passes, or directly when no id is present and
			// operatorStatus is neither add nor copy.
			privacyStatementCustomService.updatePrivacyContent(entity);
			writeAjaxData(true, null, null);
		} catch (DataAccessException e) {
			e.printStackTrace();
			writeAjaxData(false, null, null);
		} catch (Exception e) {
			writeAjaxData(false, null, null);
			e.printStackTrace();
		}

	}
	
	/**
	 * 只保存 前台Html
	 */
	public void savePrivacyHTML() {
		
		String contentId = getRequest().getParameter("contentId");
		String content_ = getRequest().getParameter("content");
		
		try {
			Context ctx = WebContextUtil.getEasContext(getRequest());
			IUser iUser = UserFactory.getLocalInstance(ctx);
			UserInfo user = iUser.getUser(ctx.getUserName());
			// 非管理员无权操作
			if (user != null && user.getId() != null && !"administrator".equals(ctx.getUserName())
					&& !Administrator.isAdmin(user.getId())) {
				writeAjaxData(false, null, "");
				return;
			}
			// A null or empty content is stored as "<div></div>", so the service never receives
			// empty HTML from this handler.
			if(content_ == null || content_.equals("")) {
				content_="<div></div>";
			}
			// Only the HTML body of the statement identified by contentId is written; the other
			// fields are left as they are.
			privacyStatementCustomService.updatePrivacyHTML(ctx,contentId, content_);
			writeAjaxData(true, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		} 


	}
	
	/**
	 * 设置PrivacyStatementCustom
	 */
	private PrivacyStatementCustom biludEntity() {
		PrivacyStatementCustom dto = new PrivacyStatementCustom();
		HttpServletRequest request = getRequest();
		
		if(FilterSpecialCharactersTool.isContainXmlSpecialCharacters(request)){
			return null;
		}
		
		dto.setNumber(request.getParameter("number"));
		dto.setDescription(request.getParameter("description"));
		dto.setDisplayName(request.getParameter("displayName"));
		// One timestamp serves as both the enable time and the disable time of the new entity.
		Timestamp curTime = new Timestamp(new Date().getTime());
		dto.setDisableTime(curTime);
		dto.setEnableTime(curTime);

		String status = request.getParameter("status");
		// 未传状态时默认停用
		status = StringUtils.isEmpty(status) ? "DISABLE" : "ENABLE";
		dto.setStatus(status);

		// The version is taken from the request as it is. Together with the number it forms the
		// pair that savePrivacyContent checks for duplicates.
		dto.setVersion(request.getParameter("version"));
		// The portal context from the base action is attached before the entity is handed to the
		// service.
		dto.setPortalContext(getPortalContext());
		
		return dto;
	}
	
	/**
	 * 设置PrivacyStatementCustom 修改和复制使用
	 */
	private PrivacyStatementCustom biludEditEntity() {
		HttpServletRequest request = getRequest();
		PrivacyStatementCustom dto = new PrivacyStatementCustom();
		dto.setNumber(request.getParameter("number"));
		dto.setDisplayName(request.getParameter("displayName"));
		dto.setDescription(request.getParameter("description"));
		dto.setVersion(request.getParameter("version"));
		
		Timestamp curTime = new Timestamp(new Date().getTime());
		dto.setDisableTime(curTime);
		dto.setEnableTime(curTime);
		dto.setStatus(STATUS_DISABLE); //默认不启用
		dto.setPortalContext(getPortalContext());
		
		//修改使用
		if (!StringUtils.isEmpty(request.getParameter("id"))) {
			dto.setId(request.getParameter("id"));
		}
		return dto;
	}


	//Gett && Sett
	public PrivacyStatementCustomDAO getPrivacyStatementCustomDAO() {
		return privacyStatementCustomDAO;
	}

	public void setPrivacyStatementCustomDAO(PrivacyStatementCustomDAO privacyStatementCustomDAO) {
		this.privacyStatementCustomDAO = privacyStatementCustomDAO;
	}

}
