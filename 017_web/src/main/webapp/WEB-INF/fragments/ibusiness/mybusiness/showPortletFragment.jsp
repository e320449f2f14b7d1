<%@ page contentType="text/html;charset=UTF-8" %>
<%-- "My business" (MyBusinessAction.showPortletFragment: appName, portletName): pages, favourite query solutions and
     chart data, each a request to the part's actions (JSON). --%>
<% String a = request.getContextPath() + "/plt_ibusiness/business/"; %>
<html><head><title>My business</title></head><body><h1>My business</h1>
<p>${appName} ${portletName}</p>
<h2>Pages and favourites</h2>
<form action="<%= a %>findBusinessTypes.action">Pages under <input name="pageId"> <input type="submit" value="tree"></form>
<form action="<%= a %>findBusinessList.action">My favourites under <input name="pageId"> <input type="submit" value="list"></form>
<p><a href="<%= a %>findPersonalFavoriteList.action">my favourites (default page)</a></p>
<form action="<%= a %>findSolutionByUI.action">Query solutions of list UI <input name="uiName"> <input type="submit" value="list"></form>
<form action="<%= a %>createPersonalFavorite.action" method="post">Add solution <input name="businessId"> on page <input name="pageId"> to my favourites <input type="submit" value="add"></form>
<form action="<%= a %>deletePersonalFavor.action" method="post">Remove solution <input name="businessId"> from my favourites <input type="submit" value="remove"></form>
<h2>Charts</h2>
<p><a href="<%= a %>findBizBill.action">pages (default page)</a></p>
<form action="<%= a %>findQuerySolutionByUI.action">Query solutions of list UI <input name="uiName"> <input type="submit" value="list"></form>
<form action="<%= a %>findSolutionFields.action">Filter fields of list UI <input name="uiName"> <input type="submit" value="list"></form>
<form action="<%= a %>getSolutionStatistics.action">List UI <input name="uiName"> solution <input name="solutionID"> group by <input name="groupField">
 <input name="tjType" value="sum" size="5"> of <input name="tjField"> <input type="submit" value="chart data"></form>
<form action="<%= a %>jumpToPusl.action">Publish: type <input name="chartType"> list UI <input name="uiName"> solution <input name="solutionId"> group by <input name="groupField">
 <input name="tjType" value="sum" size="5"> of <input name="tjField"> <input type="submit" value="publish as portlet"></form>
<p><a href="<%= a %>findPagingResult4Flexigrid.action?pagingParam.pageNo=1&amp;pagingParam.pageSize=10">paging demo</a></p>
</body></html>
