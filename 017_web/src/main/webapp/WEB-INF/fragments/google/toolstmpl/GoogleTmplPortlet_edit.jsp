<%@ include file="/WEB-INF/fragments/widget/common.jspf" %>
<form method="post" action="<portlet:actionURL/>">
  Title <input name="displayNameInput" value="<%= h(request.getAttribute("displayName")) %>"/><br/>
  Gadget code or address<br/><textarea name="outerUrl" rows="4" cols="70"><%= h(request.getAttribute("outerUrl")) %></textarea><br/>
  <input type="submit" value="Save"/>
</form>
<p>Gadget directory</p>
<iframe src="<%= h(request.getAttribute("serviceUrl")) %>" width="<%= h(request.getAttribute("width")) %>" height="200"></iframe>
