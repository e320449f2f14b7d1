<%@ page contentType="text/html;charset=UTF-8" %>
<%-- Pending-task portlet, help. --%>
<p>Lists your pending workflow tasks, newest first. In edit mode set how many to show and a filter on the subject or
  the sender.</p>
