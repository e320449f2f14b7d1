<%@ page contentType="text/html;charset=UTF-8" %>
<%-- Result of an upload or a document save (request attributes oper, success, localErr / error). --%>
<% String a = request.getContextPath() + "/plt_iservice/service/"; %>
<html><body><p>${oper}: ${success ? "done" : "failed"} <%@ include file="err.jspf" %></p>
<% if ("uploadTempImg".equals(request.getAttribute("oper"))) { %><p><a href="<%= a %>showTempImg.action" target="_blank">show the uploaded image</a></p><% } %>
<% if ("uploadTempDoc".equals(request.getAttribute("oper"))) { %><p><a href="<%= a %>showTempDoc.action">download the uploaded file</a></p><% } %>
</body></html>
