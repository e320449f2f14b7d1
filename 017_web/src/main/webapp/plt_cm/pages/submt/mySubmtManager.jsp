<%@ page contentType="text/html;charset=UTF-8" %>
<%-- My submissions (SubmtAction.mySubmtManager): counts per author, where I may contribute, and the editor for a new contribution. --%>
<% String a = request.getContextPath() + "/plt_cm/submt/", e = request.getContextPath() + "/plt_cm/content/"; %>
<html><head><title>My submissions</title></head><body><h1>My submissions</h1>
<p>uid ${requestScope.uid}, opened from ${requestScope.source}, class ${requestScope.classId}, column ${requestScope.columnId}</p>
<form action="<%= a %>AthuorCountQuery.action">Counts per author: column id <input name="columnID" value="${requestScope.columnId}">
  class id <input name="classID" value="${requestScope.classId}"> title <input name="title"> author <input name="author">
  status <input name="status" size="2"> from <input name="beginDate" size="10"> to <input name="endDate" size="10">
  <input type="hidden" name="isFirst" value="false">
  page <input name="pagingParam.pageNo" value="1" size="3"> size <input name="pagingParam.pageSize" value="10" size="3"> <input type="submit" value="count"></form>
<p><a href="<%= a %>loadColumnTreeNode.action">columns and classes I may write in</a></p>
<form action="<%= a %>loadColumnTreeNode.action">Classes of column id <input name="columnId"> <input type="submit" value="show"></form>
<form action="<%= a %>ifCanPost.action">Does column id <input name="columnId"> take contributions? <input type="submit" value="ask"></form>
<form action="<%= e %>addContentRedirect.action">Contribute to column id <input name="columnId"> class id <input name="classId">
  <input type="hidden" name="isContribute" value="true"> <input type="submit" value="write"></form>
</body></html>
