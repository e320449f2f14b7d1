<%@ include file="../v.jspf" %>
<%-- The role could not be read. --%><html><body><p>The role could not be read.</p></body></html>
