<%@ page contentType="text/html;charset=UTF-8" %>
<%-- Column management (ColumnManagerAction.columnManager): the column/class trees, and forms for the column and class
     actions; each answers with JSON. --%>
<% String a = request.getContextPath() + "/plt_cm/column/"; %>
<html><head><title>Column management</title></head><body><h1>Column management</h1>
<p>uid ${requestScope.uid}, CM administrator: ${requestScope.ifAdmin}</p>
<h2>Trees</h2>
<p>Columns with classes: <a href="<%= a %>getColumnTree.action?needRoot=true&amp;columnPerm=admin">I administer</a>,
  <a href="<%= a %>getColumnTree.action?needRoot=true&amp;columnPerm=read">I read</a>,
  <a href="<%= a %>getColumnTree.action?needRoot=true&amp;columnPerm=edit">I edit</a>; <a href="<%= a %>getAllColumn.action">all columns</a></p>
<form action="<%= a %>getTreeByColumnType.action">Columns of type (10 common, 20 link, 30 news, 40 notice, 50 attachment, 60 picture,
  70 picture news, 80 picture group) <input name="columnType" value="10" size="3">
  <select name="columnPerm"><option>admin</option><option>read</option><option>edit</option></select> <input type="submit" value="show"></form>
<form action="<%= a %>getAllClassByClumnId.action">Classes of column id <input name="columnId"> <input type="submit" value="show"></form>
<h2>Columns</h2>
<form action="<%= a %>toColumnDetail.action">Edit column id (empty: new column) <input name="id"> <input type="submit" value="open"></form>
<form action="<%= a %>getColumn.action">Column id <input name="id"> <input type="submit" value="show"></form>
<form action="<%= a %>deleteColumn.action" method="post">Delete column id <input name="id"> <input type="submit" value="delete"></form>
<form action="<%= a %>deletePic.action" method="post">Remove the picture of column id <input name="columnId"> <input type="submit" value="remove"></form>
<h2>Classes</h2>
<form action="<%= a %>toClassDetail.action">Edit class id (empty: new class) <input name="id"> of column id <input name="columnId">
  under class id <input name="parentId"> <input type="submit" value="open"></form>
<form action="<%= a %>getClassById.action">Class id <input name="id"> <input type="submit" value="show"></form>
<form action="<%= a %>deleteClass.action" method="post">Delete class id <input name="id"> <input type="submit" value="delete"></form>
<form action="<%= a %>haveClassAddPermi.action">May I add a class under <select name="nodeType"><option>clumn</option><option>class</option></select>
  id <input name="nodeId"> <input type="submit" value="ask"></form>
<form action="<%= a %>haveRemoveClassPermi.action">May I remove <input type="hidden" name="nodeType" value="class"> class id <input name="nodeId">
  <input type="submit" value="ask"></form>
<h2>Lookups</h2>
<p><a href="<%= a %>getRoles.action">roles</a>, <a href="<%= a %>getProcessInfo.action">publishing workflows</a>,
  <a href="<%= a %>getCmTemplate.action">templates</a>, <a href="<%= a %>getIsEnableLightApp.action">light-app news switch</a></p>
</body></html>
