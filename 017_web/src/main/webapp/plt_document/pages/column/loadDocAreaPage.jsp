<%@ include file="/plt_document/pages/common.jspf" %>
<%@ page import="com.dornemex.eas.cp.dm.DocAreaInfo,com.dornemex.eas.cp.dm.app.FMEPathInfo,com.dornemex.eas.cp.dm.web.dto.CtrlUnitInfoDTO,java.util.List,java.util.Map" %>
<% Map<String, Object> permSource = (Map<String, Object>) request.getAttribute("result");
   DocAreaInfo area = (DocAreaInfo) permSource.get("docAreaInfo");
   CtrlUnitInfoDTO cu = (CtrlUnitInfoDTO) permSource.get("cuInfo");
   boolean isNew = area == null || area.getId() == null; %>
<html><head><title>Doc area</title></head><body>
<h3><%= isNew ? "New doc area" : "Doc area " + h(area.getName()) %></h3>
<p>Operations: <%= h(permSource.get("operBtn")) %></p>
<form method="post" action="<%= base %>/plt_document/doccolumn/saveDocAreaInfo.action">
<input type="hidden" name="areaId" value="<%= isNew ? "" : h(area.getId()) %>"/>
<p>Name <input name="areaName" value="<%= isNew ? "" : h(area.getName()) %>"/> Description <input name="areaDesc" value="<%= isNew ? "" : h(area.getDescription()) %>"/></p>
<p>Save path <select name="pathid"><option value=""></option>
<% List<FMEPathInfo> paths = (List<FMEPathInfo>) permSource.get("ftpList");
   if (paths != null) { for (FMEPathInfo p : paths) { %><option value="<%= h(p.getId()) %>" <%= !isNew && p.getId().equals(area.getFtpPath()) ? "selected" : "" %>><%= h(p.getName()) %></option><% } } %>
</select></p>
<p>Control unit <input name="cuId" value="<%= cu == null ? "" : h(cu.getId()) %>"/> <%= cu == null ? "" : h(cu.getName()) %>
 with its sub-units <input type="checkbox" name="isSub" value="true"/></p>
<%@ include file="/plt_document/pages/perms.jspf" %>
<input type="submit" value="Save"/></form>
</body></html>
