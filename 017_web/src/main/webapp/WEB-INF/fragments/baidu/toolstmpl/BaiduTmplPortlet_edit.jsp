<%@ include file="/WEB-INF/fragments/widget/common.jspf" %>
<form method="post" action="<portlet:actionURL/>">
  Title <input name="displayNameInput" value="<%= h(request.getAttribute("displayName")) %>"/><br/>
  Import mode <select name="smode"><option value="appId"<%= "appId".equals(request.getAttribute("mode")) ? " selected" : "" %>>app id (after <%= h(request.getAttribute("serviceUrl")) %>)</option>
    <option value="url"<%= "url".equals(request.getAttribute("mode")) ? " selected" : "" %>>address</option></select><br/>
  App id or address <input name="surl" value="<%= h(request.getAttribute("outerUrl")) %>" size="60"/><br/>
  <input type="submit" value="Save"/>
</form>
