<%@ page contentType="text/html;charset=UTF-8" %>
<%-- Template edit page (TemplateAction.toTemplateDetail): the template the action put in the request as cmTemplateDto. --%>
<% String a = request.getContextPath() + "/plt_cm/template/"; %>
<html><head><title>Template</title></head><body><h1>Template</h1>
<p>uid ${requestScope.uid}</p>
<form action="<%= a %>saveTemplate.action" method="post"><input type="hidden" name="id" value="${requestScope.cmTemplateDto.id}">
  <p>Title <input name="tempTitle" value="${requestScope.cmTemplateDto.title}"> description <input name="tempDesc" value="${requestScope.cmTemplateDto.desc}"></p>
  <p><textarea name="tempContent" rows="10" cols="80">${requestScope.cmTemplateDto.content}</textarea></p>
  <p><input type="submit" value="save"></p></form>
</body></html>
