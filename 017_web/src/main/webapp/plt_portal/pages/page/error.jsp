<%@ include file="../v.jspf" %>
<%-- The node could not be read. --%><html><body><p>The node could not be read.</p></body></html>
