<% String cmType = "Recent"; %><%@ include file="../view.jspf" %>
