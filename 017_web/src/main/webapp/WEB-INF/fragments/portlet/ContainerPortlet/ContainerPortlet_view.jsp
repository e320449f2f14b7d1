<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="portlet" uri="http://java.sun.com/portlet_2_0" %>
<%-- Container portlet (view): the portlet instances it holds, in the stored order. --%>
<p>Order: ${orderType}</p><p>Instances: <code>${ctInstanceList}</code></p>
