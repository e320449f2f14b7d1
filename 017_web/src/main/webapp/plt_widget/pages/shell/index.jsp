<%@ include file="/plt_widget/pages/common.jspf" %>
<html><head><title>Shell portlets</title></head><body>
<h3>Shell template portlets</h3>
<form action="<%= base %>/plt_widget/shell/findPortletList.action">Display name <input name="shellDTO.displayName"/>
  <input type="hidden" name="pagingParam.pageNo" value="1"/><input type="hidden" name="pagingParam.pageSize" value="20"/><input type="submit" value="List"/></form>
<p><a href="<%= base %>/plt_widget/shell/showPortlet.action?shellDTO.showPage=detail4Edit">New</a></p>
<form action="<%= base %>/plt_widget/shell/showPortlet.action"><input type="hidden" name="shellDTO.showPage" value="detail4Edit"/>
  Id <input name="shellDTO.portletId" size="40"/> <input type="submit" value="Edit"/></form>
<form method="post" action="<%= base %>/plt_widget/shell/deletePortlet.action">Id <input name="shellDTO.portletId" size="40"/> <input type="submit" value="Delete"/></form>
</body></html>
