<%@ page contentType="text/html;charset=UTF-8" %>
<%-- Template management (TemplateAction.templateManager): the templates, and forms to open, look up and delete one. --%>
<% String a = request.getContextPath() + "/plt_cm/template/"; %>
<html><head><title>Templates</title></head><body><h1>Templates</h1>
<p>uid ${requestScope.uid}</p>
<p><a href="<%= a %>getTemplateTree.action">all templates</a>, <a href="<%= a %>toTemplateDetail.action">new template</a></p>
<form action="<%= a %>toTemplateDetail.action">Edit template id <input name="id"> <input type="submit" value="open"></form>
<form action="<%= a %>getTemplateById.action">Template id <input name="id"> <input type="submit" value="show"></form>
<form action="<%= a %>getTemplateContenByClassId.action">Template text of class id <input name="classId"> <input type="submit" value="show"></form>
<form action="<%= a %>deleteTemplate.action" method="post">Delete template id <input name="id"> <input type="submit" value="delete"></form>
</body></html>
