<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/portlet_2_0" prefix="portlet" %>
<%-- CustomModePortlet, edit_defaults mode. --%>
<portlet:defineObjects/>
<p>Mode: <%= renderRequest.getPortletMode() %> (CustomModePortlet_edit_defaults.jsp). <a href="<portlet:renderURL portletMode="view"/>">back to view</a></p>
