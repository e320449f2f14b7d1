<%@ include file="/plt_document/pages/common.jspf" %>
<% boolean add = "add".equals(request.getAttribute("operType")); %>
<html><head><title>Template</title></head><body>
<h3><%= add ? "New template" : "Template " + h(request.getAttribute("tempName")) %></h3>
<p>Type <%= h(request.getAttribute("tempTypeName")) %>, editor file type <%= h(request.getAttribute("fileType")) %>, body required <%= h(request.getAttribute("isForced")) %></p>
<form method="post" action="<%= base %>/plt_document/docsetting/template/saveTemplate.action">
<input type="hidden" name="operType" value="<%= h(request.getAttribute("operType")) %>"/><input type="hidden" name="templateId" value="<%= h(request.getAttribute("templateId")) %>"/>
<p>Name <input name="name" value="<%= h(request.getAttribute("tempName")) %>"/> Description <input name="desc" value="<%= h(request.getAttribute("tempDesc")) %>"/></p>
<p>Template type id <input name="tempTypeId" value="<%= h(request.getAttribute("tempTypeId")) %>"/>
 Body type <select name="tempType"><% for (String[] t : new String[][] {{"1", "HTML"}, {"2", "Word"}, {"3", "Excel"}}) { %>
 <option value="<%= t[0] %>" <%= t[0].equals(request.getAttribute("tempType")) ? "selected" : "" %>><%= t[1] %></option><% } %></select></p>
<input type="submit" value="Save"/></form>
<div><%= request.getAttribute("htmlContent") == null ? "" : request.getAttribute("htmlContent") %></div>
</body></html>
