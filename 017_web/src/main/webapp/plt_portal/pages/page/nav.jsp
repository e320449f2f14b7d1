<%@ include file="../v.jspf" %>
<%-- Navigation admin (PageAction.nav): the tree of nodes, loaded level by level from findPageList. --%>
<% String R = "2f9ef722-255b-4e4b-8d07-5277e353a321"; %>
<html><body><h1>Navigation</h1><p><a href="<%= P %>page/page/findPageList.action?sourceId=<%= R %>">root</a>;
 children: <form action="<%= P %>page/page/findPageList.action">node <input name="id"> <input type="hidden" name="sourceId" value="<%= R %>"> <input type="submit" value="list"></form>
 <a href="<%= P %>pages/index.jsp">all forms</a></p></body></html>
