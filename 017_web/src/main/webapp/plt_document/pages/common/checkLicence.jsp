<%@ include file="/plt_document/pages/common.jspf" %>
<html><head><title>Licence</title></head><body>
<h3>No licence for this function</h3>
<p><%= h(request.getAttribute("message")) %></p>
</body></html>
