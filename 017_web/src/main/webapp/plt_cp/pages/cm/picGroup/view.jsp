<% String cmType = "PicGroup"; %><%@ include file="../view.jspf" %>
