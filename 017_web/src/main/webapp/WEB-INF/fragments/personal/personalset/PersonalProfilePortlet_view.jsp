<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="portlet" uri="http://java.sun.com/portlet_2_0" %>
<%-- Personal profile portlet: the signed-in person, org and main position. --%>
<p>Person: <code>${map}</code></p><p>Org: ${orgDisplayName}</p><p>Main position: ${personMainPosition}</p>
