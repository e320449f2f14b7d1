<%@ include file="/WEB-INF/fragments/widget/common.jspf" %>
<form method="post" action="<portlet:actionURL/>">
  Map key <input name="mapKey" value="<%= h(request.getAttribute("mapKey")) %>" size="50"/> <input type="submit" value="Save"/>
</form>
