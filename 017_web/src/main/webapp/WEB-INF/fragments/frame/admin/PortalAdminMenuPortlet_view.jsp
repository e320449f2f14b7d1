<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="portlet" uri="http://java.sun.com/portlet_2_0" %>
<%-- Portal administration menu: the licence flag and the administration pages of the portal. --%>
<p>Licensed: ${hasLicence}</p>
<ul><li><a href="${pageContext.request.contextPath}/plt_portal/pages/index.jsp">Portal administration</a></li></ul>
