<%@ include file="/WEB-INF/fragments/widget/common.jspf" %>
<div style="<%= h(request.getAttribute("display")) %>"><embed src="<%= h(request.getAttribute("swfUrl")) %>" width="100%" height="<%= h(request.getAttribute("height")) %>" type="application/x-shockwave-flash"/></div>
