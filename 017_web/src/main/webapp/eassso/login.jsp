<%@ page contentType="text/html;charset=UTF-8" %>
<%-- The host's login page: the sign-in filter shows its form to a browser that is not signed in; a signed-in browser
     goes on to the page named by "service" (a path on this server) or the main frame. --%>
<% String to = request.getParameter("service");
   response.sendRedirect(to != null && to.startsWith("/") && !to.startsWith("//") ? to : request.getContextPath() + "/portal/pages/frame/main.jsp"); %>
