<%@ page contentType="text/html;charset=UTF-8" %>
<%-- The "noPerson" result of the content editor: the signed-in user has no person record. --%>
<html><head><title>No person record</title></head><body><h1>No person record</h1>
<p>Your user has no person record, so you cannot write content.</p></body></html>
