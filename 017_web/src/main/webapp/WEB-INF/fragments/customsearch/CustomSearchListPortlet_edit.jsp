<%@ include file="/WEB-INF/fragments/widget/common.jspf" %>
<p><%= h(request.getAttribute("displayName")) %> &ndash; <%= h(request.getAttribute("description")) %></p>
<p>Service <%= h(request.getAttribute("serviceName")) %> (<%= h(request.getAttribute("serviceDesc")) %>), method <%= h(request.getAttribute("methodName")) %> (<%= h(request.getAttribute("methodDesc")) %>)</p>
<form method="post" action="<portlet:actionURL/>">
  View source<br/><textarea name="viewSource" rows="6" cols="70"><%= h(request.getAttribute("viewSource")) %></textarea><br/>
  <input type="submit" value="Save"/>
</form>
