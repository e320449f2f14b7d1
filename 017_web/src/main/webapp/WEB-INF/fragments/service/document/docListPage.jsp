<%@ include file="/plt_widget/pages/common.jspf" %>
<%-- Documents of one service (DocumentManageAction.findDocListPage: serviceDefId, isManager): the list, download and, for the
     service's manager or the administrator, upload and delete. --%>
<% String a = request.getContextPath() + "/plt_iservice/service/"; %>
<html><head><title>Service documents</title></head><body><h1>Documents of service ${serviceDefId}</h1>
<p><a href="<%= a %>findDocList.action?serviceDocument.serviceDefId=${serviceDefId}&amp;pagingParam.pageNo=1&amp;pagingParam.pageSize=20">document list</a></p>
<form action="<%= a %>downloadDoc.action">Download document <input name="docId"> <input type="submit" value="download"></form>
<% if (Boolean.TRUE.equals(request.getAttribute("isManager"))) { %>
<p><a href="<%= a %>showUploadDocWin.action?serviceDocument.serviceDefId=${serviceDefId}">new document</a></p>
<form action="<%= a %>showUploadDocWin.action">Edit document <input name="serviceDocument.id"> <input type="submit" value="edit"></form>
<form action="<%= a %>deleteDoc.action" method="post"><input type="hidden" name="serviceDocument.serviceDefId" value="<%= h(request.getAttribute("serviceDefId")) %>">
 Delete document <input name="serviceDocument.id"> <input type="submit" value="delete"></form>
<% } %>
<p><a href="<%= a %>findServiceNav.action">all services</a></p>
</body></html>
