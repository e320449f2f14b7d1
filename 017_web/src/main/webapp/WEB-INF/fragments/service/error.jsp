<%@ page contentType="text/html;charset=UTF-8" %>
<%-- An iservice action's error (request attribute "error"). --%>
<html><head><title>Error</title></head><body><h1>Error</h1><p><%@ include file="err.jspf" %></p>
<p><a href="javascript:history.back()">back</a></p></body></html>
