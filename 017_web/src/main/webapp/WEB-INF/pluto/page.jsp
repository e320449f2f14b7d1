<%@ page contentType="text/html;charset=UTF-8"
    import="org.apache.pluto.driver.AttributeKeys, org.apache.pluto.driver.config.DriverConfiguration, org.apache.pluto.driver.services.portal.PageConfig" %>
<%@ taglib uri="http://portals.apache.org/pluto" prefix="pluto" %>
<%-- Layout of a Pluto portal page (pluto-portal-driver-config.xml, or a portal page from PortalPageFilter): each portlet
     with its title, a link per portlet mode it supports (custom ones too), and its content; a portal page's window also
     its instance id and a link to the portal editor's settings of that instance. --%>
<%
	PageConfig currentPage = (PageConfig) request.getAttribute(AttributeKeys.CURRENT_PAGE);
	DriverConfiguration driverConfig = (DriverConfiguration) application.getAttribute(AttributeKeys.DRIVER_CONFIG);
%>
<%! /** view, edit, help, then the portlet's custom modes. */
    static java.util.Set<String> modes(DriverConfiguration config, String portletId) {
        java.util.Set<String> modes = new java.util.LinkedHashSet<String>(java.util.Arrays.asList("view", "edit", "help"));
        try { for (Object m : config.getSupportedPortletModes(portletId)) { modes.add(m.toString()); } } catch (Exception e) { }
        return modes;
    } %>
<html>
<head><title><%= currentPage.getName() %></title></head>
<body>
<p><a href="<%= request.getContextPath() %>/portal/pages/frame/main.jsp">Portal</a></p>
<% for (Object id : currentPage.getPortletIds()) { String portletId = (String) id;
     // a portlet that sets no title of its own shows its portlet.xml title, not the one before it
     request.setAttribute(AttributeKeys.PORTLET_TITLE, driverConfig.getPortletConfig(portletId).getResourceBundle(request.getLocale()).getString("javax.portlet.title"));
     String insId = com.dornemex.portal.web.system.PortalPreferencesService.instanceId(portletId); %>
<pluto:portlet portletId="<%= portletId %>">
  <h3><pluto:title/></h3>
  <% if (insId != null) { %><p>instance <%= insId %> &middot; <a href="<%= request.getContextPath() %>/portal/page/editDefault.action?editPageDTO.pageMode=VIEW&amp;editPageDTO.portletInsId=<%= insId %>">portal settings</a></p><% } %>
  <p>
  <% for (String mode : modes(driverConfig, portletId)) {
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
