<%@ include file="../v.jspf" %>
<%-- App centre: the first-level classes (getPageCenterClass). --%><html><body><h1>App centre classes</h1><p><a href="<%= P %>page/page/getPageCenterClass.action">classes</a></p></body></html>
