<%@ include file="/WEB-INF/fragments/widget/common.jspf" %>
<p>Shows a search built on a service method; edit mode changes its view source (XML with a &lt;search&gt; element).</p>
