<%@ include file="/WEB-INF/fragments/widget/common.jspf" %>
<% if (request.getAttribute("onlineServiceUrl") != null && !"".equals(request.getAttribute("onlineServiceUrl"))) { %>
<iframe src="<%= h(request.getAttribute("onlineServiceUrl")) %>" width="100%" height="<%= h(request.getAttribute("height")) %>"></iframe>
<% } else { %><p>No online service address.</p><% } %>
