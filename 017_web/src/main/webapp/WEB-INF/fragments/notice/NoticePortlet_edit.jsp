<%@ page contentType="text/html;charset=UTF-8" import="com.dornemex.portal.plt.wfpc.notice.dto.NoticeFilterDTO, org.apache.commons.lang.StringEscapeUtils" %>
<%@ taglib uri="http://java.sun.com/portlet_2_0" prefix="portlet" %>
<%-- Notice portlet, edit: page size, business type and a filter on title or sender (attr noticeBean). --%>
<% NoticeFilterDTO b = (NoticeFilterDTO) request.getAttribute("noticeBean"); %>
<% if (request.getAttribute("DATA_SAVE_FLAG") != null) { %><p>Saved.</p><% } %>
<form method="post" action="<portlet:actionURL/>"><input type="hidden" name="resume" value="0"/>
  Page size <input name="pageSizeSetting" value="<%= b.getPageSize() == null ? "5" : b.getPageSize() %>" size="3"/>
  Type <select name="bizType"><% for (String t : new String[] {"all", "0", "10", "40", "other"}) { %><option<%= t.equals(b.getBizType()) ? " selected" : "" %>><%= t %></option><% } %></select><br/>
  <select name="property"><option value="0">title</option><option value="1"<%= "1".equals(b.getProperty()) ? " selected" : "" %>>sender</option></select>
  <select name="operator"><option value="0">contains</option><option value="1"<%= "1".equals(b.getOperator()) ? " selected" : "" %>>equals</option></select>
  <input name="text" value="<%= b.getText() == null ? "" : StringEscapeUtils.escapeHtml(b.getText()) %>"/>
  <input type="submit" value="Save"/>
</form>
<form method="post" action="<portlet:actionURL/>"><input type="hidden" name="resume" value="1"/><input type="submit" value="Reset"/></form>
