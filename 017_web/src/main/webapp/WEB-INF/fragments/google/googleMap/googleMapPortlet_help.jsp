<%@ include file="/WEB-INF/fragments/widget/common.jspf" %>
<p>Shows a map; edit mode sets the map key.</p>
