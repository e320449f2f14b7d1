<%@ include file="/plt_document/pages/common.jspf" %>
<%@ page import="com.dornemex.eas.cp.dm.DimensionInfo,java.util.Map" %>
<% Map<String, Object> result = (Map<String, Object>) request.getAttribute("result");
   DimensionInfo dim = (DimensionInfo) result.get("dim");
   boolean isNew = dim == null || dim.getId() == null; %>
<html><head><title>Dimension</title></head><body>
<h3><%= isNew ? "New level 1 dimension" : "Dimension " + h(dim.getName()) %></h3>
<p>Operations: <%= h(result.get("operBtn")) %></p>
<form method="post" action="<%= base %>/plt_document/docdim/saveFirstDim.action">
<input type="hidden" name="dimId" value="<%= isNew ? "" : h(dim.getId()) %>"/>
<p>Name <input name="dimName" value="<%= isNew ? "" : h(dim.getName()) %>"/> Description <input name="dimDesc" value="<%= isNew ? "" : h(dim.getDescription()) %>"/></p>
<p>Admin orgs (ids) <input name="cuId" value="<%= h(result.get("cuIds")) %>" size="60"/> <%= h(result.get("cuNames")) %></p>
<input type="submit" value="Save"/></form>
</body></html>
