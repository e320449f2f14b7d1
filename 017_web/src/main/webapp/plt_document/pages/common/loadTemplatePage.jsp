<%@ include file="/plt_document/pages/common.jspf" %>
<html><head><title>Choose a template</title></head><body>
<h3>Body templates (type <%= h(request.getAttribute("templateType")) %>)</h3>
<%= f("/plt_document/doccommon/getTemplateList.action", "type=root", "id=root", "templateType=" + (request.getAttribute("templateType") == null ? "" : request.getAttribute("templateType"))) %>
<%= f("/plt_document/doccommon/getTemplateList.action", "type=tempType", "id", "templateType") %>
</body></html>
