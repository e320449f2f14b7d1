/*
 * Serves the portlet application management screen as JSON endpoints. These cover registering an
 * application under a category, listing applications by page, toggling an application's status,
 * reloading, uninstalling, and listing names from an XML source. Each public action reads request
 * parameters, calls PortletAppService, writes a small JSON object straight to the response, and
 * returns null instead of a result name. User-facing texts come from II18nService using one
 * resource bundle; a success text, and often an error text, is looked up before the service call.
 * Numeric PortalBizException messages are mapped to localized texts by errCodeTransfer.
 */
package com.dornemex.portal.plt.portal.module.portlet.action;

import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.i18n.service.II18nService;
import com.dornemex.portal.biz.common.json.DisplayName;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.portlet.dto.PortletModel;
import com.dornemex.portal.biz.module.portlet.entity.PortletApp;
import com.dornemex.portal.biz.module.portlet.service.PortletAppService;
import com.dornemex.portal.biz.module.portlet.service.PortletService;
import com.dornemex.portal.common.util.StringUtil;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.lang.StringEscapeUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 小程序应用
 */
public class PortletAppAction extends BaseAction {
	private static final Logger logger = LoggerFactory
			.getLogger(PortletAppAction.class);
	private static final long serialVersionUID = 5348374510095606008L;

	private PortletModel portletModel;

	private String retCode;

	/**
	 * The three service references are looked up from PortalServiceLocator when each action
	 * instance is created, not injected.
	 */
	private PortletAppService portletAppService = (PortletAppService) PortalServiceLocator
			.getBean("portletAppService");

	private PortletService portletService = (PortletService) PortalServiceLocator
			.getBean("portletService");

	private II18nService i18nService = (II18nService)PortalServiceLocator.getBean("i18nService");

	/**
	 * 应用注册
	 * 
	 * @return null
	 * @throws Exception
	 */
	public String registerPortalApp() throws Exception {
		Integer code = 0;
		try {
			// The success text is looked up before the service call, so a failure in that lookup
			// prevents registration.
			String result = i18nService.getText(this.getPortalContext(),
					"res.portal.i18n.portlet.PortletAppManagePortlet.PortletAppManagePortlet",
					"PortletAppManagePortlet.result.success");
			String appName = getRequest().getParameter("appName");
			String categoryName = getRequest().getParameter("categoryName");
			PortletApp app = new PortletApp();
			app.setName(appName);
			// The new PortletApp carries only the requested name; the category is passed
			// separately by its name.
			portletAppService.createPortletApp(getPortalContext(), app, categoryName);
			writeData("result", result);
			return null;
		} catch (PortalBizException PE) {
			logger.error(PE.getMessage());
			// A numeric message is treated as an error code and replaced by its localized text;
			// any other message is sent back unchanged.
			String sresult = errCodeTransfer(PE.getMessage());

			writeData("result", sresult);
			return null;
		}
	}

	/**
	 * 获取小程序列表信息
	 * 
	 * @return Json
	 * @throws Exception
	 */
	public String findPortletAppList() throws Exception {
		try {
			String sortField = pagingParam.getSortField();			
			// commons-lang escapeSql doubles single quotes in the sort field before it reaches the
			// service, so O'x becomes O''x.
			sortField = StringEscapeUtils.escapeSql(sortField);
			pagingParam.setSortField(sortField);
			PagingResult<PortletApp> pagingResult = portletAppService
					.findPortletAppList(pagingParam);
			writePagingResult(pagingResult);
			return null;
		} catch (PortalBizException pe) {
			// Failures are only logged; the client gets no response body in either catch branch.
			logger.error(pe.getMessage());
			return null;
		} catch (Exception e) {
			logger.error(e.getMessage());
			return null;
		}
	}

	/**
	 * 启用或者关闭应用
	 * 
	 * @return Json
	 * @throws Exception
	 */
	public String modifyPortletAppStatus() throws Exception {

		String result;
		// resultErr starts empty so the catch branch still has a value when the failure happens
		// before the error text is looked up; the reply then carries just a space and the mapped
		// message.
		String resultErr = "";
		try {
			result = i18nService.getText(this.getPortalContext(),
					"res.portal.i18n.portlet.PortletAppManagePortlet.PortletAppManagePortlet",
					"PortletAppManagePortlet.result.enable");
			resultErr = i18nService.getText(this.getPortalContext(),
					"res.portal.i18n.portlet.PortletAppManagePortlet.PortletAppManagePortlet",
					"PortletAppManagePortlet.result.enableerr");
			String appId = getRequest().getParameter("appId");
			// The service receives only the id; how the new status is chosen is left to it.
			portletAppService.modifyPortletAppStatus(getPortalContext(), appId);
			writeData("result", result);
			return null;
		} catch (PortalBizException PE) {
			logger.error(PE.getMessage());
			String sresult = errCodeTransfer(PE.getMessage());
			writeData("result", resultErr + " " + sresult);
			return null;
		}
	}

	/**
	 * Empty or null input yields a fixed placeholder label; otherwise the JSON name is parsed and
	 * its text for the context locale is returned.
	 */
	private String getPortletDisplayName(String jsonStr) {
		if (StringUtil.isEmpty(jsonStr))
			return "无名称";
		DisplayName name = new DisplayName(jsonStr);
		name.setLocale(getPortalContext().getLocale().toString());
		return name.getLocaleText();
	}

	/**
	 * 重新加载小程序
	 * 
	 * @return Json
	 * @throws Exception
	 */
	public String updatePortletApp() throws Exception {
		String result;
		String resultErr = "";
		try {
			result = i18nService.getText(this.getPortalContext(),
					"res.portal.i18n.portlet.PortletAppManagePortlet.PortletAppManagePortlet",
					"PortletAppManagePortlet.result.refresh");
			resultErr = i18nService.getText(this.getPortalContext(),
					"res.portal.i18n.portlet.PortletAppManagePortlet.PortletAppManagePortlet",
					"PortletAppManagePortlet.result.refresherr");
			String appId = getRequest().getParameter("appId");
			// The reload is requested by id with an empty third argument.
			portletAppService.updatePortletApp(getPortalContext(), appId, "");
			writeData("result", result);
			return null;
		} catch (PortalBizException PE) {
			// Both catch branches reply with the same error text and drop the exception message.
			logger.error(PE.getMessage());
			writeData("result", resultErr);
			return null;
		} catch (Exception E) {
			logger.error(E.getMessage());
			writeData("result", resultErr);
			return null;
		}

	}

	/**
	 * 删除小程序
	 * 
	 * @return json
	 * @throws Exception
	 */
	public String deletePortletApp() throws Exception {

		String result;
		String resultErr = "";
		try {
			result = i18nService.getText(this.getPortalContext(),
					"res.portal.i18n.portlet.PortletAppManagePortlet.PortletAppManagePortlet",
					"PortletAppManagePortlet.result.uninstall");
			resultErr = i18nService.getText(this.getPortalContext(),
					"res.portal.i18n.portlet.PortletAppManagePortlet.PortletAppManagePortlet",
					"PortletAppManagePortlet.result.uninstallerr");
			String appId = getRequest().getParameter("appId");
			String appName = getRequest().getParameter("appName");
			portletAppService.removePortletApp(getPortalContext(), appId,
					appName);
			writeData("result", result);
			return null;
		} catch (PortalBizException pe) {
			logger.error(pe.getMessage());
			// Business errors here go through writeAjaxData with the exception's localized text,
			// instead of the result object the other branches write.
			writeAjaxData(false,
					pe.getLocalErr(getPortalContext()), "");
			return null;
		} catch (Exception E) {
			logger.error(E.getMessage());
			// The raw exception message is appended directly to the error text, with no separator.
			writeData("result", resultErr + E.getMessage());
			return null;
		}

	}

	/**
	 * Wraps one key and value in a JSON object, e.g. result and OK give {"result":"OK"}.
	 */
	private void writeData(String skey, String svalue) throws Exception {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put(skey, svalue);
		writeData2Response(jsonObj.toString());
	}

	private String errCodeTransfer(String errMessage) throws Exception {
		int iresult;
		String sresult = "";
		// An all-digit message is parsed as a code: 301, 302 and 303 map to three bundle keys, and
		// any other number returns an empty string, e.g. "302" yields the isexit text.
		if (errMessage.matches("[0-9]*")) {
			iresult = Integer.valueOf(errMessage);
			switch (iresult) {
			case 301:
				sresult = i18nService.getText(this.getPortalContext(),
						"res.portal.i18n.portlet.PortletAppManagePortlet.PortletAppManagePortlet",
						"PortletAppManagePortlet.result.notdelete");
				break;
			case 302:
				sresult = i18nService.getText(this.getPortalContext(),
						"res.portal.i18n.portlet.PortletAppManagePortlet.PortletAppManagePortlet",
						"PortletAppManagePortlet.result.isexit");
				break;
			case 303:
				sresult = i18nService.getText(this.getPortalContext(),
						"res.portal.i18n.portlet.PortletAppManagePortlet.PortletAppManagePortlet",
						"PortletAppManagePortlet.result.notexit");
				break;
			}
		} else {
			sresult = errMessage;
		}
		return sresult;
	}

	/**
	 * Casts every record to PortletApp, so a list holding other types throws ClassCastException.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes", "unused" })
	private JSONArray getJSONArr(List records) {
		DisplayName display = new DisplayName();
		JSONObject obj = new JSONObject();
		JSONArray arr = new JSONArray();
		for (int i = 0; i < records.size(); i++) {
			PortletApp p = (PortletApp) records.get(i);
			obj.put("id", p.getId());
			obj.put("name", p.getName());
			obj.put("description", p.getDescription());
			obj.put("contextPath", p.getContextPath());
			obj.put("status", p.getStatus());
			arr.add(obj);
		}
		return arr;
	}

	@SuppressWarnings("unchecked")
	public String findAppNameList() throws Exception {
		try {
			List<PortletApp> allList;
			// Names are read through findAppNameListFromXML with the unregister filter and sent as
			// {"result":[{"name":...}]}, one object per application.
			allList = portletAppService.findAppNameListFromXML("unregister");
			JSONObject jsonObj = new JSONObject();
			JSONArray arr = new JSONArray();
			for (int i = 0; i < allList.size(); i++) {
				JSONObject obj = new JSONObject();
				obj.put("name", allList.get(i).getName());
				arr.add(obj);

			}
			jsonObj.put("result", arr);
			writeData2Response(jsonObj.toString());
			return null;
		} catch (PortalBizException e) {
			// On a business error only a log entry is made and no body is written.
			logger.error(e.getMessage());
			return null;
		}
	}

	private void writeData2Response(String data) {
		HttpServletResponse response = getResponse();
		// Sets the JSON content type with UTF-8; write errors are logged and swallowed, so callers
		// cannot tell that a reply was lost.
		response.setContentType("text/json;charset=utf-8");
		try {
			response.getWriter().write(data);
			response.getWriter().flush();
		} catch (IOException e) {
			logger.error("Response回写数据出错", e);
		}
	}

	public String getRetCode() {
		return retCode;
	}

	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}

	public PortletModel getPortletModel() {
		return portletModel;
	}

	public void setPortletModel(PortletModel portletModel) {
		this.portletModel = portletModel;
	}

}
