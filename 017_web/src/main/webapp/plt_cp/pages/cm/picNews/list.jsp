<% String cmType = "PicNews"; %><%@ include file="../list.jspf" %>
