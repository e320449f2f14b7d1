<%@ include file="../v.jspf" %>
<%-- A page layout template (Edit). --%><html><body><h1>Layout</h1><p><%= v(request, "pageLayoutTmpl.id") %> <%= v(request, "pageLayoutTmpl.displayName") %> <%= v(request, "pageLayoutTmpl.status") %></p>
<form action="<%= P %>page/pageLayout/savePageLayout.action" method="post"><input type="hidden" name="pageLayoutTmpl.id" value="<%= v(request, "pageLayoutTmpl.id") %>">
 name <input name="pageLayoutTmpl.displayName" value="<%= v(request, "pageLayoutTmpl.displayName") %>"> content <input name="pageLayoutTmpl.content" value="<%= v(request, "pageLayoutTmpl.content") %>"> <input type="submit" value="save"></form></body></html>
