<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="portlet" uri="http://java.sun.com/portlet_2_0" %>
<%-- Side navigation (edit): page size, view type and rows. --%>
<form action="<portlet:actionURL/>" method="post">Page size <input name="pageSize" value="${pageSize}">
 view type <input name="viewType" value="${viewType}"> rows <input name="maxRow" value="${maxRow}"> <input type="submit" value="save"></form>
