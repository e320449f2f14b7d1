<%@ include file="../v.jspf" %>
<%-- A simple report's details (SimpleReportAction.openReportDetail), saved by saveReportDetail. --%><% String S = P + "report/simpleReport/"; %><html><body><h1>Simple report</h1>
<p>Categories: <%= v(request, "portletCategoryList") %></p>
<form action="<%= S %>saveReportDetail.action" method="post"><input type="hidden" name="id" value="<%= v(request, "simpleReport.id") %>">
 name <input name="name" value="<%= v(request, "simpleReport.name") %>"> description <input name="desc"> category <input name="categoryId"> icon <input name="icon"> <input type="submit" value="save"></form>
<p><a href="<%= S %>openDesigner.action?id=<%= v(request, "simpleReport.id") %>">designer</a></p></body></html>
