/*
 * Shows the notice list, an edit form for its filter and a help page, each by including a JSP, and
 * saves the form in portlet preferences. processAction writes the keys pageSize, bizType, text,
 * property, operator and wfpc_noticesql. doView reads pageSize, bizType and wfpc_noticesql to
 * fetch notice JSON through WorkflowPortletService. doEdit loads the stored values into a
 * NoticeFilterDTO for the form. The stored wfpc_noticesql is a SQL fragment of the form that
 * NoticeAction's findPageList accepts.
 */
package com.dornemex.portal.plt.wfpc.notice.portlet;

import com.dornemex.bos.Context;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.util.PortalContextUtil;
import com.dornemex.portal.plt.wfpc.notice.dto.NoticeFilterDTO;
import com.dornemex.portal.plt.wfpc.service.WorkflowPortletService;
import com.dornemex.util.StringUtils;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletRequestDispatcher;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

public class NoticePortlet extends GenericPortlet {
	/**
	 * processAction sets this render parameter after every store, and doEdit copies it to a
	 * request attribute so the edit page can tell that a save happened.
	 */
	private static final String DATA_SAVE_FLAG = "DATA_SAVE_FLAG";

	public void doView(RenderRequest request, RenderResponse response)
			throws PortletException, IOException {
		response.setContentType("text/html");

		request.setAttribute("_locale", request.getLocale().toString());
		PortletPreferences preferences = request.getPreferences();
		Map<String, String[]> preferencesMap = preferences.getMap();
		// A missing preference becomes an empty string.
		String filterCondition = preferencesMap.get("wfpc_noticesql") != null ? preferencesMap
				.get("wfpc_noticesql")[0] : "";
		String pageSize = preferencesMap.get("pageSize") != null ? preferencesMap
				.get("pageSize")[0] : "";
		String bizType = preferencesMap.get("bizType") != null ? preferencesMap
				.get("bizType")[0] : "";
		String noticeRecords = "";
		// Records are fetched only when the portal context and its meta info both exist; otherwise
		// the view gets an empty string.
		if (PortalContextUtil.getPortalContext(request) != null && PortalContextUtil.getPortalContext(request).getMetaInfo() != null) {
			 Context ctx = (Context)PortalContextUtil.getPortalContext(request)
				.getMetaInfo().get("eas_context");
			 
			 noticeRecords = WorkflowPortletService.getNoticeRecordsJsonStr(ctx, pageSize, bizType, filterCondition);
		}
		
		request.setAttribute("noticeRecords", noticeRecords);
		// The default of 5 applies only to what the view shows, because the service call above
		// already received the raw, possibly empty value.
		if (StringUtils.isEmpty(pageSize))
			pageSize = "5";
		
		request.setAttribute("pageSize", pageSize);
		
		PortletRequestDispatcher dispatcher = getPortletContext()
				.getRequestDispatcher(
						"/WEB-INF/fragments/notice/NoticePortlet_view.jsp");
		dispatcher.include(request, response);
	}

	public void doEdit(RenderRequest request, RenderResponse response)
			throws PortletException, IOException {
		response.setContentType("text/html");

		request.setAttribute("_locale", request.getLocale().toString());
		PortletPreferences preferences = request.getPreferences();
		Map<String, String[]> preferencesMap = preferences.getMap();
		NoticeFilterDTO noticeBean = new NoticeFilterDTO();

		if (preferencesMap.get("pageSize") != null) {
			String pageSize = preferencesMap.get("pageSize")[0];
			// Non-numeric stored sizes, including an empty string, make setPageSize throw
			// NumberFormatException.
			noticeBean.setPageSize(pageSize);
		}

		if (preferencesMap.get("bizType") != null) {
			String bizType = preferencesMap.get("bizType")[0];
			noticeBean.setBizType(bizType);
		}

		if (preferencesMap.get("text") != null) {
			String text = preferencesMap.get("text")[0];
			noticeBean.setText(text);
		}

		if (preferencesMap.get("property") != null) {
			String property = preferencesMap.get("property")[0];
			if (StringUtils.isEmpty(property))
				property = "0";
			noticeBean.setProperty(property);
		}

		if (preferencesMap.get("operator") != null) {
			String operator = preferencesMap.get("operator")[0];
			if (StringUtils.isEmpty(operator))
				operator = "0";
			noticeBean.setOperator(operator);
		}

		if (request.getParameter(DATA_SAVE_FLAG) != null) {
			request.setAttribute(DATA_SAVE_FLAG, request
					.getParameter(DATA_SAVE_FLAG));
		}

		request.setAttribute("noticeBean", noticeBean);

		PortletRequestDispatcher dispatcher = getPortletContext()
				.getRequestDispatcher(
						"/WEB-INF/fragments/notice/NoticePortlet_edit.jsp");
		dispatcher.include(request, response);
	}

	public void doHelp(RenderRequest request, RenderResponse response)
			throws PortletException, IOException {
		response.setContentType("text/html");
		request.setAttribute("_locale", request.getLocale().toString());

		PortletRequestDispatcher dispatcher = getPortletContext()
				.getRequestDispatcher(
						"/WEB-INF/fragments/notice/NoticePortlet_help.jsp");
		dispatcher.include(request, response);
	}

	public void processAction(ActionRequest request, ActionResponse response)
			throws PortletException, IOException {

		PortletPreferences preferences = request.getPreferences();

		PortalContext ctx = PortalContextUtil.getPortalContext(request);
		// Maps the locale to the column suffix: zh_CN gives l2, zh_TW or zh_hk gives l3, exactly
		// en gives l1, and anything else or null gives l2. So en_US also maps to l2.
		Locale locale = ctx.getLocale();
		String local = "";
		if (locale == null)
			local = "l2";
		else {
			local = locale.toString();
			if (local.equalsIgnoreCase("zh_CN"))
				local = "l2";
			else if (local.equalsIgnoreCase("zh_TW")
					|| local.equalsIgnoreCase("zh_hk"))
				local = "l3";
			else if (local.equalsIgnoreCase("en"))
				local = "l1";
			else {
				local = "l2";
			}
		}

		String resume = request.getParameter("resume");
		// resume must be present, or equals throws a NullPointerException; values other than "0"
		// and "1" store nothing.
		if (resume.equals("0")) {
			String pageSizeStr = request.getParameter("pageSizeSetting");
			int pageSize = 5;
			if (!StringUtils.isEmpty(pageSizeStr))
				pageSize = Integer.valueOf(pageSizeStr);

			String bizType = request.getParameter("bizType");
			preferences.setValue("bizType", bizType);

			String text = request.getParameter("text");
			if (!StringUtils.isEmpty(text)) {
				String property = request.getParameter("property");
				String operator = request.getParameter("operator");
				String sign = "";
				// The raw form values are stored for doEdit before property and operator are
				// rewritten into SQL.
				preferences.setValue("text", text);
				preferences.setValue("property", property);
				preferences.setValue("operator", operator);

				// Property "0" selects the title column and any other value selects the sender
				// column. Operator "0" selects like with % wildcards, and any other value selects
				// equality.
				if (property.equals("0"))
					property = "FTitle_";
				else
					property = "FSender_";

				if (operator.equals("0")) {
					operator = "like";
					sign = "%";
				} else
					operator = "=";

				// 单引号转义后再拼入 SQL 字面量
				StringBuffer sql = new StringBuffer();
				// With text "it's", property "0", operator "0" and locale zh_CN, this builds " and
				// FTitle_l2 like '%it''s%'".
				sql.append(" and ").append(property).append(local).append(" ")
						.append(operator).append(" ").append("'").append(sign)
						.append(text.replace("'", "''")).append(sign).append("'");
				preferences.setValue("wfpc_noticesql", sql.toString());
				preferences.setValue("pageSize", String.valueOf(pageSize));
				preferences.store();
				response.setRenderParameter(DATA_SAVE_FLAG, "%777");
			} else {
				preferences.setValue("text", "");
				preferences.setValue("wfpc_noticesql", "");

				// Without text, the filter is cleared. pageSize is rewritten only when none is
				// saved or the saved value differs from the request value, so a saved 10 with a
				// request of 20 stores 20.
				Map<String, String[]> preferencesMap = preferences.getMap();
				String pageSizeStrSave = "";
				if (preferencesMap.get("pageSize") != null) {
					pageSizeStrSave = preferencesMap.get("pageSize")[0];
				}
				if (StringUtils.isEmpty(pageSizeStrSave)) {
					preferences.setValue("pageSize", pageSizeStr);
				} else {						
					// Integer.valueOf throws NumberFormatException if the saved page size is not
					// numeric.
					int pageSizeSave = Integer.valueOf(pageSizeStrSave);
					if (pageSizeSave!=pageSize) {
						preferences.setValue("pageSize", pageSizeStr);
					}
				}
				preferences.store();
				response.setRenderParameter(DATA_SAVE_FLAG, "%777");
			}
		} else if (resume.equals("1")) {
			// Resets all six preferences to their defaults: no filter, 5 rows, all types, title
			// column and like.
			preferences.setValue("wfpc_noticesql", "");
			preferences.setValue("pageSize", "5");
			preferences.setValue("bizType", "all");
			preferences.setValue("text", "");
			preferences.setValue("property", "0");
			preferences.setValue("operator", "0");
			preferences.store();
			response.setRenderParameter(DATA_SAVE_FLAG, "%777");
		}
	}
}
