<%@ page contentType="text/html;charset=UTF-8" %>
<%-- Content management (ContentAction.contentManager): search, state counts, state changes and lookups (JSON), and the editor pages. --%>
<% String a = request.getContextPath() + "/plt_cm/content/"; %>
<html><head><title>Content management</title></head><body><h1>Content management</h1>
<p>uid ${requestScope.uid}, may change published content: ${requestScope.hasAdjustPer}, may show/hide: ${requestScope.hasShowOrHidPer}</p>
<form action="<%= a %>editQuery.action">Column id <input name="columnID"> class id <input name="classID"> title or keyword <input name="title">
  author <input name="author"> from <input name="beginDate" size="10"> to <input name="endDate" size="10"> (yyyy-mm-dd)
  source (1 new, 2 contributed) <input name="source" size="2"> status (0 draft, 1 submitted, 2 published, 3 edited, 4 hidden, 6 blanked out)
  <input name="status" size="2"> page <input name="pagingParam.pageNo" value="1" size="3"> size <input name="pagingParam.pageSize" value="10" size="3">
  <input type="submit" value="search"></form>
<form action="<%= a %>getDataCount.action">Counts per state tab: column id <input name="columnID"> class id <input name="classID">
  title <input name="title"> <input type="submit" value="count"></form>
<form action="<%= a %>deleteContents.action" method="post">Content ids (comma-separated) <input name="ids"> <input type="submit" value="delete"></form>
<form action="<%= a %>blankOutContents.action" method="post">Content ids <input name="ids"> <input type="submit" value="blank out"></form>
<form action="<%= a %>hiddenContent.action" method="post">Content ids <input name="ids"> <input type="submit" value="hide"></form>
<form action="<%= a %>showContent.action" method="post">Content ids <input name="ids"> <input type="submit" value="show"></form>
<form action="<%= a %>getColumnTypeByDocId.action">Column type of content id <input name="docId"> <input type="submit" value="show"></form>
<form action="<%= a %>isHasAssignID.action">Workflow task of content id <input name="ids"> <input type="submit" value="show"></form>
<form action="<%= a %>getPicPath.action">Picture of content id <input name="contentId"> <input type="submit" value="show"></form>
<h2>Editor</h2>
<form action="<%= a %>addContentRedirect.action">New content in column id <input name="columnId"> class id <input name="classId"> <input type="submit" value="write"></form>
<form action="<%= a %>editContentRedirect.action">Edit content id <input name="id"> <input type="submit" value="edit"></form>
<form action="<%= a %>viewBill.action">View content id <input name="id"> <input type="hidden" name="canEdit" value="true"> <input type="submit" value="view"></form>
</body></html>
