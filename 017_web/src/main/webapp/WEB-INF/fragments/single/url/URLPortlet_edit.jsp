<%@ include file="/WEB-INF/fragments/widget/common.jspf" %>
<form method="post" action="<portlet:actionURL/>">
  Address <input name="url" value="<%= h(request.getAttribute("url")) %>" size="60"/><br/>
  Open as <select name="openType"><% for (String t : new String[] {"iframe", "div", "auto"}) { %><option<%= t.equals(request.getAttribute("openType")) ? " selected" : "" %>><%= t %></option><% } %></select><br/>
  Height <input name="height" value="<%= h(request.getAttribute("height")) %>"/><br/>
  <input type="submit" value="Save"/>
</form>
