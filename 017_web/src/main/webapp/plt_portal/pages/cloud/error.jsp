<%@ include file="../v.jspf" %>
<%-- The cloud could not be reached. --%><html><body><p>The cloud service could not be reached.</p></body></html>
