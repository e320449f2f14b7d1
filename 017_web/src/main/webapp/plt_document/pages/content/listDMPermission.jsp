<%@ include file="/plt_document/pages/common.jspf" %>
<% java.util.Map<String, Object> permSource = new java.util.HashMap<String, Object>();
   for (String n : new String[] {"personList", "orgList", "roleList"}) { permSource.put(n, request.getAttribute(n)); } %>
<html><head><title>Document permissions</title></head><body>
<h3>Permissions of document <%= h(request.getAttribute("docId")) %></h3>
<p>Codes: 1 view, 2 distribute, 3 edit, 4 publish as portlet, 5 delete, 6 manage permissions. Codes of the selection: <%= h(request.getAttribute("perms")) %></p>
<form method="post" action="<%= base %>/plt_document/doccontent/saveDMPermission.action">
<input type="hidden" name="docId" value="<%= h(request.getAttribute("docId")) %>"/><input type="hidden" name="columnId" value="<%= h(request.getAttribute("columnId")) %>"/>
<%@ include file="/plt_document/pages/perms.jspf" %>
<input type="submit" value="Save"/></form>
</body></html>
