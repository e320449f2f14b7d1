<%@ include file="/WEB-INF/fragments/widget/common.jspf" %>
<h4><%= h(request.getAttribute("displayName")) %></h4>
<% if (!"".equals(request.getAttribute("outerUrl")) && request.getAttribute("outerUrl") != null) { %>
<iframe src="<%= h(request.getAttribute("outerUrl")) %>" width="<%= h(request.getAttribute("width")) %>" height="<%= h(request.getAttribute("height")) %>"></iframe>
<% } else { %><p>No Baidu app address is set (edit mode).</p><% } %>
