<%@ page contentType="text/html;charset=UTF-8" %>
<%-- Class edit page (ColumnManagerAction.toClassDetail): operType "add" or "edit"; the saved class comes from getClassById. --%>
<% String a = request.getContextPath() + "/plt_cm/column/"; Object id = request.getAttribute("classid"); %>
<html><head><title>Class</title></head><body><h1>Class</h1>
<p>operType ${requestScope.operType}, class id ${requestScope.classid}, column id ${requestScope.columnId}, parent class id ${requestScope.parentId},
  uid ${requestScope.uid}</p>
<% if (id != null) { %><p><a href="<%= a %>getClassById.action?id=<%= java.net.URLEncoder.encode(id.toString(), "UTF-8") %>">saved values</a></p><% } %>
<p>Lookups: <a href="<%= a %>getRoles.action">roles</a>, <a href="<%= a %>getCmTemplate.action">templates</a></p>
<form action="<%= a %>saveClass.action" method="post">
  <input type="hidden" name="id" value="${requestScope.classid}"> <input type="hidden" name="columnID" value="${requestScope.columnId}">
  <input type="hidden" name="parentID" value="${requestScope.parentId}">
  <p>Name <input name="name"> description <input name="desc"> template id (00: none) <input name="templetID" value="00"></p>
  <p>Editor role ids (comma-separated) <input name="editorRoleIDs"> author role ids <input name="docAddRoleIDs"> <input type="submit" value="save"></p>
</form>
</body></html>
