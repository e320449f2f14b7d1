<%@ include file="/WEB-INF/fragments/widget/common.jspf" %>
<% if (!"".equals(request.getAttribute("outerUrl")) && request.getAttribute("outerUrl") != null) { %>
<div style="width:<%= h(request.getAttribute("width")) %>px;height:<%= h(request.getAttribute("height")) %>px"><%-- the gadget address as its embed code gave it (entities kept) --%><script src="<%= request.getAttribute("outerUrl") %>"></script></div>
<% } else { %><p>No gadget is set (edit mode).</p><% } %>
