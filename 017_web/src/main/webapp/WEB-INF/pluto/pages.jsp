<%@ page contentType="text/html;charset=UTF-8" import="java.util.List, java.util.Map, com.dornemex.portal.biz.common.json.DisplayName, com.dornemex.portal.biz.common.util.PortalContextUtil, com.dornemex.portal.biz.module.page.entity.Page" %>
<%-- The signed-in user's spaces and their pages (PortalPageFilter, request attribute "pages"), each linked to its
     rendered page /pluto/page/<pageId>. --%>
<% String c = request.getContextPath(); Map<Page, List<Page>> pages = (Map<Page, List<Page>>) request.getAttribute("pages");
   String locale = PortalContextUtil.getPortalContext(request).getLocale().toString(); %>
<html><head><title>My pages</title></head><body>
<p><a href="<%= c %>/portal/pages/frame/main.jsp">Portal</a></p>
<h1>My pages</h1>
<ul>
<% for (Map.Entry<Page, List<Page>> space : pages.entrySet()) { %>
  <li><a href="<%= c %>/pluto/page/<%= space.getKey().getId() %>"><%= new DisplayName(space.getKey().getDisplayName(), locale).getLocaleText() %></a>
  <ul>
  <% if (space.getValue() != null) for (Page p : space.getValue()) { %>
    <li><a href="<%= c %>/pluto/page/<%= p.getId() %>"><%= new DisplayName(p.getDisplayName(), locale).getLocaleText() %></a></li>
  <% } %>
  </ul></li>
<% } %>
</ul>
<form action="<%= c %>/pluto/page/" onsubmit="this.action += this.pageId.value; this.pageId.disabled = true;">page id <input name="pageId"><input type="submit" value="open"></form>
</body></html>
