<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="portlet" uri="http://java.sun.com/portlet_2_0" %>
<%-- Portal administration menu: the administration pages of the portal, shown only with a licence. --%>
<% if (Boolean.TRUE.equals(request.getAttribute("hasLicence"))) { %>
<ul><li><a href="${pageContext.request.contextPath}/plt_portal/pages/index.jsp">Portal administration</a></li></ul>
<% } else { %><p>No licence for the portal administration menu.</p><% } %>
