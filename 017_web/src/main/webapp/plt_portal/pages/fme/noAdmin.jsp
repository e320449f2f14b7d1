<%@ include file="../v.jspf" %>
<%-- FME admin refused: the user lacks the right fme_view. --%><html><body><p>You have no right to administer FME.</p></body></html>
