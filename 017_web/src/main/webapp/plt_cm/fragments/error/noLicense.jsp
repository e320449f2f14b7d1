<%@ page contentType="text/html;charset=UTF-8" %>
<%-- The "nolicense"/"noLicense" result of the content-management pages. --%>
<html><head><title>No licence</title></head><body><h1>No licence</h1>
<p>Content management is not licensed on this server.</p></body></html>
