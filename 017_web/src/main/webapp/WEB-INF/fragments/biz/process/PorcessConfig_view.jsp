<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="portlet" uri="http://java.sun.com/portlet_2_0" %>
<%-- Process-card portlet (view and edit): the card's entries (prefs "items") and its style; the form stores the entries. --%>
<p>Style: ${processCardStyle}</p>
<p>Entries: <code>${items}</code></p>
<form action="<portlet:actionURL/>" method="post">Entries (JSON array of {id, name, ...}) <input name="list" size="60">
 instance <input name="_insId"> process card id <input name="processId"> style <input name="processCardStyle" value="ICON">
 <input type="submit" value="save"></form>
