<%@ include file="/plt_document/pages/common.jspf" %>
<html><head><title>Document management</title></head><body>
<h3>The signed-in user is not linked to a person, so document management is not open to the user.</h3>
</body></html>
