<%@ page contentType="text/html;charset=UTF-8" %>
<%-- 006_cp guard result "noPerson". --%>
<html><head><title>noPerson</title></head><body><p>Your user is not linked to a person, so this function is not available.</p><p>${requestScope.message}</p></body></html>
