<%@ include file="../v.jspf" %>
<%-- Import ERP menus under a node (PageAction.findPage for a new external link): pick menus, then createExternalLink. --%>
<html><body><h1>Import ERP menus</h1>
<p><a href="<%= P %>page/page/findExternalLinkList.action?type=<%= v(request, "pageDto.page.nodeType") %>&amp;bizLevel=0&amp;isSys=true">system menus</a>,
 <a href="<%= P %>page/page/findExternalLinkList.action?type=<%= v(request, "pageDto.page.nodeType") %>&amp;bizLevel=0&amp;isSys=false">main menus</a></p>
<form action="<%= P %>page/page/createExternalLink.action" method="post"><input type="hidden" name="pageDto.page.parentNodeId" value="<%= v(request, "pageDto.page.parentNodeId") %>">
 <input type="hidden" name="pageDto.page.nodeType" value="<%= v(request, "pageDto.page.nodeType") %>">
 <select name="pageDto.elink.isSys"><option value="true">system menus</option><option value="false">main menus</option></select>
 menu ids (comma) <input name="pageDto.elink.menuItemIdColl"> <input type="submit" value="import"></form></body></html>
