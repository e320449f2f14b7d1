<%@ include file="../v.jspf" %>
<%-- Org tree picker frame (OrgF7Action.orgF7WrapPage). --%><html><body><h1>Orgs</h1><p>Picker <%= v(request, "uid") %> (<%= v(request, "checkStyle") %>)</p>
<p><a href="<%= P %>perm/orgF7/findOrgTree.action">org tree</a></p><form action="<%= P %>perm/orgF7/searchOrgTree.action">search <input name="name"> <input type="submit" value="search"></form></body></html>
