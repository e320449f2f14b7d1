<%@ page contentType="text/html;charset=UTF-8" %>
<%-- A read document (DocumentAction.loadMyRead): its data and body, and the forms of what may be done with it. --%>
<% String a = request.getContextPath() + "/plt_cp/document/"; %>
<html><head><title>${document.title}</title></head><body><h1>${document.title}</h1>
<p>${message}</p>
<p>version ${document.version}, number ${document.number}; author ${authororName} (${authorOrg}, ${authorComp}); created ${createTime} by
  ${creatorName} (${creatorOrg}, ${creatorComp}); read ${readCount} times, liked ${commendCount} times</p>
<p>may view: ${hasViewPerm}, copy: ${canCopy}, download: ${canDownload}, comment: ${canComment}, print attachments: ${isPrintAttach};
  bookmarked: ${isBookMarked}, liked: ${isCommended}; borrowed: ${borrowInfo}</p>
<div>${docContent}</div>
<% String id = java.net.URLEncoder.encode(String.valueOf(((com.dornemex.portal.plt.cp.module.document.entity.Document) request.getAttribute("document")) == null ? "" : ((com.dornemex.portal.plt.cp.module.document.entity.Document) request.getAttribute("document")).getId()), "UTF-8"); %>
<p><a href="<%= a %>getDocPermissions.action?docId=<%= id %>">my permissions</a>, <a href="<%= a %>getAuthorDocs.action?docId=<%= id %>">author's documents</a>,
  <a href="<%= a %>getDocTagContent.action?docId=<%= id %>">documents with the same tags</a>, <a href="<%= a %>getAuthorOtherContent.action?docId=<%= id %>">author's other documents</a>,
  <a href="<%= a %>isConvertFinish.action?docId=<%= id %>">converted body ready?</a></p>
<p><a href="<%= a %>addDocumentCommend.action?docId=<%= id %>">like / unlike</a>, <a href="<%= a %>addDocumentBookMark.action?docId=<%= id %>">bookmark</a>,
  <a href="<%= a %>cancelDocumentBookMark.action?docId=<%= id %>">remove bookmark</a>, <a href="<%= a %>loadDocumentRecommend.action?docId=<%= id %>">share</a>,
  <a href="<%= a %>loadDocumentBorrow.action?docId=<%= id %>">borrow</a>, <a href="<%= a %>documentReadHistoryManager.action?id=<%= id %>">read history</a></p>
</body></html>
