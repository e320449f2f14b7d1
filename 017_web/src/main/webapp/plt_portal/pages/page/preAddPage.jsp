<%@ include file="../v.jspf" %>
<%-- Add a node (PageAction.preAddPage): the new node under the chosen parent, the level note and the licence flag. --%>
<html><body><h1>New node</h1><p>Parent <%= v(request, "pageDto.page.parentNodeId") %>, level <%= v(request, "pageDto.page.nodeLevel") %>.
 <%= v(request, "folderInfo") %> Licensed: <%= v(request, "hasLicence") %></p>
<form action="<%= P %>page/page/savePage.action" method="post"><input type="hidden" name="pageDto.page.parentNodeId" value="<%= v(request, "pageDto.page.parentNodeId") %>">
 number <input name="pageDto.page.pageNumber"> name <input name="pageDto.page.displayName"> type <input name="pageDto.page.nodeType" value="FOLDER">
 state <select name="pageDto.page.status"><option>ENABLE</option><option>DISABLE</option></select>
 view-controlled <select name="pageDto.page.permViewCtrl"><option>false</option><option>true</option></select>
 edit-controlled <select name="pageDto.page.permEditCtrl"><option>false</option><option>true</option></select> <input type="submit" value="save"></form></body></html>
