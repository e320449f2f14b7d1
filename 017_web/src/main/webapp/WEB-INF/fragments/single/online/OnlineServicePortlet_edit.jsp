<%@ include file="/WEB-INF/fragments/widget/common.jspf" %>
<form method="post" action="<portlet:actionURL/>">
  Height <input name="height" value="<%= h(request.getAttribute("height")) %>"/> <input type="submit" value="Save"/>
</form>
