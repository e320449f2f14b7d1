<%@ page contentType="text/html;charset=UTF-8" %>
<%-- 006_cp guard result "noLicense". --%>
<html><head><title>noLicense</title></head><body><p>This function is not licensed.</p><p>${requestScope.message}</p></body></html>
