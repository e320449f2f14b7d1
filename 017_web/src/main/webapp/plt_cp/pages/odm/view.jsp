<%@ page contentType="text/html;charset=UTF-8" import="com.dornemex.portal.plt.cm.module.content.dto.AttachmentDTO" %>
<%-- One official document (OdmInfoAction.view): its data, the converted body and its attachments. --%>
<% String a = request.getContextPath() + "/plt_cp/odm/"; %>
<html><head><title>${odmInfoDTO.title}</title></head><body><h1>${odmInfoDTO.title}</h1><p>${errMsg}</p>
<p>number ${odmInfoDTO.no}, type ${odmInfoDTO.typeName}, created ${odmInfoDTO.createDate} by ${odmInfoDTO.createUser}, released ${odmInfoDTO.releaseDate}</p>
<p>body: <a href="<%= request.getContextPath() %>${odmInfoDTO.contentSwfUrl}">${odmInfoDTO.contentSwfUrl}</a>
  (<a href="<%= a %>getConvertSwfUrlOdmInfo.action?id=${odmInfoDTO.id}&amp;sourcePK=${sourcePK}">converted body ready?</a>)</p>
<h2>Attachments (${attachmentListSize})</h2><ul>
<% java.util.List l = (java.util.List) request.getAttribute("attachmentList"); if (l != null) for (Object o : l) { AttachmentDTO t = (AttachmentDTO) o; %>
<li><%= t.getAttachmentName() %>.<%= t.getSimplename() %> <%= t.getFileSize() %></li><% } %></ul>
</body></html>
