<%@ page contentType="text/html;charset=UTF-8" %>
<%-- Share a document with persons (DocumentAction.loadDocumentRecommend). --%>
<html><head><title>Share</title></head><body><h1>Share document</h1>
<form action="<%= request.getContextPath() %>/plt_cp/document/addDocumentRecommend.action" method="post"><input type="hidden" name="docId" value="${docId}">
  person ids (comma separated) <input name="personIds" size="60"> <input type="submit" value="share"></form>
</body></html>
