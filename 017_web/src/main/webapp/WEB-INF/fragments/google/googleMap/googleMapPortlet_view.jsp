<%@ include file="/WEB-INF/fragments/widget/common.jspf" %>
<iframe src="<%= h(portletConfig.getInitParameter("mapUrl")) %>?key=<%= java.net.URLEncoder.encode(String.valueOf(request.getAttribute("mapKey")), "UTF-8") %>" width="100%" height="300"></iframe>
