<%@ page contentType="text/html;charset=UTF-8" %>
<html><head><title>Invalid request</title></head><body><p>The request holds characters that are not allowed.</p></body></html>
