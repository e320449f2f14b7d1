<%@ page contentType="text/html;charset=UTF-8" %>
<%-- Document centre (DocumentAction.loadDocumentList): the column tree, document lists and the portlet's settings; each
     link answers with JSON. --%>
<% String a = request.getContextPath() + "/plt_cp/document/"; %>
<html><head><title>${enterpriseDocName} document centre</title></head><body><h1>${enterpriseDocName} document centre</h1>
<p>portlet ${portletName} (${pId}), type ${type}, focus ${focusType}</p>
<p><a href="<%= a %>findDmLeftTree.action">column tree</a></p>
<form action="<%= a %>findDocsList.action">Documents of column id <input name="categoryId"> search <input name="searchText">
  <input type="hidden" name="pageNo" value="1"><input type="hidden" name="pageSize" value="20"> <input type="submit" value="list"></form>
<form action="<%= a %>findCategoryName.action">Name of column id <input name="categoryId"> <input type="submit" value="show"></form>
<form action="<%= a %>viewDocument.action">Open document id <input name="docId"> <input type="submit" value="open"></form>
<h2>My documents</h2>
<p><% for (String m : new String[] {"findMySpecialList", "findMyReadList", "findMyBookMarkList", "findMyBorrowedList", "findMySendList", "findMyReceiveList"}) { %>
<a href="<%= a %><%= m %>.action?pageNo=1&amp;pageSize=20&amp;pagingParam.pageNo=1&amp;pagingParam.pageSize=20"><%= m %></a> <% } %>
<a href="<%= a %>loadMyRead.action">my read documents page</a></p>
<h2>Documents portlet</h2>
<form action="<%= a %>findPortletDocsList.action">Portlet id <input name="pId"> <input type="submit" value="documents"></form>
<form action="<%= a %>findPortletDocsAttr.action">Portlet id <input name="pId"> <input type="submit" value="settings"></form>
<p><a href="<%= a %>checkIsPerson.action">am I linked to a person?</a></p>
</body></html>
