<%@ include file="../v.jspf" %>
<%-- App centre: a menu entry and its rights (roles, orgs). --%><html><body><h1>Menu <%= v(request, "pageDto.page.displayName") %></h1>
<p>Roles: <%= v(request, "role_names") %> (<%= v(request, "role_permIds") %>)</p><p>Orgs: <%= v(request, "org_names") %> (<%= v(request, "org_permIds") %>)</p></body></html>
