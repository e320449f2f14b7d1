<% String cmType = "Common"; %><%@ include file="../view.jspf" %>
