<%@ include file="/plt_widget/pages/common.jspf" %>
<html><head><title>Shell portlet</title></head><body>
<p>Saving failed: <%= h(request.getAttribute("error")) %></p>
<p><a href="javascript:history.back()">Back</a></p>
</body></html>
