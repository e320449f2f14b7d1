<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="portlet" uri="http://java.sun.com/portlet_2_0" %>
<%-- Container portlet (edit): the order of its instances. --%>
<form action="<portlet:actionURL/>" method="post">Order <input name="orderType" value="${orderType}"> <input type="submit" value="save"></form>
<p>Instances: <code>${ctInstanceList}</code></p>
