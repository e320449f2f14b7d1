<%@ page contentType="text/html;charset=UTF-8" import="net.sf.json.JSONArray, net.sf.json.JSONObject, org.apache.commons.lang.StringEscapeUtils" %>
<%-- Notice portlet, view: the user's unread notices (attr noticeRecords, JSON), with links to the notice actions. --%>
<% String a = request.getContextPath() + "/plt_wfpc/notice/";
   String json = (String) request.getAttribute("noticeRecords");
   JSONArray rows = json == null || json.length() == 0 ? new JSONArray() : JSONArray.fromObject(json); %>
<p><%= rows.size() %> unread notice(s), up to <%= request.getAttribute("pageSize") %>.</p>
<ul>
<% for (Object o : rows) { JSONObject r = (JSONObject) o; String id = r.optString("id"); %>
  <li><%= StringEscapeUtils.escapeHtml(r.optString("title")) %> from <%= StringEscapeUtils.escapeHtml(r.optString("sender")) %>, <%= r.optString("time") %>
    <a href="<%= a %>setNoticeRead.action?msgId=<%= java.net.URLEncoder.encode(id, "UTF-8") %>">mark read</a></li>
<% } %>
</ul>
<p><a href="<%= a %>getNoticesByItems.action?pageSize=<%= request.getAttribute("pageSize") %>&amp;bizType=all">feed (JSON)</a>,
  <a href="<%= a %>handleNotice.action">more</a></p>
