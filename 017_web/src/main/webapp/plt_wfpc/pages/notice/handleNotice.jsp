<%@ page contentType="text/html;charset=UTF-8" import="org.apache.commons.lang.StringEscapeUtils" %>
<%-- NoticeAction.handleNotice ("more"): the address information it found (attr urlInfoJson). --%>
<html><head><title>Notices</title></head><body><h1>Notices</h1>
<p>Address information: "<%= StringEscapeUtils.escapeHtml(String.valueOf(request.getAttribute("urlInfoJson"))) %>"</p>
<p><a href="<%= request.getContextPath() %>/pluto/015_wfpc">notice and pending-task portlets</a></p>
</body></html>
