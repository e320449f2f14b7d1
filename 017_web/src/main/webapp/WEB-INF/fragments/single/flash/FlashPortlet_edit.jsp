<%@ include file="/WEB-INF/fragments/widget/common.jspf" %>
<form method="post" action="<portlet:actionURL/>">
  Flash address <input name="swfUrl" value="<%= h(request.getAttribute("swfUrl")) %>" size="60"/><br/>
  Height <input name="height" value="<%= h(request.getAttribute("height")) %>"/><br/>
  <input type="submit" value="Save"/>
</form>
