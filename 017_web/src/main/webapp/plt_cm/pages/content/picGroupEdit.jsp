<%@ page contentType="text/html;charset=UTF-8" %>
<%-- Editor of a picture-group content ("toPicGroup" of ContentEditAction): the group and its pictures (attachment ids, e.g. from
     the editor upload below, with description, mode and order as a JSON list). --%>
<% String a = request.getContextPath() + "/plt_cm/content/"; String id = String.valueOf(request.getAttribute("contentId")); %>
<html><head><title>Picture group</title></head><body><h1>Picture group</h1>
<p>operType ${requestScope.operType}, content ${requestScope.contentId}, column ${requestScope.columnId}, class ${requestScope.classId}
  ${requestScope.className}, contribution ${requestScope.isContribute}, uid ${requestScope.uid}</p>
<p><a href="<%= a %>getPicGroupContent.action?id=<%= java.net.URLEncoder.encode(id, "UTF-8") %>">saved values</a>,
  <a href="<%= a %>getImgsByContentId.action?contentId=<%= java.net.URLEncoder.encode(id, "UTF-8") %>">pictures</a></p>
<form action="<%= a %>fckUploadFile.action" method="post" enctype="multipart/form-data">Upload a picture <input type="hidden" name="Type" value="Image">
  <input type="hidden" name="CKEditorFuncNum" value="1"> <input type="file" name="upload"> <input type="submit" value="upload"> (the answer names its id)</form>
<% for (String m : new String[] {"savePicGroupContent", "postPicGroupEditor"}) { %>
<form action="<%= a + m %>.action" method="post">
  <input type="hidden" name="id" value="${requestScope.contentId}"> <input type="hidden" name="columnId" value="${requestScope.columnId}">
  <input type="hidden" name="classId" value="${requestScope.classId}"> <input type="hidden" name="className" value="${requestScope.className}">
  <input type="hidden" name="columnType" value="${requestScope.columnType}"> <input type="hidden" name="operType" value="${requestScope.operType}">
  <input type="hidden" name="isContribute" value="${empty requestScope.isContribute ? 'false' : requestScope.isContribute}">
  <p>Title <input name="title"> keywords <input name="keyWord"></p>
  <p>Pictures <textarea name="imgList" rows="3" cols="80">[{"imgId":"","description":"","imgMode":"","order":1}]</textarea></p>
  <p><% if (m.startsWith("post")) { %><select name="ifPost"><option value="true">submit</option><option value="false">save</option></select>
    <select name="ifPostEditor"><option value="false">-</option><option value="true">mark as edited</option></select><% } %>
    <input type="submit" value="<%= m.startsWith("post") ? "post" : "save" %>"></p>
</form>
<% } %>
<form action="<%= a %>removeImg.action" method="post">Remove picture id <input name="imgId"> <input type="hidden" name="contentId" value="${requestScope.contentId}">
  <input type="submit" value="remove"></form>
</body></html>
