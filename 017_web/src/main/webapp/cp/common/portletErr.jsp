<%@ page contentType="text/html;charset=UTF-8" %>
<%-- 006_cp's portlet error page. --%>
<p>The portlet could not be shown. ${requestScope.portletErrInfo.desc}</p>
