<%@ page contentType="text/html;charset=UTF-8" %>
<%-- "Recent content" portlet (RecentContentPortlet view): the column's title, or the licence notice; the list itself is
     the recent-content page of the column. --%>
<% String a = request.getContextPath() + "/plt_cp/cm/"; %>
<% if (Boolean.TRUE.equals(request.getAttribute("hasLicense"))) { %>
<h3>${cmportlet_title}</h3>
<p><a href="<%= a %>listRecent.action?columnId=<%= java.net.URLEncoder.encode(String.valueOf(request.getAttribute("columnId")), "UTF-8") %>">recent contents</a></p>
<% } else { %>
<p>The content management is not licensed.</p>
<% } %>
