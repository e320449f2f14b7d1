<%@ include file="../v.jspf" %>
<%-- The image was uploaded (ImageManageAction.uploadTempImg). --%><html><body><p>Upload: <%= v(request, "success") %> <%= v(request, "localErr") %> <a href="<%= P %>pub/imageManage/showTempImg.action">show</a></p></body></html>
