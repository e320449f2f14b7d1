<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="portlet" uri="http://java.sun.com/portlet_2_0" %>
<%-- Quick-start portlet (view and edit): the quick-start links (prefs "items"); the form stores a new list. --%>
<p>Links: <code>${items}</code></p>
<form action="<portlet:actionURL/>" method="post">Links (JSON array of {id, ...}) <input name="list" size="60">
 <input type="submit" value="save"></form>
