<%@ include file="/plt_widget/pages/common.jspf" %>
<%@ taglib prefix="portlet" uri="http://java.sun.com/portlet_2_0" %>
<%-- Query-solution chart portlet settings (QueryProgramChartsPortlet edit; saved only with a chart name). --%>
<form action="<portlet:actionURL/>" method="post">
<p>Chart name <input name="chartName" value="<%= h(request.getAttribute("chartName")) %>"> type <input name="chartType" value="<%= h(request.getAttribute("chartType")) %>"></p>
<p>List UI <input name="bizBill" value="<%= h(request.getAttribute("bizBill")) %>"> solution <input name="queryProgram" value="<%= h(request.getAttribute("queryProgram")) %>"></p>
<p>Group by <input name="groupField" value="<%= h(request.getAttribute("groupField")) %>"> statistic <input name="tjType" value="<%= h(request.getAttribute("tjType")) %>"> of <input name="tjField" value="<%= h(request.getAttribute("tjField")) %>"></p>
<p><input type="submit" value="save"></p></form>
