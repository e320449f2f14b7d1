/*
 * Handles web requests for attachment rules. It lists them with an optional format filter, toggles
 * or deletes one by id, creates or updates one from request parameters, fetches one by id and
 * returns the upload-limit rule string. Each handler reads parameters from getRequest(), calls the
 * AttachmentSetService resolved when the action is created, writes the outcome into the response
 * itself and returns null. Business exceptions are logged and turned into a failure AJAX response
 * through handleErr instead of being propagated.
 */
package com.dornemex.portal.plt.document.setting.attachment.action;

import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.biz.common.i18n.service.II18nService;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.common.util.StringUtil;
import com.dornemex.portal.plt.document.common.util.DocumentServiceLocator;
import com.dornemex.portal.plt.document.setting.attachment.dto.AttachmentSetDTO;
import com.dornemex.portal.plt.document.setting.attachment.entiry.AttachmentSet;
import com.dornemex.portal.plt.document.setting.attachment.service.AttachmentSetService;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings({ "unchecked"})
public class AttachmentSetAction extends BaseAction {
	
	private static final Logger logger = LoggerFactory
			.getLogger(AttachmentSetAction.class);

	private AttachmentSet attachmentSet = null;
	private AttachmentSetDTO attachmentSetDTO = null;

	// Resolved from the document service locator during field initialisation, so every action
	// instance looks the service up when it is constructed.
	AttachmentSetService  attachmentSetService = (AttachmentSetService)DocumentServiceLocator.getBean("attachmentSetService");
	
	private II18nService i18nService = (II18nService) PortalServiceLocator
	.getBean("i18nService");
	
	public AttachmentSet getAttachmentSet() {
		return attachmentSet;
	}

	public void setAttachmentSet(AttachmentSet attachmentSet) {
		this.attachmentSet = attachmentSet;
	}
	
	public AttachmentSetDTO getAttachmentSetDTO() {
		return attachmentSetDTO;
	}

	public void setAttachmentSetDTO(AttachmentSetDTO attachmentSetDTO) {
		this.attachmentSetDTO = attachmentSetDTO;
	}

	// Uses the inherited pagingParam together with the raw attachmentFormat parameter, which is
	// null when the request omits it. If the service throws a PortalBizException, it writes an
	// empty PagingResult, so the client still receives a paging response.
	public void findAttachmentSetList() throws Exception{
		
		String attachmentFormate = getRequest().getParameter("attachmentFormat");
		
		PagingResult<AttachmentSetDTO> pagingResult;
		try {
			pagingResult = attachmentSetService
					.findAttachmentDTOList(getPortalContext(), pagingParam,attachmentFormate);
		} catch (PortalBizException e) {
			logger.error("findSpaceList  err===== " + e);
			pagingResult = new PagingResult<AttachmentSetDTO>();
		}
		writePagingResult(pagingResult);
	}
	
	/**
	 * 启用禁用规则
	 */
	public String modifyAttachmentSetState() throws Exception {
		// A success response carries no error and no data. Only PortalBizException is converted
		// into a failure response; any other exception escapes through the throws clause.
		try {
			String attachmentId = getRequest().getParameter("attachmentId");
			attachmentSetService.modifyAttachmentSetState(getPortalContext(),attachmentId);
			this.writeAjaxData(true, null, null);
			return null;
		} catch (PortalBizException PE) {
			logger.error(PE.getMessage());
			this.writeAjaxData(false, handleErr(PE), null);
			return null;
		}
	}
	
	/**
	 * 删除附件规则
	 */
	public String delAttachmentSet() throws Exception {
		try {
			// Same pattern as the state toggle: the id goes to the service unchecked, and only
			// business exceptions become a failure response.
			String attachmentId = getRequest().getParameter("attachmentId");
			attachmentSetService.delAttachmentSet(getPortalContext(),attachmentId);
			this.writeAjaxData(true, null, null);
			return null;
		} catch (PortalBizException PE) {
			logger.error(PE.getMessage());
			this.writeAjaxData(false, handleErr(PE), null);
			return null;
		}
	}

	/**
	 * 保存
	 */
	public String saveAttachmentSet() {
		// An empty or missing id means create, otherwise update; both paths copy the same four
		// request parameters onto the entity.
		LocalErr localErr = null;
		String id = getRequest().getParameter("id");
		String format = getRequest().getParameter("format");
		String totalSize = getRequest().getParameter("totalSize");
		String unit = getRequest().getParameter("unit");
		String description = getRequest().getParameter("description");

		try {
			if (StringUtil.isEmpty(id)) {//添加
				AttachmentSet attachmentSet = new AttachmentSet();
				attachmentSet.setAttachmentFormat(format);
				// Integer.valueOf throws NumberFormatException for a null or non-numeric totalSize
				// such as "10MB"; the catch below turns that into a failure response.
				attachmentSet.setTotalSize(Integer.valueOf(totalSize));
				attachmentSet.setUnit(unit);
				attachmentSet.setDescription(description);
				// New rules always start with state 1; only the create path sets it.
				attachmentSet.setState(1);
				AttachmentSetDTO attachmentSetDto = new AttachmentSetDTO(attachmentSet,null, null);
				attachmentSet = attachmentSetService.createAttachmentSet(getPortalContext(), attachmentSetDto);
			}
			else{	//修改
				// The update path loads the stored entity and overwrites only format, size, unit
				// and description, so state and the other columns keep their stored values.
				AttachmentSet attachmentSet = attachmentSetService.findAttachmentSetById(getPortalContext(), id);
				attachmentSet.setAttachmentFormat(format);
				attachmentSet.setTotalSize(Integer.valueOf(totalSize));
				attachmentSet.setUnit(unit);
				attachmentSet.setDescription(description);
				
				AttachmentSetDTO attachmentSetDto = new AttachmentSetDTO(attachmentSet,null, null);
				attachmentSet = attachmentSetService.updateAttachmentSet(getPortalContext(), attachmentSetDto);
			}
			this.writeAjaxData(true, null, null);
		} catch (Exception e) {
			e.printStackTrace();
			localErr = handleErr(e);
			this.writeAjaxData(false, localErr, null);
		}

		return null;
	}
	
	/**
	 * 通过Id查找现有记录
	 */
	
	public String findAttachmentSet() throws Exception{
		LocalErr localErr = null;
		try{
			String attachSetId = getRequest().getParameter("attachSetId");
			// A missing or empty attachSetId yields a failure response with null error and null
			// data, without calling the service.
			if(!StringUtil.isEmpty(attachSetId)){
				AttachmentSet attachmentSet4DB = attachmentSetService.findAttachmentSetById(getPortalContext(), attachSetId);
				// The entity itself is sent as the response data.
				this.writeAjaxData(true, localErr, attachmentSet4DB);
			}
			else
				this.writeAjaxData(false, localErr, null);
			
		}
		catch (Exception ex) {
			ex.printStackTrace();
			localErr = handleErr(ex);
			this.writeAjaxData(false, localErr, null);
		}
		return null;
	}
	
	// Builds a one-key JSON object, for example {"allowTypeFilesSize": value}, and writes its
	// string form.
	private void writeData(String skey,String svalue) throws Exception{
		JSONObject jsonObj = new JSONObject();
		jsonObj.put(skey, svalue);
		writeData2Response(jsonObj.toString());
	}
	
	private void writeData2Response(String data) {
		HttpServletResponse response =getResponse();
		response.setContentType("text/json;charset=utf-8");
		try {
			response.getWriter().write(data);
			response.getWriter().flush();
		} catch (IOException e) {
			// The write failure is only logged, so callers of writeData never see it.
			logger.error("Response回写数据出错",e);
		}
	}
	
	// Exceptions from the service are not caught here; they propagate through the throws clause.
	public String getLimitFileRules() throws Exception{
		String returnVal = attachmentSetService.getLimitFileRules(getPortalContext());
		writeData("allowTypeFilesSize", returnVal);
		return null;
	}

}
