<%@ include file="/plt_widget/pages/common.jspf" %>
<%@ taglib prefix="portlet" uri="http://java.sun.com/portlet_2_0" %>
<%-- Side navigation (edit): page size, view type and rows. --%>
<form action="<portlet:actionURL/>" method="post">Page size <input name="pageSize" value="<%= h(request.getAttribute("pageSize")) %>">
 view type <input name="viewType" value="<%= h(request.getAttribute("viewType")) %>"> rows <input name="maxRow" value="<%= h(request.getAttribute("maxRow")) %>"> <input type="submit" value="save"></form>
