<% String cmType = "PicGroup"; %><%@ include file="../list.jspf" %>
