<%@ include file="../v.jspf" %>
<%-- A node's form (PageAction.findPage, every node type): its fields, saved by savePage; a business navigation also its view template
     (portlet,appearance,template id,max level of the seeded nav view templates) and its tab, path and leaf flags. --%>
<html><body><h1>Node <%= v(request, "pageDto.page.nodeType") %></h1><p>Parent: <%= v(request, "pageDto.parentNodeName") %></p>
<form action="<%= P %>page/page/savePage.action" method="post">
 <input type="hidden" name="pageDto.page.id" value="<%= v(request, "pageDto.page.id") %>">
 <input type="hidden" name="pageDto.page.parentNodeId" value="<%= v(request, "pageDto.page.parentNodeId") %>">
 <input type="hidden" name="pageDto.page.nodeType" value="<%= v(request, "pageDto.page.nodeType") %>">
 <input type="hidden" name="pageDto.page.status" value="<%= v(request, "pageDto.page.status") %>">
 number <input name="pageDto.page.pageNumber" value="<%= v(request, "pageDto.page.pageNumber") %>">
 name <input name="pageDto.page.displayName" value="<%= v(request, "pageDto.page.displayName") %>">
 description <input name="pageDto.page.description" value="<%= v(request, "pageDto.page.description") %>">
 link <input name="pageDto.page.nodeExt" value="<%= v(request, "pageDto.page.nodeExt").isEmpty() ? "{&quot;target&quot;:&quot;TAB&quot;}" : v(request, "pageDto.page.nodeExt") %>">
 view-controlled <select name="pageDto.page.permViewCtrl"><option>false</option><option<%= "true".equals(v(request, "pageDto.page.permViewCtrl")) ? " selected" : "" %>>true</option></select>
 edit-controlled <select name="pageDto.page.permEditCtrl"><option>false</option><option<%= "true".equals(v(request, "pageDto.page.permEditCtrl")) ? " selected" : "" %>>true</option></select>
 <% if ("BIZ_PAGE".equals(v(request, "pageDto.page.nodeType"))) { com.dornemex.portal.biz.module.page.common.json.ViewTmplPreferences vt = new com.dornemex.portal.biz.module.page.common.json.ViewTmplPreferences((String) request.getAttribute("pageDto.page.preferences"));
 String[] t = {"IconViewPortlet", "TreePortlet", "IconOnlyPortlet", "SlidingDoorPortlet", "ThreeLevelPortlet"}; String s = vt.getViewTmpl(); %>
 view template <select name="viewTmpl"><% if (s != null) { %><option selected><%= esc(s) %></option><% } for (int i = 0; i < 10; i++) { String o = t[i / 2] + (i % 2 == 0 ? ",NOCONTENT," : ",HAVECONTENT,") + "6b1f0c52-0d1e-4a8e-9c1a-0120000000" + (11 + i / 2) + ",3"; if (!o.equals(s)) { %><option><%= o %></option><% } } %></select>
 tabs <input type="checkbox" name="mutiTab" value="true"<%= Boolean.TRUE.equals(vt.getMutiTab()) ? " checked" : "" %>>
 path <input type="checkbox" name="showPath" value="true"<%= Boolean.TRUE.equals(vt.getShowPath()) ? " checked" : "" %>>
 leaves take sub-nodes <input type="checkbox" name="leafCanAddLeaf" value="true"<%= Boolean.TRUE.equals(vt.getLeafCanAddLeaf()) ? " checked" : "" %>><% } %>
 category <input name="pageDto.categoryId" value="<%= v(request, "pageDto.categoryId") %>"> <input type="submit" value="save"></form></body></html>
