<%@ include file="/plt_document/pages/common.jspf" %>
<html><head><title>Link</title></head><body>
<h3>Link a document to a URL</h3>
<p>The link is saved with the document as associateDoc [{"type":"url","url":"...","title":"..."}].</p>
<form>Title <input name="title"/> URL <input name="url" size="60"/></form>
</body></html>
