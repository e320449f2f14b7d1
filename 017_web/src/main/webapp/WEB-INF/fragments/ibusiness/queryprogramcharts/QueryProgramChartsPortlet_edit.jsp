<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="portlet" uri="http://java.sun.com/portlet_2_0" %>
<%-- Query-solution chart portlet settings (QueryProgramChartsPortlet edit; saved only with a chart name). --%>
<form action="<portlet:actionURL/>" method="post">
<p>Chart name <input name="chartName" value="${chartName}"> type <input name="chartType" value="${chartType}"></p>
<p>List UI <input name="bizBill" value="${bizBill}"> solution <input name="queryProgram" value="${queryProgram}"></p>
<p>Group by <input name="groupField" value="${groupField}"> statistic <input name="tjType" value="${tjType}"> of <input name="tjField" value="${tjField}"></p>
<p><input type="submit" value="save"></p></form>
