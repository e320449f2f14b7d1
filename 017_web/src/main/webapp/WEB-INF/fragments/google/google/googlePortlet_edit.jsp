<%@ include file="/WEB-INF/fragments/widget/common.jspf" %>
<form method="post" action="<portlet:actionURL/>">
  Gadget code<br/><textarea name="outerUrl" rows="5" cols="70"><%= h(request.getAttribute("outerUrl")) %></textarea><br/>
  <input type="submit" value="Save"/>
</form>
