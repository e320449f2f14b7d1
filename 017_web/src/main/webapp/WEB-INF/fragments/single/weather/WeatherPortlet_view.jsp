<%@ include file="/WEB-INF/fragments/widget/common.jspf" %>
<iframe src="<%= h(request.getAttribute("serviceUrl")) %>" width="<%= h(request.getAttribute("width")) %>" height="<%= h(request.getAttribute("height")) %>"></iframe>
