<%@ page contentType="text/html;charset=UTF-8" session="false" %>
<%-- Ends the session; SystemListener then runs the portal's logout. --%>
<% javax.servlet.http.HttpSession s = request.getSession(false); if (s != null) { s.invalidate(); } %>
<html><head><title>Signed out</title></head>
<body><p>You are signed out.</p><p><a href="<%= request.getContextPath() %>/portal/pages/frame/main.jsp">Sign in again</a></p></body></html>
