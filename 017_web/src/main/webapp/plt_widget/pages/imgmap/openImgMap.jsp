<%@ include file="/plt_widget/pages/common.jspf" %>
<%@ page import="java.util.List, com.dornemex.portal.biz.module.portlet.entity.PortletCategory, com.dornemex.portal.plt.widget.module.imgmap.entity.ImgMap" %>
<% ImgMap m = (ImgMap) request.getAttribute("imgMap"); List<PortletCategory> cats = (List<PortletCategory>) request.getAttribute("portletCategoryList");
   Object pd = request.getAttribute("portletDefinition"); String cat = pd == null ? "" : String.valueOf(((com.dornemex.portal.biz.module.portlet.entity.PortletDefinition) pd).getCategoryId()); %>
<html><head><title>Image map</title></head><body>
<h3>Image map <%= h(m == null ? "" : m.getId()) %> <%= m == null ? "" : h(m.getStatus()) %></h3>
<form method="post" action="<%= base %>/plt_widget/imgmap/save.action">
  <input type="hidden" name="id" value="<%= h(m == null ? "" : m.getId()) %>"/>
  Name (JSON) <input name="name" size="60" value="<%= h(m == null ? "" : m.getName()) %>"/><br/>
  Description (JSON) <input name="desc" size="60" value="<%= h(m == null ? "" : m.getDesc()) %>"/><br/>
  Category <select name="categoryId"><option value=""></option><% if (cats != null) for (PortletCategory c : cats) { %>
    <option value="<%= h(c.getId()) %>"<%= c.getId().equals(cat) ? " selected" : "" %>><%= h(c.getCategoryName()) %></option><% } %></select><br/>
  Icon <input name="icon"/><br/>
  <input type="submit" value="Save"/>
</form>
<p><a href="<%= base %>/plt_widget/pages/imgmap/index.jsp">Image maps</a></p>
</body></html>
