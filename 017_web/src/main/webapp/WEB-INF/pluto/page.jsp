<%@ page contentType="text/html;charset=UTF-8"
    import="org.apache.pluto.driver.AttributeKeys, org.apache.pluto.driver.config.DriverConfiguration, org.apache.pluto.driver.services.portal.PageConfig" %>
<%@ taglib uri="http://portals.apache.org/pluto" prefix="pluto" %>
<%-- Layout of a Pluto portal page (pluto-portal-driver-config.xml): each portlet with its title, a link per
     portlet mode it supports, and its content. --%>
<%
	PageConfig currentPage = (PageConfig) request.getAttribute(AttributeKeys.CURRENT_PAGE);
	DriverConfiguration driverConfig = (DriverConfiguration) application.getAttribute(AttributeKeys.DRIVER_CONFIG);
%>
<html>
<head><title><%= currentPage.getName() %></title></head>
<body>
<p><a href="<%= request.getContextPath() %>/portal/pages/frame/main.jsp">Portal</a></p>
<% for (Object id : currentPage.getPortletIds()) { String portletId = (String) id; %>
<pluto:portlet portletId="<%= portletId %>">
  <h3><pluto:title/></h3>
  <p>
  <% for (String mode : new String[] { "view", "edit", "help" }) {
       if (driverConfig.isPortletModeSupported(portletId, mode)) { %>
    <a href="<pluto:url portletMode="<%= mode %>"/>"><%= mode %></a>
  <% } } %>
  </p>
  <div><pluto:render/></div>
</pluto:portlet>
<hr/>
<% } %>
</body>
</html>
