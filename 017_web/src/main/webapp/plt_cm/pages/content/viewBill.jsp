<%@ page contentType="text/html;charset=UTF-8" %>
<%-- A content opened from its bill (ContentEditAction.viewBill, any of its results): the values the action set and the saved
     values, to read; no save form (editing opens through addContentRedirect/editContentRedirect). --%>
<% String a = request.getContextPath() + "/plt_cm/content/"; Object c = request.getAttribute("contentId"); String id = c == null ? "" : java.net.URLEncoder.encode(c.toString(), "UTF-8"); %>
<html><head><title>Content</title></head><body><h1>Content</h1>
<p>content ${requestScope.contentId}, column ${requestScope.columnId} (type ${requestScope.columnType}), class ${requestScope.classId}
  ${requestScope.className}, state ${requestScope.contentStatu}, may edit ${requestScope.canEdit}, attachment ${requestScope.attachmentId}</p>
<p>Saved values: <a href="<%= a %>getDefalutContent.action?id=<%= id %>">text</a>, <a href="<%= a %>getPicLinkContent.action?id=<%= id %>">picture or link</a>,
  <a href="<%= a %>getPicGroupContent.action?id=<%= id %>">picture group</a>, <a href="<%= a %>getImgsByContentId.action?contentId=<%= id %>">pictures</a>,
  <a href="<%= a %>getHtmlAttachment.action?contentId=<%= id %>">body</a></p>
<div>${requestScope.templateHtml}</div>
</body></html>
