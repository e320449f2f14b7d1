<%@ page contentType="text/html;charset=UTF-8" %>
<%-- 006_cp guard result "session_out". --%>
<html><head><title>session_out</title></head><body><p>Your session has ended; please sign in again.</p><p>${requestScope.message}</p></body></html>
