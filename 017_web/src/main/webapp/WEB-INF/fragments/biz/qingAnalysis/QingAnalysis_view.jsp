<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="portlet" uri="http://java.sun.com/portlet_2_0" %>
<%-- Qing-analysis portlet (view and edit): the chosen card; the form stores another. --%>
<p>Card: ${qingCardName} (${qingCardId})</p>
<form action="<portlet:actionURL/>" method="post">Card name <input name="qingCardName"> id <input name="qingCardId">
 <input type="submit" value="save"></form>
