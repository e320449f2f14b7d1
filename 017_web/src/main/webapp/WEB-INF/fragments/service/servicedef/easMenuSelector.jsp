<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- EAS menu selector (ServiceDefAction.showEasMenuSelector): the service whose external EAS menu is chosen; the pick goes into
     the service's "External id" field. --%>
<html><head><title>EAS menu</title></head><body><h1>EAS menu for service <s:property value="#request.serviceDefinition.id"/></h1>
<p>Portlet instance ${pltInsId}. Enter the chosen EAS menu id as the service's external id.</p>
<p><a href="javascript:history.back()">back</a></p></body></html>
