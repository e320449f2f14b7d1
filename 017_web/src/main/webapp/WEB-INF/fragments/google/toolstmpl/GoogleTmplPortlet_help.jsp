<%@ include file="/WEB-INF/fragments/widget/common.jspf" %>
<p>Shows a gadget picked from the gadget directory (edit mode).</p>
