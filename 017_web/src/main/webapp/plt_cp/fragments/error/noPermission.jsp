<%@ page contentType="text/html;charset=UTF-8" %>
<%-- 006_cp guard result "noPermission". --%>
<html><head><title>noPermission</title></head><body><p>You have no permission to view this.</p><p>${requestScope.message}</p></body></html>
