<%@ include file="/plt_document/pages/common.jspf" %>
<html><head><title>Template</title></head><body>
<h3>Template <%= h(request.getAttribute("tempName")) %></h3>
<p>Type <%= h(request.getAttribute("tempTypeName")) %>, body type <%= h(request.getAttribute("tempType")) %>. <%= h(request.getAttribute("tempDesc")) %></p>
<div><%= request.getAttribute("htmlContent") == null ? "" : request.getAttribute("htmlContent") %></div>
</body></html>
