<%@ include file="/plt_document/pages/common.jspf" %>
<%@ page import="com.dornemex.eas.cp.dm.CategoryInfo,com.dornemex.eas.cp.dm.app.ProcessInfo,java.util.Map" %>
<% Map<String, Object> permSource = (Map<String, Object>) request.getAttribute("result");
   CategoryInfo c = (CategoryInfo) permSource.get("categoryInfo");
   boolean isNew = c == null || c.getId() == null;
   String pId = request.getParameter("pId"); %>
<%! static String options(Object list, String selected) {
        StringBuilder sb = new StringBuilder("<option value=\"\"></option>");
        if (list != null) { for (ProcessInfo p : (ProcessInfo[]) list) {
            sb.append("<option value=\"").append(h(p.getId())).append(p.getId().equals(selected) ? "\" selected>" : "\">").append(h(p.getName())).append("</option>"); } }
        return sb.toString();
    } %>
<html><head><title>Column</title></head><body>
<h3><%= isNew ? "New column" : "Column " + h(c.getName()) %></h3>
<p>Doc area <%= h(permSource.get("areaId")) %>, sub-columns <%= h(permSource.get("subColumnCount")) %>, operations <%= h(permSource.get("operBtn")) %></p>
<form method="post" action="<%= base %>/plt_document/doccolumn/saveColumnInfo.action">
<input type="hidden" name="colDto.id" value="<%= isNew ? "" : h(c.getId()) %>"/>
<input type="hidden" name="colDto.areaId" value="<%= h(permSource.get("areaId")) %>"/>
<input type="hidden" name="pId" value="<%= h(isNew ? pId : c.getParent() == null ? permSource.get("areaId") : c.getParent().getId()) %>"/>
<p>Name <input name="colDto.name" value="<%= isNew ? "" : h(c.getName()) %>"/> Description <input name="colDto.description" value="<%= isNew ? "" : h(c.getDescription()) %>"/>
 Template <input name="colDto.templateId" value="<%= isNew || c.getTemplate() == null ? "" : h(c.getTemplate().getId()) %>"/></p>
<p>Versions <input type="checkbox" name="colDto.isVerSet" value="true" <%= !isNew && c.isIsVerSet() ? "checked" : "" %>/>
 Reselect template <input type="checkbox" name="colDto.canReSelectTemplate" value="true" <%= !isNew && c.isCanReSelectTemplate() ? "checked" : "" %>/>
 Print attachments <input type="checkbox" name="colDto.isPrintAttach" value="true" <%= !isNew && c.isIsPrintAttach() ? "checked" : "" %>/>
 Copy <input type="checkbox" name="colDto.canCopy" value="true" <%= !isNew && c.isCanCopy() ? "checked" : "" %>/>
 Download <input type="checkbox" name="colDto.canDownload" value="true" <%= !isNew && c.isCanDownload() ? "checked" : "" %>/></p>
<p>Publish process <select name="colDto.wfPubProcess"><%= options(permSource.get("pubProcessList"), isNew ? null : c.getWfPubProcess()) %></select>
 Forbid process <select name="colDto.wfForbProcess"><%= options(permSource.get("forbProcessList"), isNew ? null : c.getWfForbProcess()) %></select>
 Borrow process <select name="colDto.wfBorrowProcess"><%= options(permSource.get("borrowProcessList"), isNew ? null : c.getWfBorrowProcess()) %></select></p>
<p>Archiving control units <input name="ctrlUnitStr" value="<%= h(permSource.get("cuIds")) %>"/> <%= h(permSource.get("cuNames")) %>
 modules <input name="archiveModuleStr" value="<%= h(permSource.get("modleIdst")) %>"/> <%= h(permSource.get("modleNames")) %></p>
<%@ include file="/plt_document/pages/perms.jspf" %>
<input type="hidden" name="includeSubMapStr" value="{}"/>
<input type="submit" value="Save"/></form>
</body></html>
