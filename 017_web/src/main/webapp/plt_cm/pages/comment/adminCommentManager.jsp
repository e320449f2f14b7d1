<%@ page contentType="text/html;charset=UTF-8" %>
<%-- Comment management (CommentAction.adminCommentManager): the comments of my control unit; show, hide, delete. --%>
<% String a = request.getContextPath() + "/plt_cm/comment/"; %>
<html><head><title>Comment management</title></head><body><h1>Comment management</h1>
<p>uid ${requestScope.uid}</p>
<form action="<%= a %>getAdminComment.action">Title <input name="commentTitle"> text <input name="commentContent"> author <input name="commentCreator">
  state <select name="commentState"><option value="">any</option><option value="1">shown</option><option value="2">hidden</option></select>
  from <input name="beginDate" size="10"> to <input name="endDate" size="10"> (yyyy-mm-dd) score <input name="score" size="2">
  page <input name="pagingParam.pageNo" value="1" size="3"> size <input name="pagingParam.pageSize" value="10" size="3"> <input type="submit" value="search"></form>
<form action="<%= a %>updateCommentState.action" method="post">Comment ids (comma-separated) <input name="ids">
  <select name="state"><option value="1">show</option><option value="2">hide</option></select> <input type="submit" value="set"></form>
<form action="<%= a %>deleteCommentByIds.action" method="post">Delete comment ids <input name="ids"> <input type="submit" value="delete"></form>
<form action="<%= a %>getContentByCommentId.action">Content of comment id <input name="commentId"> <input type="submit" value="show"></form>
</body></html>
