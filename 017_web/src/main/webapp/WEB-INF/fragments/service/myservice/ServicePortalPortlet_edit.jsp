<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="portlet" uri="http://java.sun.com/portlet_2_0" %>
<%-- Service portal portlet settings (ServicePortalPortlet edit: displayType, displayThemeId). --%>
<form action="<portlet:actionURL/>" method="post">Show as <input name="displayType" value="${displayType}">
 theme <input name="displayThemeId" value="${displayThemeId}"> <input type="submit" value="save"></form>
