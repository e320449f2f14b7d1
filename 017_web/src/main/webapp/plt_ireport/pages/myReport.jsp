<%@ page contentType="text/html;charset=UTF-8" %>
<%-- "My reports": report tree, solutions and favourites, each a request to MyReportAction (JSON), and report icons. --%>
<% String a = request.getContextPath() + "/plt_ireport/report/"; %>
<html><head><title>My reports</title></head><body><h1>My reports</h1>
<p><a href="<%= a %>findReportTypes.action">report tree</a>, <a href="<%= a %>findPersonalFavoriteList.action">my favourites</a></p>
<form action="<%= a %>findReportSolustions.action">Solutions of report <input name="id"> <input type="submit" value="list"></form>
<form action="<%= a %>createPersonalFavorite.action" method="post">Add report <input name="reportId"> to my favourites <input type="submit" value="add"></form>
<form action="<%= a %>deletePersonalFavor.action" method="post">Remove report <input name="id"> from my favourites <input type="submit" value="remove"></form>
<form action="<%= request.getContextPath() %>/plt_ireport/reportImgServlet">Icon of report <input name="id"> <input type="submit" value="show"></form>
<p><a href="<%= a %>findPagingResult4Flexigrid.action?pagingParam.pageNo=1&amp;pagingParam.pageSize=10">paging demo</a></p>
</body></html>
