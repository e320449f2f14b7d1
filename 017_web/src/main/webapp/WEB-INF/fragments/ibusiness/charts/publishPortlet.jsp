<%@ page contentType="text/html;charset=UTF-8" %>
<%-- Result of publishing a chart (ChartsAction.publishPortlet: success, error). --%>
<html><head><title>Publish chart</title></head><body>
<p>Published: ${success}</p>
<% if (request.getAttribute("error") != null) { %><p>${error.msg}</p><% } %>
</body></html>
