<%@ include file="../v.jspf" %>
<%-- A page layout template (View): the template the action read (request attribute). --%>
<% Object t = request.getAttribute("pageLayoutTmpl"); %><html><body><h1>Layout</h1><p><%= p(t, "getId") %> <%= p(t, "getDisplayName") %> <%= p(t, "getStatus") %></p>
<form action="<%= P %>page/pageLayout/savePageLayout.action" method="post"><input type="hidden" name="pageLayoutTmpl.id" value="<%= p(t, "getId") %>">
 name <input name="pageLayoutTmpl.displayName" value="<%= p(t, "getDisplayName") %>"> content <input name="pageLayoutTmpl.content" value="<%= p(t, "getContent") %>"> <input type="submit" value="save"></form>
<form action="<%= P %>page/pageLayout/deletePageLayout.action" method="post"><input type="hidden" name="pageLayoutTmpl.id" value="<%= p(t, "getId") %>"> <input type="submit" value="delete"></form></body></html>
