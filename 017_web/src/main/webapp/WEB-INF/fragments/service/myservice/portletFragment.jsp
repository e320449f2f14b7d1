<%@ page contentType="text/html;charset=UTF-8" %>
<%-- The service centre's user pages (MyServiceAction.showPortletFragment: appName, portletName): favourites, services,
     records, ratings and details, each a request to the centre's actions (JSON unless noted). --%>
<% String a = request.getContextPath() + "/plt_iservice/service/"; String page10 = "&amp;pagingParam.pageNo=1&amp;pagingParam.pageSize=10"; %>
<html><head><title>My services</title></head><body><h1>My services</h1>
<p>${appName} ${portletName}</p>
<h2>Favourites and services</h2>
<p><a href="<%= a %>findMyServiceTypes.action">categories, services and my favourites</a>,
 <a href="<%= a %>findAllEnableMyService.action">enabled services I may use</a>,
 <a href="<%= a %>findPersonalFavoriteList.action">my favourites</a></p>
<form action="<%= a %>findMyServiceList.action">Services of category <input name="definition.id"> <input type="submit" value="list"></form>
<form action="<%= a %>createPersonalFavorite.action" method="post">Add service <input name="favorite.serviceDefId"> to my favourites
 <select name="addType"><option value="">(add)</option><option value="start">(add and start)</option></select> <input type="submit" value="add"></form>
<form action="<%= a %>deletePersonalFavorite.action" method="post">Remove service <input name="favorite.serviceDefId"> from my favourites <input type="submit" value="remove"></form>
<form action="<%= a %>sortPersonalFavorite.action" method="post">Order (serviceId_count, comma-separated) <input name="favorite.id" size="60"> <input type="submit" value="sort"></form>
<h2>Running and done</h2>
<p><a href="<%= a %>listRunningFavor.action">running services</a>, <a href="<%= a %>findEvaluationServices.action">services to rate</a>,
 <a href="<%= a %>findServiceCountAndScore.action">totals</a></p>
<form action="<%= a %>findRunningFavorDetail.action">Progress of process <input name="procInstId"> <input type="submit" value="show"></form>
<form action="<%= a %>findMyServiceRecord.action">My records <select name="state"><option>ALL</option><option>DRAFT</option><option>RUNNING</option><option>COMPLETE</option><option>EVAL</option></select>
 page <input name="pagingParam.pageNo" value="1" size="2"> of <input name="pagingParam.pageSize" value="10" size="2"> <input type="submit" value="list"></form>
<form action="<%= a %>updateMyServiceState.action" method="post">Record <input name="fid"> rating flag
 <select name="markFlag"><option>YES</option><option>NO</option><option>IGNORE</option></select> <input type="submit" value="set"></form>
<form action="<%= a %>delMyServiceInstanceByid.action" method="post">Delete record <input name="fid"> <input type="submit" value="delete"></form>
<h2>A service</h2>
<form action="<%= a %>findServiceDetail.action">Service <input name="definition.id"> <input type="submit" value="detail page"></form>
<form action="<%= a %>findServiceDetailForAjax.action">Service <input name="definition.id"> <input type="submit" value="detail"></form>
<form action="<%= a %>findMyServiceDetail.action">Service <input name="definition.id"><input type="hidden" name="pagingParam.pageNo" value="1"><input type="hidden" name="pagingParam.pageSize" value="10">
 <input type="submit" value="detail with documents and ratings"></form>
<form action="<%= a %>findMyServiceFlow.action">Service <input name="definition.id"> <input type="submit" value="flowchart and description"></form>
<form action="<%= a %>showServiceMarking.action">Rate service <input name="serviceId"> named <input name="serviceName"> for record <input name="billId"> <input type="submit" value="rate (page)"></form>
<form action="<%= a %>serviceMarkingList.action">Ratings of service <input name="serviceId"> <input type="submit" value="page"></form>
<form action="<%= a %>findServiceMarkingList.action">Ratings of service <input name="serviceId"> <input type="submit" value="list"></form>
<h2>Contact</h2>
<p><a href="<%= a %>checkWeibo.action">is my weibo account bound?</a></p>
<form action="<%= a %>sendMessage.action" method="post">Weibo message to person <input name="personId"> <input name="content"> <input type="submit" value="send"></form>
<p><a href="<%= a %>findPagingResult4Flexigrid.action?pagingParam.pageNo=1&amp;pagingParam.pageSize=10">paging demo</a></p>
</body></html>
