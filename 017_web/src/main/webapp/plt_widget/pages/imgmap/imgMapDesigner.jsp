<%@ include file="/plt_widget/pages/common.jspf" %>
<%@ page import="com.dornemex.portal.plt.widget.module.imgmap.entity.ImgMap" %>
<% ImgMap m = (ImgMap) request.getAttribute("imgMap"); String id = m == null ? "" : m.getId(); %>
<html><head><title>Image map designer</title></head><body>
<h3>Image map <%= h(id) %> <%= m == null ? "" : h(m.getStatus()) %></h3>
<form method="post" enctype="multipart/form-data" action="<%= base %>/plt_widget/imgmap/uploadTempImg.action">
  Image <input type="file" name="upload"/> <input type="submit" value="Upload"/>
</form>
<p><img src="<%= base %>/plt_widget/imgmap/showTempImg.action" alt="uploaded image"/></p>
<form method="post" action="<%= base %>/plt_widget/imgmap/publish.action">
  <input type="hidden" name="id" value="<%= h(id) %>"/>
  Markup ({pubFileIdPlaceholder} stands for the published image)<br/>
  <textarea name="htmlContent" rows="5" cols="80"><%= h(m == null || m.getHtmlContent() == null ? "<img src=\"" + base + "/plt_widget/imgmap/showUploadImgById.action?pubFileId={pubFileIdPlaceholder}\" usemap=\"#m\"/><map name=\"m\"></map>" : m.getHtmlContent()) %></textarea><br/>
  Canvas <input name="canvasContent" size="60" value="<%= h(m == null ? "" : m.getCanvasContent()) %>"/><br/>
  <input type="submit" value="Publish"/>
</form>
<p><a href="<%= base %>/plt_widget/pages/imgmap/index.jsp">Image maps</a></p>
</body></html>
