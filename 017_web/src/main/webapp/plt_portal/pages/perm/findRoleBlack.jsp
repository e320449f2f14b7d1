<%@ include file="../v.jspf" %>
<%-- A role's blacklist (RoleManageAction.findRoleBlack): users and orgs kept out of the role. --%>
<% String R = P + "perm/roleManage/"; String id = v(request, "roleDto.role.id"); %><html><body><h1>Blacklist of role <%= id %></h1>
<p>Users: <%= items(request, "userList") %></p><p>Orgs: <%= items(request, "groupList") %></p>
<form action="<%= R %>createBlack.action" method="post"><input type="hidden" name="roleId" value="<%= id %>">add ids <input name="blackIds"> type <input name="blackType" value="ROLE_BLACK_USER"> <input type="submit" value="add"></form>
<form action="<%= R %>deleteBlack.action" method="post"><input type="hidden" name="roleId" value="<%= id %>">remove ids <input name="blackIds"> <input type="submit" value="remove"></form></body></html>
