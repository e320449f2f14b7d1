<%@ include file="../v.jspf" %>
<%-- Upload and crop an image (ImageManageAction.openWin4UploadImg). --%><% String M = P + "pub/imageManage/"; %><html><body><h1>Upload an image</h1>
<p>Previous image: <%= v(request, "hasOrigImg") %> <%= v(request, "fileMetaInfo") %></p>
<form action="<%= M %>uploadTempImg.action" method="post" enctype="multipart/form-data">file <input type="file" name="upload" required> <input type="submit" value="upload"></form>
<form action="<%= M %>saveImg.action" method="post"><input type="hidden" name="fileType4Upload" value="<%= v(request, "imgDTO.fileType4Upload") %>">
 name <input name="displayName" value='{"en":"","zh_CN":"","zh_TW":""}'> scale <input name="cropModel.scale" value="1" size="3"> crop x <input name="cropModel.x" size="3"> y <input name="cropModel.y" size="3"> width <input name="cropModel.width" size="3"> height <input name="cropModel.height" size="3"> <input type="submit" value="save"></form>
<p><a href="<%= M %>showTempImg.action">uploaded image</a>, <a href="<%= M %>showLoginUserOrigImg.action">my photo</a></p></body></html>
