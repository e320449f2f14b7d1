<%@ page contentType="text/html;charset=UTF-8" %>
<%-- My comments (CommentAction.personalCommentManager): search, write, change and delete my comments; each answers with JSON. --%>
<% String a = request.getContextPath() + "/plt_cm/comment/"; %>
<html><head><title>My comments</title></head><body><h1>My comments</h1>
<p>uid ${requestScope.uid}</p>
<form action="<%= a %>getPersonalComment.action">Title <input name="commentTitle"> text <input name="commentContent">
  state <select name="commentState"><option value="">any</option><option value="1">shown</option><option value="2">hidden</option></select>
  from <input name="beginDate" size="10"> to <input name="endDate" size="10"> (yyyy-mm-dd) score <input name="score" size="2">
  page <input name="pagingParam.pageNo" value="1" size="3"> size <input name="pagingParam.pageSize" value="10" size="3"> <input type="submit" value="search"></form>
<form action="<%= a %>editComment.action" method="post">Comment id (empty: new) <input name="commentId"> on content id <input name="contentId">
  text <input name="comment"> <input type="submit" value="save"></form>
<form action="<%= a %>deleteCommentByIds.action" method="post">Delete comment ids (comma-separated) <input name="ids"> <input type="submit" value="delete"></form>
<form action="<%= a %>getContentByCommentId.action">Content of comment id <input name="commentId"> <input type="submit" value="show"></form>
</body></html>
