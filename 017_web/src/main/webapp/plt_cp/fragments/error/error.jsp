<%@ page contentType="text/html;charset=UTF-8" %>
<%-- 006_cp guard result "error". --%>
<html><head><title>error</title></head><body><p>The request could not be completed.</p><p>${requestScope.message}</p></body></html>
