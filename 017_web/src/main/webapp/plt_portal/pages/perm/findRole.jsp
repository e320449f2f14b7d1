<%@ include file="../v.jspf" %>
<%-- A role's form (RoleManageAction.findRole), saved by saveRole. --%><html><body><h1>Role</h1>
<form action="<%= P %>perm/roleManage/saveRole.action" method="post"><input type="hidden" name="roleDto.role.id" value="<%= v(request, "roleDto.role.id") %>">
 name <input name="roleDto.role.name" value="<%= v(request, "roleDto.role.name") %>"> description <input name="roleDto.role.description" value="<%= v(request, "roleDto.role.description") %>">
 <input type="submit" value="save"></form></body></html>
