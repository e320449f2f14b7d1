<% String cmType = "Common"; %><%@ include file="../list.jspf" %>
