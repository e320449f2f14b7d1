<% String cmType = "Attachment"; %><%@ include file="../view.jspf" %>
