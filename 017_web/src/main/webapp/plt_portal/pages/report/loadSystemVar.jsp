<%@ include file="../v.jspf" %>
<%-- System variables a report SQL may use. --%><html><body><p><%= v(request, "systemVars") %></p></body></html>
