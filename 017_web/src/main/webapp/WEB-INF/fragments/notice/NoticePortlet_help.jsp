<%@ page contentType="text/html;charset=UTF-8" %>
<%-- Notice portlet, help. --%>
<p>Lists your unread workflow notices, newest first. In edit mode set how many to show, the business type
  (0, 10, 40, other or all) and a filter on the title or the sender.</p>
