<%@ page contentType="text/html;charset=UTF-8" %>
<%-- Borrow a document (DocumentAction.loadDocumentBorrow): the form, the borrowings and the state of the last one. --%>
<% String a = request.getContextPath() + "/plt_cp/document/"; %>
<html><head><title>Borrow ${document.title}</title></head><body><h1>Borrow ${document.title}</h1>
<p>at most ${borrowDays} days</p>
<form action="<%= a %>addDocumentBorrow.action" method="post"><input type="hidden" name="docId" value="${document.id}">
  days <input name="borrowDay" value="1" size="3"> hours <input name="borrowHour" value="0" size="3"> reason <input name="borrowReason">
  <input type="submit" value="apply"></form>
<p><a href="<%= a %>findBorrowedListByDocId.action?docId=${document.id}&amp;pageNumber=1&amp;pageSize=20">my borrowings of it</a>,
  <a href="<%= a %>checkLastBorrowedState.action?docId=${document.id}">last borrowing approved?</a></p>
</body></html>
