<%@ page contentType="text/html;charset=UTF-8" %>
<%-- Single sign-on entry: the sign-in filter signs in with username and password (or an LTPA token) before this page
     runs; the signed-in browser goes on to redirectTo (a path on this server) or the main frame. --%>
<% String to = request.getParameter("redirectTo");
   response.sendRedirect(to != null && to.startsWith("/") && !to.startsWith("//") ? to : request.getContextPath() + "/portal/pages/frame/main.jsp"); %>
