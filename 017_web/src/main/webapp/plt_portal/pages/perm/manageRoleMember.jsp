<%@ include file="../v.jspf" %>
<%-- A role's members (RoleManageAction.manageRoleMember): users and orgs, added and removed by id. --%>
<% String R = P + "perm/roleManage/"; String id = v(request, "roleDto.role.id"); %><html><body><h1>Members of role <%= id %></h1>
<p>Users: <%= items(request, "userList") %></p><p>Orgs: <%= items(request, "groupList") %></p>
<form action="<%= R %>createRefRoleUser.action" method="post"><input type="hidden" name="roleId" value="<%= id %>">add users (ids, comma) <input name="userIds"> <input type="submit" value="add"></form>
<form action="<%= R %>deleteRefRoleUser.action" method="post"><input type="hidden" name="roleId" value="<%= id %>">remove users <input name="userIds"> <input type="submit" value="remove"></form>
<form action="<%= R %>createRefRoleGroup.action" method="post"><input type="hidden" name="roleId" value="<%= id %>">add orgs <input name="groupIds"> <input type="submit" value="add"></form>
<form action="<%= R %>deleteRefRoleGroup.action" method="post"><input type="hidden" name="roleId" value="<%= id %>">remove orgs <input name="groupIds"> <input type="submit" value="remove"></form></body></html>
