<%@ page contentType="text/html;charset=UTF-8" %>
<%-- Editor of a default (text) content ("toDefault" of ContentEditAction): the values the action set, the content form, its body,
     attachments, related documents and publish range; each form answers with JSON or text. --%>
<% String a = request.getContextPath() + "/plt_cm/content/"; %>
<html><head><title>Content</title></head><body><h1>Content</h1>
<p>operType ${requestScope.operType}, content ${requestScope.contentId}, column ${requestScope.columnId} (type ${requestScope.columnType}),
  class ${requestScope.classId} ${requestScope.className}, state ${requestScope.contentStatu}, contribution ${requestScope.isContribute},
  workflow ${requestScope.isFromWF}, all control units ${requestScope.isCuFilter}, editor ${requestScope.fileType} (forced ${requestScope.isForced}),
  may edit ${requestScope.canEdit}, send to mobile ${requestScope.displaySendMobile}, attachment ${requestScope.attachmentId}, uid ${requestScope.uid}</p>
<p><a href="<%= a %>getDefalutContent.action?id=<%= java.net.URLEncoder.encode(String.valueOf(request.getAttribute("contentId")), "UTF-8") %>">saved values</a></p>
<h2>Content</h2>
<form action="<%= a %>saveCommonContent.action" method="post" enctype="multipart/form-data">
  <input type="hidden" name="contentId" value="${requestScope.contentId}"> <input type="hidden" name="columnId" value="${requestScope.columnId}">
  <input type="hidden" name="classId" value="${requestScope.classId}"> <input type="hidden" name="className" value="${requestScope.className}">
  <input type="hidden" name="columnType" value="${requestScope.columnType}"> <input type="hidden" name="operType" value="${requestScope.operType}">
  <input type="hidden" name="isContribute" value="${empty requestScope.isContribute ? 'false' : requestScope.isContribute}">
  <p>Title <input name="title"> keywords <input name="keyWord"> summary <input name="summary"></p>
  <p>From <input name="beginDate" size="10"> to <input name="endDate" size="10"> (yyyy-mm-dd); body as <select name="contentType">
    <option value="1">HTML</option><option value="2">Word</option></select></p>
  <p><input type="checkbox" name="canCopy" value="true"> may be copied <input type="checkbox" name="displayNew" value="true"> marked new
    <input type="checkbox" name="isComment" value="true"> takes comments <input type="checkbox" name="isSendMobile" value="true"> sent to mobile
    <input type="checkbox" name="picDisplay" value="true"> picture shown</p>
  <p>Picture <input type="file" name="upload"> or attachment id <input name="picId"></p>
  <p><select name="ifPost"><option value="false">keep as draft</option><option value="true">submit</option></select>
    <select name="ifPostEdit"><option value="false">-</option><option value="true">mark as edited</option></select> <input type="submit" value="save"></p>
</form>
<h2>Body</h2>
<form action="<%= a %>saveHtmlAttachment.action" method="post"><input type="hidden" name="contentId" value="${requestScope.contentId}">
  <select name="operType"><option value="add">new body</option><option value="update">replace body</option></select>
  <p><textarea name="content" rows="8" cols="80">${requestScope.templateHtml}</textarea></p><input type="submit" value="save body"></form>
<p><a href="<%= a %>getHtmlAttachment.action?contentId=<%= java.net.URLEncoder.encode(String.valueOf(request.getAttribute("contentId")), "UTF-8") %>">saved body</a></p>
<h2>Attachments</h2>
<form action="<%= a %>getCommonAttachmentlist.action">Attachments of content id <input name="docId" value="${requestScope.contentId}"> <input type="submit" value="list"></form>
<form action="<%= a %>downCommonAttachment.action">Download attachment id <input name="attachmentId"> <input type="submit" value="download"></form>
<form action="<%= a %>deleteCommonAttachment.action" method="post">Remove attachment id <input name="docId"> from content id
  <input name="boId" value="${requestScope.contentId}"> <input type="submit" value="remove"></form>
<form action="<%= a %>fckUploadFile.action" method="post" enctype="multipart/form-data">Editor upload <select name="Type"><option>Image</option>
  <option>File</option></select> <input type="hidden" name="CKEditorFuncNum" value="1"> <input type="file" name="upload"> <input type="submit" value="upload"></form>
<h2>Related documents (kept until the content is saved)</h2>
<p><a href="<%= a %>getRelateJson.action">current list</a></p>
<form action="<%= a %>listDocRelate.action">Load the saved list of content id <input name="id" value="${requestScope.contentId}"> <input type="submit" value="load"></form>
<form action="<%= a %>addUrlRelate.action" method="post">Link title <input name="title"> address <input name="url"> <input type="submit" value="add"></form>
<form action="<%= a %>addDocUrlRelates.action" method="post">Content ids (comma-separated) <input name="ids"> <input type="submit" value="add"></form>
<form action="<%= a %>deleteRelate.action" method="post">Remove entries (ids, comma-separated) <input name="ids"> <input type="submit" value="remove"></form>
<h2>Publish range (kept until the content is saved)</h2>
<p><a href="<%= a %>getRoleRange.action">roles</a>, <a href="<%= a %>getPersonRange.action">persons</a>, <a href="<%= a %>getAdminRange.action">org units</a></p>
<form action="<%= a %>listRoleRange.action">Load the saved range of content id <input name="id" value="${requestScope.contentId}"> <input type="submit" value="load"></form>
<form action="<%= a %>addRoleRange.action" method="post">Roles: ids <input name="ids"> names <input name="names"> (comma-separated) <input type="submit" value="set"></form>
<form action="<%= a %>deleteRoleRange.action" method="post">Remove role ids <input name="ids"> <input type="submit" value="remove"></form>
<form action="<%= a %>addPersonRange.action" method="post">Persons (lists joined by |): person ids <input name="ids"> names <input name="names">
  org ids <input name="adminIds"> org names <input name="depNames"> org full names <input name="depFullNames"> <input type="submit" value="set"></form>
<form action="<%= a %>deletePersonRange.action" method="post">Remove person ids <input name="ids"> <input type="submit" value="remove"></form>
<form action="<%= a %>addAdminRange.action" method="post">Org units (lists joined by |): ids <input name="ids"> names <input name="names">
  has sub-units (true/false) <input name="isLeaf"> full names <input name="depFullNames"> <input type="submit" value="set"></form>
<form action="<%= a %>setRoleDeptmentLeaf.action" method="post">Org unit id <input name="adminId"> with sub-units
  <select name="check"><option>true</option><option>false</option></select> <input type="submit" value="set"></form>
<form action="<%= a %>deleteAdminRange.action" method="post">Remove org unit ids <input name="ids"> <input type="submit" value="remove"></form>
</body></html>
