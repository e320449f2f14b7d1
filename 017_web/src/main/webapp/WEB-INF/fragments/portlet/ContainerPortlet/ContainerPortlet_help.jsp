<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="portlet" uri="http://java.sun.com/portlet_2_0" %>
<%-- Container portlet (help). --%>
<p>The container shows several portlet instances in one frame; edit mode sets their order.</p>
