<%@ page contentType="text/html;charset=UTF-8" %><% response.sendRedirect(request.getContextPath() + "/portal/pages/frame/main.jsp"); %>
