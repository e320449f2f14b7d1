<%@ include file="/WEB-INF/fragments/widget/common.jspf" %>
<% Object url = request.getAttribute("url"), type = request.getAttribute("resType");
   if (url == null || "".equals(url)) { %><p>No address is set (edit mode).</p>
<% } else if ("image".equals(type)) { %><img src="<%= h(request.getAttribute("url")) %>" height="<%= h(request.getAttribute("height")) %>"/>
<% } else if ("flash".equals(type)) { %><embed src="<%= h(request.getAttribute("url")) %>" height="<%= h(request.getAttribute("height")) %>" type="application/x-shockwave-flash"/>
<% } else { %><iframe src="<%= h(request.getAttribute("url")) %>" width="100%" height="<%= h(request.getAttribute("height")) %>" title="<%= h(request.getAttribute("openType")) %>"></iframe><% } %>
