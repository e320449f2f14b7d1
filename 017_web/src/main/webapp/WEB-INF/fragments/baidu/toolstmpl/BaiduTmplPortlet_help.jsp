<%@ include file="/WEB-INF/fragments/widget/common.jspf" %>
<p>Shows a Baidu app: in edit mode enter its app id (or a full address) and a title.</p>
