<%@ include file="/plt_widget/pages/common.jspf" %>
<%@ taglib prefix="portlet" uri="http://java.sun.com/portlet_2_0" %>
<%-- Container portlet (edit): the order of its instances. --%>
<form action="<portlet:actionURL/>" method="post">Order <input name="orderType" value="<%= h(request.getAttribute("orderType")) %>"> <input type="submit" value="save"></form>
<p>Instances: <code>${ctInstanceList}</code></p>
