<%@ include file="../v.jspf" %>
<%-- Rights on a resource (AuthorizeAction.authorizeDetail): the roles, users, orgs and ERP roles granted, and the forms to grant and revoke. --%>
<% String A = P + "perm/authorize/"; %><html><body><h1>Rights on <%= v(request, "perm.resId") %> (<%= v(request, "perm.permInfo") %>)</h1>
<p>Roles: <%= items(request, "roleList") %></p><p>Users: <%= items(request, "userList") %></p><p>Orgs: <%= items(request, "groupList") %></p><p>ERP roles: <%= items(request, "easRoleList") %></p>
<form action="<%= A %>createRefRes.action" method="post"><input type="hidden" name="perm.resId" value="<%= v(request, "perm.resId") %>"><input type="hidden" name="perm.resType" value="<%= v(request, "perm.resType") %>">
 <input type="hidden" name="perm.permInfo" value="<%= v(request, "perm.permInfo") %>"> grant <select name="perm.permType"><option>ROLE</option><option>USER</option><option>GROUP</option><option>EAS_ROLE</option></select>
 ids <input name="permIds"> <input type="submit" value="grant"></form>
<form action="<%= A %>deleteRefRes.action" method="post"><input type="hidden" name="perm.resId" value="<%= v(request, "perm.resId") %>"><input type="hidden" name="perm.resType" value="<%= v(request, "perm.resType") %>">
 <input type="hidden" name="perm.permInfo" value="<%= v(request, "perm.permInfo") %>"> revoke from <select name="perm.permType"><option>ROLE</option><option>USER</option><option>GROUP</option><option>EAS_ROLE</option></select>
 id <input name="perm.permId"> <input type="submit" value="revoke"></form>
<form action="<%= A %>deleteRefResAll.action" method="post"><input type="hidden" name="perm.resId" value="<%= v(request, "perm.resId") %>"><input type="hidden" name="perm.resType" value="<%= v(request, "perm.resType") %>">
 <input type="hidden" name="perm.permInfo" value="<%= v(request, "perm.permInfo") %>"> <input type="submit" value="revoke all"></form>
</body></html>
