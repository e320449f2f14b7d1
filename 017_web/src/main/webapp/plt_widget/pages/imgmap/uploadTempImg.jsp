<%@ include file="/plt_widget/pages/common.jspf" %>
<html><head><title>Upload</title></head><body>
<p>Upload <%= Boolean.TRUE.equals(request.getAttribute("success")) ? "done" : "failed: " + h(request.getAttribute("localErr")) %></p>
<% if (Boolean.TRUE.equals(request.getAttribute("success"))) { %><img src="<%= base %>/plt_widget/imgmap/showTempImg.action" alt="uploaded image"/><% } %>
<p><a href="javascript:history.back()">Back to the designer</a></p>
</body></html>
