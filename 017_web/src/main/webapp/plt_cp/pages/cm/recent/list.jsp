<% String cmType = "Recent"; %><%@ include file="../list.jspf" %>
