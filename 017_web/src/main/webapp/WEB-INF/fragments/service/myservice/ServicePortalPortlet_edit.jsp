<%@ include file="/plt_widget/pages/common.jspf" %>
<%@ taglib prefix="portlet" uri="http://java.sun.com/portlet_2_0" %>
<%-- Service portal portlet settings (ServicePortalPortlet edit: displayType, displayThemeId). --%>
<form action="<portlet:actionURL/>" method="post">Show as <input name="displayType" value="<%= h(request.getAttribute("displayType")) %>">
 theme <input name="displayThemeId" value="<%= h(request.getAttribute("displayThemeId")) %>"> <input type="submit" value="save"></form>
