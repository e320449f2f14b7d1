<%@ include file="/plt_widget/pages/common.jspf" %>
<html><head><title>Link target</title></head><body>
<h3>Link target (<%= h(request.getAttribute("targetType")) %>) for instance <%= h(request.getAttribute("insId")) %></h3>
<form action="<%= base %>/plt_widget/imgmap/getExternalLinkList.action">Menu item id <input name="MainMenuItemId" size="40"/> <input type="submit" value="Show"/></form>
</body></html>
