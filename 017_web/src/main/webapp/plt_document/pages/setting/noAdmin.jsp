<%@ include file="/plt_document/pages/common.jspf" %>
<html><head><title>Document settings</title></head><body>
<h3>The signed-in user holds none of the document management setting permissions.</h3>
</body></html>
