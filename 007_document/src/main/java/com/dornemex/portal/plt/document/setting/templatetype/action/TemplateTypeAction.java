/*
 * Serves the template type settings screen over AJAX. Each handler reads its input from request
 * parameters and calls TemplateTypeService, which is looked up once per action instance from
 * DocumentServiceLocator. It then writes a JSON reply through the inherited writeAjaxData or
 * writePagingResult. Failures that a handler catches are turned into a LocalErr by handleErr and
 * sent in the reply with a false flag. Exception types a handler does not catch leave through its
 * throws clause. Handlers that return String return null once the reply has been written to the
 * response.
 */
package com.dornemex.portal.plt.document.setting.templatetype.action;

import com.dornemex.bos.Context;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.biz.common.i18n.service.II18nService;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.common.util.StringUtil;
import com.dornemex.portal.plt.document.common.util.DocumentServiceLocator;
import com.dornemex.portal.plt.document.setting.templatetype.dto.TemplateTypeDTO;
import com.dornemex.portal.plt.document.setting.templatetype.entiry.TemplateType;
import com.dornemex.portal.plt.document.setting.templatetype.service.TemplateTypeService;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TemplateTypeAction extends BaseAction {
	private final static Logger logger = LoggerFactory
			.getLogger(TemplateTypeAction.class);

	private TemplateType templateType;
	private TemplateTypeDTO templateTypeDTO;
	/**
	 * Fetched by bean name when the action is constructed, so every handler on the same instance
	 * shares this one service reference.
	 */
	TemplateTypeService templateTypeService = (TemplateTypeService) DocumentServiceLocator
			.getBean("templateTypeService");
	private II18nService i18nService = (II18nService) PortalServiceLocator
			.getBean("i18nService");

	public TemplateType getTemplateType() {
		return templateType;
	}

	public void setTemplateType(TemplateType templateType) {
		this.templateType = templateType;
	}

	public TemplateTypeDTO getTemplateTypeDTO() {
		return templateTypeDTO;
	}

	public void setTemplateTypeDTO(TemplateTypeDTO templateTypeDTO) {
		this.templateTypeDTO = templateTypeDTO;
	}

	/**
	 * 获得模版类型数据
	 * 
	 * @throws Exception
	 */
	public void findTemplateTypeList() throws Exception {
		// The filter comes from the templateTypeName parameter and is passed as the service's
		// templateName. The paging settings are the inherited pagingParam field, which this method
		// does not set.
		String templateName = getRequest().getParameter("templateTypeName");
		PagingResult<TemplateTypeDTO> pagingResult = null;
		try {
			pagingResult = this.templateTypeService.findTemplateTypeDTOList(
					getPortalContext(), pagingParam, templateName);
		} catch (PortalBizException e) {
			logger.error("findSpaceList  err===== " + e);
			// A business failure is logged and an empty page is written in its place, so the list
			// shows no rows rather than an error.
			pagingResult = new PagingResult<TemplateTypeDTO>();
		}
		writePagingResult(pagingResult);
	}

	/**
	 * 根据当前的控制单元获得模板类型列表
	 * 
	 */
	public void findTemplateTypeCurrentCu() {
		try {
			List<TemplateType> templateTypeList = templateTypeService
					.findTemplateTypeList(getPortalContext());

			// On success the whole list goes out as data with no error. Any exception, not only
			// business ones, falls to the false reply below.
			writeAjaxData(true, null, templateTypeList);
		} catch (Exception e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		}
	}

	/**
	 * 禁止（启用）模板类型
	 * 
	 * @return
	 * @throws Exception
	 */
	public String modifyTemplateTypeState() throws Exception {
		try {
			String templateTypeId = getRequest().getParameter("templateTypeId");
			// Only the id is sent, so the service itself works out the new state. The entity it
			// returns is not sent back in the reply.
			templateTypeService.modifyTemplateTypeState(getPortalContext(),
					templateTypeId);
			writeAjaxData(true, null, null);
			return null;
		} catch (PortalBizException PE) {
			logger.error(PE.getMessage());
			writeAjaxData(false, handleErr(PE), null);
			return null;
		}
	}

	/**
	 * 删除模板类型
	 * 
	 * @return
	 * @throws Exception
	 */
	public String delTemplateType() throws Exception {
		try {
			String templateTypeId = getRequest().getParameter("templateTypeId");
			// A PortalBizException from the service becomes a false reply. Any other exception
			// leaves through the throws clause without a reply written here.
			templateTypeService.delTemplateType(getPortalContext(),
					templateTypeId);

			writeAjaxData(true, null, null);
			return null;
		} catch (PortalBizException PE) {
			logger.error(PE.getMessage());
			writeAjaxData(false, handleErr(PE), null);
			return null;
		}
	}
	/**
	 * 检查输入的模板类型名是否重复
	 */
	public void checkTemplateName(){
		String id = getRequest().getParameter("id");
		String name = getRequest().getParameter("name");
		// Built from the request with WebContextUtil rather than getPortalContext, because
		// checkTemplateTypeName takes a plain Context.
		Context context = WebContextUtil.getEasContext(getRequest());
		try {
			boolean result = templateTypeService.checkTemplateTypeName(context,id,name);
			// The service's boolean goes out directly as the reply's success flag, with no error
			// and no data.
			writeAjaxData(result, null, null);
		} catch (DataAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存模板类型
	 * 
	 * @return
	 * @throws Exception
	 */
	public String saveTemplateType() throws Exception {
		boolean succ = false;
		LocalErr         localErr = null;
		
		String id = getRequest().getParameter("id");
		String name = getRequest().getParameter("name");
		String description = getRequest().getParameter("description");
		
		try {
			// An empty id means a new record. With id "" a record marked ENABLE is created. With
			// id "42", record 42 is loaded and only its name and description change, so its state
			// is kept.
			if (StringUtil.isEmpty(id)) {
				TemplateType templateType = new TemplateType();
				templateType.setId(id);
				templateType.setName(name);
				templateType.setDescription(description);
				templateType.setState("ENABLE");
				
				// Creator and last-updater names are left null; the DTO only carries the entity to
				// the service.
				TemplateTypeDTO templateTypeDTO = new TemplateTypeDTO(templateType,null,null);
				
				templateType = templateTypeService.createTemplateType(
						getPortalContext(), templateTypeDTO);
				
				// The reply data is the id of the entity the service returns, which gives the page
				// the id of the newly created record.
				writeAjaxData(true, localErr, templateType.getId());
			} else {
				TemplateType templateType = templateTypeService.findTemplateTypeById(
						getPortalContext(), id);
				templateType.setName(name);
				templateType.setDescription(description);
				
				TemplateTypeDTO templateTypeDTO = new TemplateTypeDTO(templateType,null,null);

				templateType = templateTypeService.updateTemplateType(getPortalContext(),
						templateTypeDTO);
				
				writeAjaxData(true, localErr, templateType.getId());
			}
			return null;
		} catch (Exception e) {
			// succ is still false here, so a failure in either branch gives a false reply carrying
			// the error and no data.
			localErr = handleErr(e);
			writeAjaxData(succ, localErr, null);
			return null;
		}
	}

	/**
	 * 查询模板类型
	 * 
	 * @return
	 * @throws Exception
	 */
	public String findTemplateType() throws Exception {
		LocalErr localErr = null;
		String templateTypeId = getRequest().getParameter("templateTypeId");

		try {
			// An empty templateTypeId gives a false reply with no error and no data, and the
			// service is not called.
			if (!StringUtil.isEmpty(templateTypeId)) {
				TemplateType templateType4DB = templateTypeService
						.findTemplateTypeById(getPortalContext(), templateTypeId);

				writeAjaxData(true, localErr, templateType4DB);
			}else{
				writeAjaxData(false, localErr, null);
			}
		} catch (Exception ex) {
			localErr = handleErr(ex);
			writeAjaxData(false, localErr, null);
		}
		return null;
	}

	private void writeData(String skey, String svalue) throws Exception {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put(skey, svalue);
		writeData2Response(jsonObj.toString());
	}
	
	/**
	 * Writes the raw string with a text/json UTF-8 content type and flushes it. An IOException is
	 * logged and not rethrown.
	 */
	private void writeData2Response(String data) {
		HttpServletResponse response = getResponse();
		response.setContentType("text/json;charset=utf-8");
		try {
			response.getWriter().write(data);
			response.getWriter().flush();
		} catch (IOException e) {
			logger.error("Response回写数据出错", e);
		}
	}

}
