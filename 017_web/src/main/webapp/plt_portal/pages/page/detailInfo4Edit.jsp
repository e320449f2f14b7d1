<%@ include file="../v.jspf" %>
<%-- A page layout template (Edit): the template the action read or made (request attribute); a new one is saved with its state, type and level. --%>
<% Object t = request.getAttribute("pageLayoutTmpl"); %><html><body><h1>Layout</h1><p><%= p(t, "getId") %> <%= p(t, "getDisplayName") %> <%= p(t, "getStatus") %></p>
<form action="<%= P %>page/pageLayout/savePageLayout.action" method="post"><input type="hidden" name="pageLayoutTmpl.id" value="<%= p(t, "getId") %>">
<% for (String f : new String[] {"status", "tmplType", "resLevel"}) { String x = p(t, "get" + Character.toUpperCase(f.charAt(0)) + f.substring(1)); if (x.length() > 0) { %>
 <input type="hidden" name="pageLayoutTmpl.<%= f %>" value="<%= x %>"><% } } %>
 name <input name="pageLayoutTmpl.displayName" value="<%= p(t, "getDisplayName") %>"> content <input name="pageLayoutTmpl.content" value="<%= p(t, "getContent") %>"> <input type="submit" value="save"></form></body></html>
