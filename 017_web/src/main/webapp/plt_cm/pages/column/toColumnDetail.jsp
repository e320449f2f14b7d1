<%@ page contentType="text/html;charset=UTF-8" %>
<%-- Column edit page (ColumnManagerAction.toColumnDetail): operType "add" or "edit"; the saved column comes from getColumn. --%>
<% String a = request.getContextPath() + "/plt_cm/column/"; Object id = request.getAttribute("columnid"); %>
<html><head><title>Column</title></head><body><h1>Column</h1>
<p>operType ${requestScope.operType}, column id ${requestScope.columnid}, uid ${requestScope.uid}, CM administrator ${requestScope.ifAdmin},
  may edit ${requestScope.isColumnCanEdit}</p>
<% if (id != null) { %><p><a href="<%= a %>getColumn.action?id=<%= java.net.URLEncoder.encode(id.toString(), "UTF-8") %>">saved values</a></p><% } %>
<p>Lookups: <a href="<%= a %>getRoles.action">roles</a>, <a href="<%= a %>getProcessInfo.action">workflows</a>,
  <a href="<%= a %>getCmTemplate.action">templates</a>, <a href="<%= a %>getIsEnableLightApp.action">light-app switch</a></p>
<form action="<%= a %>saveColumn.action" method="post" enctype="multipart/form-data">
  <input type="hidden" name="ID" value="${requestScope.columnid}">
  <p>Name <input name="columnName"> type <select name="columnType"><option>COMMON</option><option>LINK</option><option>NEWS</option>
    <option>NOTICE</option><option>ATTACHMENT</option><option>PICTURE</option><option>PIC_NEWS</option><option>PIC_GROUP</option></select>
    description <input name="desc"></p>
  <p>Reader role ids (comma-separated) <input name="readRightIDs"> admin role ids <input name="classAdminIDs"> workflow id <input name="processInfo"></p>
  <p><input type="checkbox" name="effect" value="true" checked> in use <input type="checkbox" name="displayMore" value="true"> "more" link
    <input type="checkbox" name="creatPortlet" value="true"> portlet <input type="checkbox" name="inNewPortlet" value="true"> portlet in the new portal
    <input type="checkbox" name="cuFilter" value="true"> all control units <input type="checkbox" name="publishToDesktop" value="true"> to desktop
    <input type="checkbox" name="pushToXT" value="true"> to light app <input type="checkbox" name="showInNotice" value="true"> in notices</p>
  <p>Show <input type="checkbox" name="displayAuthor" value="true"> author <input type="checkbox" name="displayDate" value="true"> date
    <input type="checkbox" name="displayClass" value="true"> class; count <input name="displayCount" size="3"> (picture columns:
    <input name="displayPicCount" size="3">) columns <input name="colCount" size="3"> view count <input name="viewCount" size="3"></p>
  <p>Scroll <select name="scrollType"><option>STATIC</option><option>UP</option><option>LEFT</option></select> by <input name="scrollCount" size="3">;
    content width <input name="contentWidth" size="4"> height <input name="contentHight" size="4">;
    pictures (10-50) <input name="picShowType" size="3"> links (10-30) <input name="linkPicShowType" size="3"></p>
  <p><input type="checkbox" name="canContribute" value="true"> takes contributions, reviewed by (1 editor, or a workflow id) <input name="subEdit"></p>
  <p>Picture <input type="file" name="upload"> <input type="submit" value="save"></p>
</form>
</body></html>
