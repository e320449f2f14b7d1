<%@ include file="../v.jspf" %>
<%-- App centre: add or edit a class (createNewPageCenter). --%><html><body><h1>Class</h1>
<form action="<%= P %>page/page/createNewPageCenter.action" method="post">name <input name="displayName"> description <input name="description"> under <input name="parentId"> <input type="submit" value="save"></form></body></html>
