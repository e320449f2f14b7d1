<%@ page contentType="text/html;charset=UTF-8" import="org.apache.commons.lang.StringEscapeUtils, java.net.URLEncoder" %>
<%-- BI extension page (ExtAction.jumpPortlet / jumpPortlet2): the chosen report and the report menu. --%>
<%!
	static String attr(javax.servlet.http.HttpServletRequest request, String name) {
		Object v = request.getAttribute(name);
		return v == null ? "" : v.toString();
	}
%>
<% String base = request.getContextPath() + "/plt_bi/frame/"; %>
<html>
<head><title>BI report</title></head>
<body>
<h3>Report: <%= StringEscapeUtils.escapeHtml(attr(request, "reportName")) %></h3>
<p>Report id: <%= StringEscapeUtils.escapeHtml(attr(request, "reportId")) %>, system: <%= StringEscapeUtils.escapeHtml(attr(request, "systemId")) %></p>
<p><a href="<%= base %>jumpReport.action?reportId=<%= URLEncoder.encode(attr(request, "reportId"), "UTF-8") %>&amp;systemId=<%= URLEncoder.encode(attr(request, "systemId"), "UTF-8") %>&amp;reportName=<%= URLEncoder.encode(attr(request, "reportName"), "UTF-8") %>">Open report</a></p>
<h4>Report menu</h4>
<ul id="menu"></ul>
<script>
var base = '<%= base %>';
var xhr = new XMLHttpRequest();
xhr.open('GET', base + 'findMenuList.action');
xhr.onload = function () {
  JSON.parse(xhr.responseText).forEach(function (m) {
    var li = document.createElement('li'), q = function (v) { return encodeURIComponent(v || ''); };
    if (m.reportId) {
      var a = document.createElement('a');
      a.href = base + 'jumpPortlet.action?reportId=' + q(m.reportId) + '&systemId=' + q(m.systemId) + '&reportName=' + q(m.name);
      a.textContent = m.name;
      li.appendChild(a);
    } else {
      li.textContent = m.name;
    }
    document.getElementById('menu').appendChild(li);
  });
};
xhr.send();
</script>
</body>
</html>
