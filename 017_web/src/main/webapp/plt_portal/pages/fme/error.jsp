<%@ include file="../v.jspf" %>
<%-- FME admin could not check the right. --%><html><body><p>The right could not be checked.</p></body></html>
