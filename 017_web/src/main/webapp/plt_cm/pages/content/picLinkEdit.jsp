<%@ page contentType="text/html;charset=UTF-8" %>
<%-- Editor of a picture or link content ("toPic_Link" of ContentEditAction); columnType 60 is a picture, 20 a link. --%>
<% String a = request.getContextPath() + "/plt_cm/content/"; %>
<html><head><title>Picture or link</title></head><body><h1>Picture or link</h1>
<p>operType ${requestScope.operType}, content ${requestScope.contentId}, column ${requestScope.columnId} (type ${requestScope.columnType}),
  class ${requestScope.classId} ${requestScope.className}, link shown as ${requestScope.linkPicShowType}, contribution ${requestScope.isContribute},
  uid ${requestScope.uid}</p>
<p><a href="<%= a %>getPicLinkContent.action?id=<%= java.net.URLEncoder.encode(String.valueOf(request.getAttribute("contentId")), "UTF-8") %>">saved values</a></p>
<% for (String m : new String[] {"savePicOrLinkContent", "postPicOrLinkEditor"}) { %>
<form action="<%= a + m %>.action" method="post" enctype="multipart/form-data">
  <input type="hidden" name="ID" value="${requestScope.contentId}"> <input type="hidden" name="columnId" value="${requestScope.columnId}">
  <input type="hidden" name="classId" value="${requestScope.classId}"> <input type="hidden" name="className" value="${requestScope.className}">
  <input type="hidden" name="columnType" value="${requestScope.columnType}">
  <input type="hidden" name="isContribute" value="${empty requestScope.isContribute ? 'false' : requestScope.isContribute}">
  <p>Title <input name="title"> text <input name="contentTip"> address <input name="contentLink">
    <input type="checkbox" name="contentIsSso" value="true"> single sign-on <input type="checkbox" name="displayNew" value="true"> marked new</p>
  <p>From <input name="beginDate" size="10"> to <input name="endDate" size="10"> (yyyy-mm-dd) picture <input type="file" name="upload">
    or picture id <input name="picId"></p>
  <p><% if (m.startsWith("post")) { %><select name="ifPost"><option value="true">submit</option><option value="false">save</option></select>
    <select name="ifPostEditor"><option value="false">-</option><option value="true">mark as edited</option></select><% } %>
    <input type="submit" value="<%= m.startsWith("post") ? "post" : "save" %>"></p>
</form>
<% } %>
</body></html>
