<%@ include file="/WEB-INF/fragments/widget/common.jspf" %>
<p>Shows a gadget; in edit mode paste its &lt;script src="..."&gt; code.</p>
