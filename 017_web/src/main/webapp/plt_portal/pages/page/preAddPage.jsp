<%@ include file="../v.jspf" %>
<%-- Add a node (PageAction.preAddPage): the new node under the chosen parent and the level note; the link (jump menu) kinds and the ERP-menu import only with a licence. --%>
<% boolean lic = Boolean.TRUE.equals(request.getAttribute("hasLicence")); %>
<html><body><h1>New node</h1><p>Parent <%= v(request, "pageDto.page.parentNodeId") %>, level <%= v(request, "pageDto.page.nodeLevel") %>.
 <%= v(request, "folderInfo") %></p>
<form action="<%= P %>page/page/savePage.action" method="post"><input type="hidden" name="pageDto.page.parentNodeId" value="<%= v(request, "pageDto.page.parentNodeId") %>">
 number <input name="pageDto.page.pageNumber"> name <input name="pageDto.page.displayName"> link <input name="pageDto.page.nodeExt" value='{"target":"TAB"}'> type <select name="pageDto.page.nodeType"><option>FOLDER</option><option>PAGE</option><option>NEW_PAGE</option><option>BIZ_PAGE</option>
 <% if (lic) { %><option>EXTERNAL_LINK</option><option>LINK</option><% } %></select>
 state <select name="pageDto.page.status"><option>ENABLE</option><option>DISABLE</option></select>
 view-controlled <select name="pageDto.page.permViewCtrl"><option>false</option><option>true</option></select>
 edit-controlled <select name="pageDto.page.permEditCtrl"><option>false</option><option>true</option></select> <input type="submit" value="save"></form>
<% if (lic) { %><form action="<%= P %>page/page/findPage.action"><input type="hidden" name="pageDto.page.parentNodeId" value="<%= v(request, "pageDto.page.parentNodeId") %>">
 <input type="hidden" name="pageDto.page.nodeType" value="EXTERNAL_LINK"> <input type="submit" value="import ERP menus"></form><% } %></body></html>
