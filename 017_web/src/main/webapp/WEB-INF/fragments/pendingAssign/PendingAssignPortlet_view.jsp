<%@ page contentType="text/html;charset=UTF-8" import="net.sf.json.JSONArray, net.sf.json.JSONObject, org.apache.commons.lang.StringEscapeUtils" %>
<%-- Pending-task portlet, view: the user's pending assignments (attr assignRecords, JSON), with links to the task actions. --%>
<% String a = request.getContextPath() + "/plt_wfpc/pendingAssign/";
   String json = (String) request.getAttribute("assignRecords");
   JSONArray rows = json == null || json.length() == 0 ? new JSONArray() : JSONArray.fromObject(json); %>
<p><%= rows.size() %> pending task(s), up to <%= request.getAttribute("pageSize") %>.</p>
<ul>
<% for (Object o : rows) { JSONObject r = (JSONObject) o; %>
  <li><%= StringEscapeUtils.escapeHtml(r.optString("title")) %> from <%= StringEscapeUtils.escapeHtml(r.optString("sender")) %>, <%= r.optString("time") %>
    <a href="<%= a %>handlePendingAssign.action?assignID=<%= java.net.URLEncoder.encode(r.optString("id"), "UTF-8") %>">open</a></li>
<% } %>
</ul>
<p><a href="<%= a %>showPendingAssign.action?pageSizeSetting=<%= request.getAttribute("pageSize") %>&amp;totalCountSetting=20&amp;pagingParam.pageNo=1">list (JSON)</a>,
  <a href="<%= a %>getCirculateData.action?pageSize=<%= request.getAttribute("pageSize") %>">circulated to me (JSON)</a></p>
