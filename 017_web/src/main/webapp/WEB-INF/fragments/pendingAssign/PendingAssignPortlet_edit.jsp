<%@ page contentType="text/html;charset=UTF-8" import="com.dornemex.portal.plt.wfpc.pendingassign.dto.PendingFilterDTO, org.apache.commons.lang.StringEscapeUtils" %>
<%@ taglib uri="http://java.sun.com/portlet_2_0" prefix="portlet" %>
<%-- Pending-task portlet, edit: page size and a filter on subject or sender (attr pendingBean). --%>
<% PendingFilterDTO b = (PendingFilterDTO) request.getAttribute("pendingBean"); %>
<% if (request.getAttribute("DATA_SAVE_FLAG") != null) { %><p>Saved.</p><% } %>
<form method="post" action="<portlet:actionURL/>"><input type="hidden" name="resume" value="0"/>
  Page size <input name="pageSizeSetting" value="<%= b.getPageSize() == null ? "5" : b.getPageSize() %>" size="3"/><br/>
  <select name="property"><option value="0">subject</option><option value="1"<%= "1".equals(b.getProperty()) ? " selected" : "" %>>sender</option></select>
  <select name="operator"><option value="0">contains</option><option value="1"<%= "1".equals(b.getOperator()) ? " selected" : "" %>>equals</option></select>
  <input name="text" value="<%= b.getText() == null ? "" : StringEscapeUtils.escapeHtml(b.getText()) %>"/>
  <input type="submit" value="Save"/>
</form>
<form method="post" action="<portlet:actionURL/>"><input type="hidden" name="resume" value="1"/><input type="submit" value="Reset"/></form>
