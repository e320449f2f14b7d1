<%@ page contentType="text/html;charset=UTF-8" import="org.apache.commons.lang.StringEscapeUtils" %>
<%-- BI report view: BIPortlet's view mode, and the result of /plt_bi/frame/jumpReport.action. --%>
<%!
	// The value the portlet or action put in the request, else the request parameter of that name.
	static String show(javax.servlet.http.HttpServletRequest request, String name) {
		Object v = request.getAttribute(name);
		String s = v != null ? v.toString() : request.getParameter(name);
		return s == null ? "" : StringEscapeUtils.escapeHtml(s);
	}
%>
<div>
  <p>Report: <%= show(request, "reportName") %></p>
  <p>Report id: <%= show(request, "reportId") %></p>
  <p>System: <%= show(request, "systemId") %></p>
</div>
