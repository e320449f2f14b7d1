<%@ include file="../v.jspf" %>
<%-- A node's form (PageAction.findPage, every node type): its fields, saved by savePage. --%>
<html><body><h1>Node <%= v(request, "pageDto.page.nodeType") %></h1><p>Parent: <%= v(request, "pageDto.parentNodeName") %></p>
<form action="<%= P %>page/page/savePage.action" method="post">
 <input type="hidden" name="pageDto.page.id" value="<%= v(request, "pageDto.page.id") %>">
 <input type="hidden" name="pageDto.page.parentNodeId" value="<%= v(request, "pageDto.page.parentNodeId") %>">
 <input type="hidden" name="pageDto.page.nodeType" value="<%= v(request, "pageDto.page.nodeType") %>">
 <input type="hidden" name="pageDto.page.status" value="<%= v(request, "pageDto.page.status") %>">
 number <input name="pageDto.page.pageNumber" value="<%= v(request, "pageDto.page.pageNumber") %>">
 name <input name="pageDto.page.displayName" value="<%= v(request, "pageDto.page.displayName") %>">
 description <input name="pageDto.page.description" value="<%= v(request, "pageDto.page.description") %>">
 link <input name="pageDto.page.nodeExt" value="<%= v(request, "pageDto.page.nodeExt").isEmpty() ? "{&quot;target&quot;:&quot;TAB&quot;}" : v(request, "pageDto.page.nodeExt") %>">
 view-controlled <select name="pageDto.page.permViewCtrl"><option>false</option><option<%= "true".equals(v(request, "pageDto.page.permViewCtrl")) ? " selected" : "" %>>true</option></select>
 edit-controlled <select name="pageDto.page.permEditCtrl"><option>false</option><option<%= "true".equals(v(request, "pageDto.page.permEditCtrl")) ? " selected" : "" %>>true</option></select>
 category <input name="pageDto.categoryId" value="<%= v(request, "pageDto.categoryId") %>"> <input type="submit" value="save"></form></body></html>
