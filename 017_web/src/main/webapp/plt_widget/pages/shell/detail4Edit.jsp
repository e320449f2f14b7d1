<%@ include file="/plt_widget/pages/common.jspf" %>
<%@ page import="java.util.List, com.dornemex.portal.biz.module.portlet.entity.PortletCategory, com.dornemex.portal.plt.widget.module.shell.dto.ShellDTO" %>
<% ShellDTO s = (ShellDTO) request.getAttribute("shellDTO"); if (s == null) s = new ShellDTO();
   List<PortletCategory> cats = (List<PortletCategory>) request.getAttribute("portletCategoryList"); %>
<html><head><title>Shell portlet</title></head><body>
<h3>Shell template portlet <%= h(s.getPortletId()) %></h3>
<form method="post" action="<%= base %>/plt_widget/shell/savePortlet.action">
  <input type="hidden" name="shellDTO.portletId" value="<%= h(s.getPortletId()) %>"/>
  Display name (JSON) <input name="shellDTO.displayName" size="60" value="<%= h(s.getDisplayName() == null ? "{\"en\":\"\",\"zh_CN\":\"\",\"zh_TW\":\"\"}" : s.getDisplayName()) %>"/><br/>
  Description (JSON) <input name="shellDTO.description" size="60" value="<%= h(s.getDescription()) %>"/><br/>
  Category <select name="shellDTO.categoryId"><option value=""></option><% if (cats != null) for (PortletCategory c : cats) { %>
    <option value="<%= h(c.getId()) %>"<%= c.getId().equals(s.getCategoryId()) ? " selected" : "" %>><%= h(c.getCategoryName()) %></option><% } %></select><br/>
  Icon <input name="shellDTO.icon" value="<%= h(s.getIcon()) %>"/><br/>
  View page <input name="shellDTO.viewPage" value="<%= h(s.getViewPage()) %>"/><br/>
  Edit page <input name="shellDTO.editPage" value="<%= h(s.getEditPage()) %>"/><br/>
  Help page <input name="shellDTO.helpPage" value="<%= h(s.getHelpPage()) %>"/><br/>
  <input type="submit" value="Save"/>
</form>
<p><a href="<%= base %>/plt_widget/pages/shell/index.jsp">Shell portlets</a></p>
</body></html>
