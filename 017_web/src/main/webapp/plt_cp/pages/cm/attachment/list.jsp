<% String cmType = "Attachment"; %><%@ include file="../list.jspf" %>
