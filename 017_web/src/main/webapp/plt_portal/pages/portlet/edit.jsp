<%@ include file="../v.jspf" %>
<%-- A portlet category after its update (PortletCategoryAction.updateCategory). --%><html><body><p>Category <%= v(request, "category.id") %> <%= v(request, "category.categoryName") %></p></body></html>
