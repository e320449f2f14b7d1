<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/portlet_2_0" prefix="portlet" %>
<%-- ResourcePortlet, resource phase. --%>
<portlet:defineObjects/>
<p>Resource <%= resourceRequest.getResourceID() %> served by ResourcePortlet.serveResource at <%= new java.util.Date() %>.</p>
