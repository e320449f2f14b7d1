<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- Service documents by category (DocumentManageAction.findServiceNav: categoryList, subServiceMap), each service linking to its documents. --%>
<% String a = request.getContextPath() + "/plt_iservice/service/"; %>
<html><head><title>Service documents</title></head><body><h1>Service documents</h1>
<s:iterator value="#request.categoryList" var="c">
<h2><s:property value="#c.displayName"/> (<s:property value="#c.docCount"/> documents)</h2>
<ul><s:iterator value="#request.subServiceMap[#c.id]" var="sv">
 <li><a href="<%= a %>findDocListPage.action?serviceDefId=<s:property value="#sv.id"/>"><s:property value="#sv.displayName"/></a> (<s:property value="#sv.docCount"/>)</li>
</s:iterator></ul>
</s:iterator>
<form action="<%= a %>findServiceDocList.action">Documents of the services (ids, comma-separated) <input name="idList"> <input type="submit" value="list"></form>
<form action="<%= a %>importContent4File.action" method="post">Import the initial document files <input type="submit" value="import"></form>
</body></html>
