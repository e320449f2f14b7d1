<%@ include file="/WEB-INF/fragments/widget/common.jspf" %>
<p>Shows the weather; the settings page picks the style and the number of days.</p>
