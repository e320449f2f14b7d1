<%@ include file="../v.jspf" %>
<%-- A simple report's details (SimpleReportAction.openReportDetail: the report, new or read, as a request attribute), saved by saveReportDetail. --%>
<% String S = P + "report/simpleReport/"; Object r = request.getAttribute("simpleReport"); %><html><body><h1>Simple report</h1>
<p>Categories: <%= items(request, "portletCategoryList") %></p>
<form action="<%= S %>saveReportDetail.action" method="post"><input type="hidden" name="id" value="<%= p(r, "getId") %>">
 name <input name="name" value="<%= p(r, "getName") %>"> description <input name="desc" value="<%= p(r, "getDesc") %>"> category <input name="categoryId" value="<%= p(r, "getCategoryId") %>">
 icon <input name="icon" value="<%= p(r, "getIcon") %>"> <input type="submit" value="save"></form>
<p><a href="<%= S %>openDesigner.action?id=<%= p(r, "getId") %>">designer</a></p></body></html>
