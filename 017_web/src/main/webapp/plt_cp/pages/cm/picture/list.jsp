<% String cmType = "Picture"; %><%@ include file="../list.jspf" %>
