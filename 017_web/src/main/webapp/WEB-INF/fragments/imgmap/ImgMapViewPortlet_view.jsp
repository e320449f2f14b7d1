<%@ include file="/WEB-INF/fragments/widget/common.jspf" %>
<%-- the published image-map markup, as the designer saved it --%>
<div><%= request.getAttribute("htmlContent") == null ? "" : request.getAttribute("htmlContent") %></div>
