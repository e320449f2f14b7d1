<%@ include file="/plt_document/pages/common.jspf" %>
<%@ page import="com.dornemex.eas.cp.dm.DimensionInfo,java.util.Map" %>
<% Map<String, Object> permSource = (Map<String, Object>) request.getAttribute("result");
   DimensionInfo dim = (DimensionInfo) permSource.get("dim");
   boolean isNew = dim == null || dim.getId() == null; %>
<html><head><title>Dimension</title></head><body>
<h3><%= isNew ? "New dimension" : "Dimension " + h(dim.getName()) %> (level 1 dimension <%= h(permSource.get("lv1DimId")) %>)</h3>
<p>Operations: <%= h(permSource.get("operBtn")) %></p>
<form method="post" action="<%= base %>/plt_document/docdim/saveSubDimInfo.action">
<input type="hidden" name="subDimDto.id" value="<%= isNew ? "" : h(dim.getId()) %>"/>
<input type="hidden" name="subDimDto.pId" value="<%= isNew ? h(request.getParameter("pId")) : h(dim.getParent() == null ? "" : dim.getParent().getId()) %>"/>
<p>Name <input name="subDimDto.name" value="<%= isNew ? "" : h(dim.getName()) %>"/> Description <input name="subDimDto.description" value="<%= isNew ? "" : h(dim.getDescription()) %>"/></p>
<%@ include file="/plt_document/pages/perms.jspf" %>
<input type="submit" value="Save"/></form>
</body></html>
