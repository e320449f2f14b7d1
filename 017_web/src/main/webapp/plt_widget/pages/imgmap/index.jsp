<%@ include file="/plt_widget/pages/common.jspf" %>
<html><head><title>Image maps</title></head><body>
<h3>Image maps</h3>
<p><a href="<%= base %>/plt_widget/imgmap/findList.action?pagingParam.pageNo=1&amp;pagingParam.pageSize=20">List</a> |
   <a href="<%= base %>/plt_widget/imgmap/openImgMap.action">New</a></p>
<form action="<%= base %>/plt_widget/imgmap/openImgMap.action">Id <input name="id" size="40"/> <input type="submit" value="Edit"/></form>
<form action="<%= base %>/plt_widget/imgmap/openDesigner.action">Id <input name="id" size="40"/> <input type="submit" value="Design"/></form>
<form method="post" action="<%= base %>/plt_widget/imgmap/unpublish.action">Id <input name="id" size="40"/> <input type="submit" value="Unpublish"/></form>
<form method="post" action="<%= base %>/plt_widget/imgmap/delete.action">Id <input name="id" size="40"/> <input type="submit" value="Delete"/></form>
<form action="<%= base %>/plt_widget/imgmap/showEasMenuSelector.action">Link target for instance <input name="insId"/>
  type <select name="targetType"><option>URL</option><option>EAS_GUI_BILL</option><option>EAS_WEB_BILL</option><option>OA_WEB_BILL</option></select>
  <input type="submit" value="Pick"/></form>
</body></html>
