<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="portlet" uri="http://java.sun.com/portlet_2_0" %>
<%-- Data-analysis portlet (view and edit): the configured statistics (prefs "items"); the form stores a new list. --%>
<p>Statistics: <code>${items}</code></p>
<form action="<portlet:actionURL/>" method="post">Items (JSON array of {statisticsName, ...}) <input name="list" size="60">
 <input type="submit" value="save"></form>
