<%@ include file="../v.jspf" %>
<%-- The saved page layout template. --%><html><body><p>Saved layout <%= v(request, "pageLayoutTmpl.id") %> <%= v(request, "pageLayoutTmpl.displayName") %></p></body></html>
