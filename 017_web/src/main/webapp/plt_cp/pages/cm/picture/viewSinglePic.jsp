<% String cmType = "Picture"; %><%@ include file="../view.jspf" %>
