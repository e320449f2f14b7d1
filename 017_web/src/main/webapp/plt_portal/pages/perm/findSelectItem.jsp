<%@ include file="../v.jspf" %>
<%-- The selected items of a picker (AuthorizeAction.findSelectItem). --%><html><body><p>Selected: <%= v(request, "permIds") %> (<%= v(request, "checkStyle") %>)</p></body></html>
