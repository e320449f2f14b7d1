<%@ include file="/plt_document/pages/common.jspf" %>
<%@ page import="com.dornemex.eas.cp.dm.DocumentInfo,com.dornemex.eas.cp.dm.web.dto.PermInfoDTO,java.util.List" %>
<% DocumentInfo doc = (DocumentInfo) request.getAttribute("result");
   boolean addNew = Boolean.TRUE.equals(request.getAttribute("addNew"));
   boolean view = "onlyview".equals(request.getParameter("viewType"));
   String id = doc == null || doc.getId() == null ? "" : doc.getId().toString();
   String columnId = doc == null || doc.getCategory() == null ? "" : doc.getCategory().getId().toString(); %>
<html><head><title>Document</title></head><body>
<h3><%= addNew ? "New document" : h(doc == null ? "" : doc.getTitle()) %></h3>
<p>Column <%= h(doc == null || doc.getCategory() == null ? "" : doc.getCategory().getName()) %>, doc area <%= h(request.getAttribute("areaId")) %>,
 state <%= h(request.getAttribute("wfstate")) %>, template <%= h(request.getAttribute("templateId")) %> (<%= h(request.getAttribute("templateType")) %>),
 dimensions <%= h(request.getAttribute("dimName")) %>, attachment rules <%= h(request.getAttribute("allowTypeFilesSize")) %>,
 file type <%= h(request.getAttribute("fileType")) %>, body required <%= h(request.getAttribute("isForced")) %></p>
<% for (String list : new String[] {"personList", "orgList", "roleList"}) {
     List<PermInfoDTO> perms = (List<PermInfoDTO>) request.getAttribute(list);
     if (perms != null && view) { %><p><%= list %>: <% for (PermInfoDTO p : perms) { %><%= h(p.getName()) %> [<%= h(p.getPermList()) %>] <% } %></p><% } } %>
<% if (view) { %>
<div><%= request.getAttribute("content") == null ? "" : request.getAttribute("content") %></div>
<% } else { %>
<form method="post" action="<%= base %>/plt_document/doccontent/saveDocument.action">
<input type="hidden" name="docInfoDto.addNew" value="<%= addNew %>"/><input type="hidden" name="docInfoDto.id" value="<%= h(id) %>"/>
<input type="hidden" name="docInfoDto.columnId" value="<%= h(columnId) %>"/>
<input type="hidden" name="docInfoDto.newVersionDocId" value="<%= h(request.getAttribute("newVersionDocId")) %>"/>
<input type="hidden" name="docInfoDto.templateId" value="<%= h(request.getAttribute("templateId")) %>"/>
<p>Title <input name="docInfoDto.title" value="<%= h(doc == null ? "" : doc.getTitle()) %>" size="60"/>
 Version <input name="docInfoDto.version" value="<%= h(doc == null ? "" : doc.getVersion()) %>"/></p>
<p>Summary <input name="docInfoDto.summary" value="<%= h(doc == null ? "" : doc.getSummary()) %>" size="60"/>
 Key words <input name="docInfoDto.keyWord" value="<%= h(doc == null ? "" : doc.getKeyWord()) %>"/></p>
<p>Author <input name="docInfoDto.author" value="<%= h(doc == null ? "" : doc.getAuthor()) %>"/> Author date (yyyy-MM-dd) <input name="authorDate" value="<%= doc == null || doc.getAuthorDate() == null ? "" : new java.text.SimpleDateFormat("yyyy-MM-dd").format(doc.getAuthorDate()) %>"/>
 Mark number <input name="docInfoDto.docMarkNumber" value="<%= h(doc == null ? "" : doc.getDocMarkNumber()) %>"/></p>
<p>Top from/to, recommended from/to, new from/to (yyyy-MM-dd HH:mm:ss): <input name="topStartDate"/> <input name="topEndDate"/>
 <input name="redStartDate"/> <input name="redEndDate"/> <input name="newStartDate"/> <input name="newEndDate"/></p>
<p>Body (HTML)<br/><textarea name="docInfoDto.content" rows="8" cols="80"><%= h(request.getAttribute("content")) %></textarea>
 <input type="hidden" name="docInfoDto.contentType" value="1"/></p>
<p>Print attachments <input type="checkbox" name="docInfoDto.isPrintAttach" value="true" <%= doc != null && doc.isIsPrintAttach() ? "checked" : "" %>/>
 Copy <input type="checkbox" name="docInfoDto.canCopy" value="true" <%= doc != null && doc.isCanCopy() ? "checked" : "" %>/>
 Download <input type="checkbox" name="docInfoDto.canDownload" value="true" <%= doc != null && doc.isCanDownload() ? "checked" : "" %>/></p>
<% java.util.Map<String, Object> permSource = new java.util.HashMap<String, Object>();
   for (String list : new String[] {"personList", "orgList", "roleList"}) { permSource.put(list, request.getAttribute(list)); } %>
<%@ include file="/plt_document/pages/perms.jspf" %>
<p>Links (JSON array) <input name="associateDoc" size="60" value="<%= request.getAttribute("associateDoc") == null ? "[]" : h(com.dornemex.portal.common.util.JSONUtil.getJson4List((java.util.Collection<?>) request.getAttribute("associateDoc"))) %>"/></p>
<p><select name="docInfoDto.wfState"><option value="SAVE">Save</option><option value="SUBMIT">Save and submit</option></select>
 <input type="submit" value="Save"/></p>
</form>
<% if (id.length() > 0) { %>
<form method="post" enctype="multipart/form-data" action="<%= base %>/plt_document/documentContentServlet?fid=<%= java.net.URLEncoder.encode(java.net.URLEncoder.encode(id, "UTF-8"), "UTF-8") %>&amp;contentType=2">
 Office body <input type="file" name="EDITFILE"/> <input type="submit" value="Upload"/></form>
<% } } %>
</body></html>
