<%@ page contentType="text/html;charset=UTF-8" %>
<%-- Read history of a document (DocumentAction.documentReadHistoryManager): the list and the xls export. --%>
<% String a = request.getContextPath() + "/plt_cp/document/"; %>
<html><head><title>Read history</title></head><body><h1>Read history</h1>
<p><a href="<%= a %>queryDocumentHistory.action?id=${id}&amp;pageNo=1&amp;pageSize=20&amp;pagingParam.pageNo=1&amp;pagingParam.pageSize=20">readers</a>,
  <a href="<%= a %>exportReadHistory.action?id=${id}">export (xls)</a></p>
</body></html>
