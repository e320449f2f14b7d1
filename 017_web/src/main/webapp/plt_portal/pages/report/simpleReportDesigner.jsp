<%@ include file="../v.jspf" %>
<%-- Report designer (SimpleReportAction.openDesigner): SQL, columns, chart. --%><% String S = P + "report/simpleReport/"; %><html><body><h1>Designer</h1>
<p>Report <%= v(request, "id") %>: <%= p(request.getAttribute("simpleReport"), "getReportSql") %></p><p><a href="<%= S %>loadSystemVar.action">system variables</a></p>
<form action="<%= S %>getChooseColumn.action" method="post">SQL <input name="reportSql" size="60"> <input type="submit" value="columns"></form>
<form action="<%= S %>viewResultSet.action" method="post">SQL <input name="reportSql" size="60"> <input type="hidden" name="pagingParam.pageNo" value="1"><input type="hidden" name="pagingParam.pageSize" value="20"> <input type="submit" value="rows"></form>
<form action="<%= S %>previewReport.action" method="post">SQL <input name="reportSql"> chart <input name="chartType" value="pie"> name <input name="chartName"> x <input name="x_axis"> y <input name="y_axis">
 count column <input name="countName"> count (1 sum, 2 count, 3 avg, 4 max, 5 min) <input name="countValue" value="1" size="2"> <input type="submit" value="preview"></form>
<form action="<%= S %>saveReportDesign.action" method="post"><input type="hidden" name="id" value="<%= v(request, "id") %>"> SQL <input name="reportSql"> style <input name="showStyle" value="table"> columns <input name="tableSelectedParams"> <input type="submit" value="save"></form></body></html>
