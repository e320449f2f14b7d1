<%@ page contentType="text/html;charset=UTF-8" import="org.apache.commons.lang.StringEscapeUtils" %>
<%-- A page under /pages/sp, reached through DirectUrlServlet (?url=index.jsp). --%>
<html><head><title>/pages/sp</title></head><body>
<p>Forwarded by DirectUrlServlet from url=<%= StringEscapeUtils.escapeHtml(String.valueOf(request.getParameter("url"))) %>
  to /pages/sp/index.jsp.</p>
</body></html>
