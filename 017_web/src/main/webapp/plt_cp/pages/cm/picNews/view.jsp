<% String cmType = "PicNews"; %><%@ include file="../view.jspf" %>
