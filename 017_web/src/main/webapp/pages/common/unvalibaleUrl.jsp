<%@ page contentType="text/html;charset=UTF-8" %>
<html><head><title>Invalid address</title></head><body><p>The address holds characters that are not allowed.</p></body></html>
