<%@ page contentType="text/html;charset=UTF-8" %>
<%-- Process centre (015_wfpc): forms for the notice and pending-task actions (JSON answers), and the portlet page. --%>
<% String c = request.getContextPath(), n = c + "/plt_wfpc/notice/", p = c + "/plt_wfpc/pendingAssign/"; %>
<html><head><title>Process centre</title></head><body><h1>Process centre</h1>
<p><a href="<%= c %>/pluto/015_wfpc">notice and pending-task portlets</a></p>

<h2>Notices</h2>
<form action="<%= n %>showNotice.action">Type <select name="bizType"><option>all</option><option>0</option><option>10</option>
  <option>40</option><option>other</option></select> how many <input name="pageSizeSetting" value="5" size="3">
  condition <input name="sql" size="30"> <input type="hidden" name="pagingParam.pageNo" value="1"> <input type="submit" value="list"></form>
<form action="<%= n %>getNoticesByItems.action">Feed: type <input name="bizType" value="all" size="5"> how many <input name="pageSize" value="5" size="3">
  <input type="submit" value="feed"></form>
<form action="<%= n %>setNoticeRead.action" method="post">Mark notice id <input name="msgId"> read <input type="submit" value="mark"></form>
<p><a href="<%= n %>handleNotice.action">more</a></p>
<form action="<%= n %>handleUrgentAssignInNotice.action">Open the task of assignment id <input name="assignID"> <input type="submit" value="open"></form>

<h2>Pending tasks</h2>
<form action="<%= p %>showPendingAssign.action">How many <input name="totalCountSetting" value="10" size="3"> per page
  <input name="pageSizeSetting" value="10" size="3"> condition <input name="sql" size="30"> <input type="hidden" name="pagingParam.pageNo" value="1">
  <input type="submit" value="list"></form>
<form action="<%= p %>handlePendingAssign.action">Open assignment id <input name="assignID"> <input type="submit" value="open"></form>
<form action="<%= p %>getCirculateData.action">Circulated to me, how many <input name="pageSize" value="5" size="3"> <input type="submit" value="list"></form>
</body></html>
