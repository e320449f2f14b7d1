/*
 * Backs the document-management settings pages: an entry check that decides which page to show, a
 * permission lookup, and AJAX operations to list tags, check a tag name, create or rename, change
 * state, delete and read a tag. The entry check computes the user's document-management
 * permissions and caches them in the session under cpdmPermission. getDMPermission reads that
 * cache before falling back to computing the permissions again. Tag operations read ids and names
 * from request parameters, call DocumentSettingService and write the outcome through the inherited
 * AJAX helpers.
 */
package com.dornemex.portal.plt.document.setting.tag.action;

import com.dornemex.bos.Context;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.util.CommonHelperUtil;
import com.dornemex.portal.common.util.StringUtil;
import com.dornemex.portal.plt.document.common.util.DMPermissionDTO;
import com.dornemex.portal.plt.document.common.util.DMPermissionUtil;
import com.dornemex.portal.plt.document.common.util.DocumentServiceLocator;
import com.dornemex.portal.plt.document.setting.tag.dto.TagDTO;
import com.dornemex.portal.plt.document.setting.tag.entity.Tag;
import com.dornemex.portal.plt.document.setting.tag.service.DocumentSettingService;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 文档管理设置Action
 * 
 */
public class SettingManagerAction extends BaseAction {

	// 日志记录器
	private static final Logger logger = LoggerFactory
			.getLogger(SettingManagerAction.class);

	/**
	 * 标签的传输对象
	 */
	private TagDTO tagDto;

	/**
	 * Resolved from DocumentServiceLocator when the action instance is created.
	 */
	DocumentSettingService docSettingService = (DocumentSettingService) DocumentServiceLocator
			.getBean("docSettingService");

	public TagDTO getTagDto() {
		return tagDto;
	}

	public void setTagDto(TagDTO tagDto) {
		this.tagDto = tagDto;
	}

	/**
	 * 检查许可和管理权限后返回页面跳转结果
	 * 
	 * @return
	 */
	public String baseSttingManager() {
		HttpServletRequest request = getRequest();
		String returnResult = null;
		final Context ctx = (Context) this.getPortalContext().getMetaInfo()
				.get("eas_context");
		// A user with no person record gets the notperson result before the license check runs.
		if (ContextUtil.getCurrentUserInfo(ctx).getPerson() == null) {
			returnResult = "notperson";
			return returnResult;
		}
		try {
			// Any result other than success from the license helper is returned unchanged.
			returnResult = CommonHelperUtil.checkLicense(getRequest(),
					this.getResponse(), "/plt_document/doccommon/docContentManager.action");
		} catch (Exception e) {
			// A failing license check becomes the checkLicence result, with the exception message
			// passed to the page as the message request attribute.
			returnResult = "checkLicence";
			request.setAttribute("message", e.getMessage());
			e.printStackTrace();
		}
		if ("success".equals(returnResult)) {
			final DMPermissionDTO dmPermission = DMPermissionUtil
					.getDmPermission(ctx);
			final HttpSession session = this.getRequest().getSession();
			// Cached for later getDMPermission calls in the same session, and also exposed to the
			// forwarded page as cpdmPer.
			session.setAttribute("cpdmPermission", dmPermission);
			this.getRequest().setAttribute("cpdmPer", dmPermission);
			// With a size below 1 the result becomes noAdmin, although the permissions have
			// already been cached.
			if (dmPermission.getPermisionSize() < 1) {
				returnResult = "noAdmin";
			}
		}
		return returnResult;

	}

	public void getDMPermission() {
		final HttpSession session = this.getRequest().getSession();
		DMPermissionDTO dmPermission = (DMPermissionDTO) session
				.getAttribute("cpdmPermission");
		// A session that never passed the entry check has no cached value; the recomputed
		// permissions are sent back but not stored.
		if (dmPermission == null) {
			final Context context = WebContextUtil
					.getEasContext(this.getRequest());
			dmPermission = DMPermissionUtil.getDmPermission(context);
		}
		this.writeAjaxData(true, null, dmPermission);
	}

	/**
	 * 查询标签列表
	 * 
	 * @throws Exception
	 */
	public void findLabelList() throws Exception {
		final String labelName = getRequest().getParameter("labelName");
		// 处理分页对象
		PagingResult<TagDTO> pagingResult;
		try {
			// pagingParam is inherited from BaseAction; a null or empty labelName is passed to the
			// service unchanged.
			pagingResult = docSettingService.findTagDTOList(
					this.getPortalContext(), pagingParam, labelName);
		} catch (PortalBizException e) {
			// On a service failure the client still receives a well-formed but empty page rather
			// than an error.
			logger.error("findSpaceList  err===== " + e);
			// 置空
			pagingResult = new PagingResult<TagDTO>();
		}
		writePagingResult(pagingResult);
	}

	/**
	 * 新建标签名称不能重复
	 */
	public void checkLableName() {
		final String id = getRequest().getParameter("tagId");
		final String lableName = getRequest().getParameter("tagName");
		final Context context = WebContextUtil.getEasContext(getRequest());
		try {
			// The boolean from the service is sent as the success flag itself, so the client reads
			// the check's answer from that flag.
			final boolean result = docSettingService.checkLableName(context,
					id, lableName);
			writeAjaxData(result, null, null);
		} catch (DataAccessException e) {
			// On a data access error nothing is written, leaving the response body empty.
			e.printStackTrace();
		}
	}

	/**
	 * 标签启用禁用功能
	 * 
	 * @return
	 * @throws Exception
	 */
	public String modifyLabelState() throws Exception {
		try {
			String labelId = getRequest().getParameter("labelId");
			docSettingService.modifyDocLabelState(this.getPortalContext(),
					labelId);
			writeAjaxData(true, null, null);
		} catch (PortalBizException PE) {
			logger.error(PE.getMessage());
			// handleErr turns the service exception into the error object sent with the failure
			// flag.
			writeAjaxData(false, handleErr(PE), null);
		}
		return null;
	}

	/**
	 * 删除标签
	 * 
	 * @return
	 * @throws Exception
	 */
	public String delLabel() throws Exception {
		try {
			String labelId = getRequest().getParameter("labelId");
			docSettingService.delLabel(this.getPortalContext(), labelId);
			writeAjaxData(true, null, null);
		} catch (PortalBizException PE) {
			logger.error(PE.getMessage());
			writeAjaxData(false, handleErr(PE), null);
		}

		return null;
	}

	/**
	 * 保存标签
	 * 
	 * @return
	 * @throws Exception
	 */
	public String saveLabel() throws Exception {
		try {
			String tagId = getRequest().getParameter("tagId");
			String name = getRequest().getParameter("name");
			Tag tag = null;
			// An empty tagId means a new tag; otherwise the stored tag is loaded and only its name
			// is replaced before updating.
			if (StringUtil.isEmpty(tagId)) { // 创建
				// 新建标签
				tag = new Tag();
				tag.setName(name);
				// The service takes a TagDTO, so the tag is wrapped with the other two parts left
				// null.
				TagDTO tagDTO = new TagDTO(tag, null, null);
				tag = this.docSettingService.createTag(this.getPortalContext(),
						tagDTO);
			} else { // 修改
				tag = this.docSettingService.findTagById(this
						.getPortalContext(), tagId);
				tag.setName(name);
				TagDTO tagDTO = new TagDTO(tag, null, null);
				tag = this.docSettingService.updateTag(this.getPortalContext(),
						tagDTO);
			}
			// The id is read from the tag the service returns, so a newly created tag's id reaches
			// the client.
			writeAjaxData(true, null, tag.getId());
		} catch (PortalBizException PE) {
			PE.printStackTrace();
			logger.error(PE.getMessage());
			// Unlike the state and delete actions, failures here send no error details, only the
			// flag.
			writeAjaxData(false, null, null);
		}

		return null;
	}

	/**
	 * 查询标签
	 * 
	 * @return
	 * @throws Exception
	 */
	public String findLabel() throws Exception {
		String tagId = getRequest().getParameter("tagId");
		try {
			Tag tag = docSettingService
					.findTagById(this.getPortalContext(), tagId);
			writeAjaxData(true, null, tag);
		} catch (PortalBizException e) {
			logger.error(e.getMessage());
			e.printStackTrace();
			writeAjaxData(false, null, null);
		}
		return null;
	}

	/**
	 * 直接把字符串写成页面返回内容
	 * 
	 * @param skey
	 *            被封装的key
	 * @param svalue
	 *            封装的数据
	 * @throws Exception
	 */
	private void writeData(String skey, String svalue) throws Exception {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put(skey, svalue);
		writeData2Response(jsonObj.toString());
	}

	/**
	 * 输出数据到JS
	 * 
	 * @param data
	 *            数据
	 */
	private void writeData2Response(String data) {
		final HttpServletResponse response = getResponse();
		// Content type with charset is set before getWriter, which fixes its encoding on first
		// call.
		response.setContentType("text/json;charset=utf-8");
		try {
			response.getWriter().write(data);
			response.getWriter().flush();
		} catch (IOException e) {
			logger.error("Response回写数据出错", e);
		}
	}

}
