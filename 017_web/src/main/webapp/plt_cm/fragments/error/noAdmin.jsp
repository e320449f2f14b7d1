<%@ page contentType="text/html;charset=UTF-8" %>
<%-- Where the content-management admin filters send a user who may not open the page. --%>
<html><head><title>Not allowed</title></head><body><h1>Not allowed</h1>
<p>You are not an administrator of content management for this page.</p></body></html>
