<%@ include file="/WEB-INF/fragments/widget/common.jspf" %>
<p>Shows a web page, image or flash by its address; edit mode sets the address, how it opens and its height.</p>
