<%@ include file="/WEB-INF/fragments/widget/common.jspf" %>
<%@ page import="com.dornemex.portal.common.util.PortletUtil" %>
<p>Style <%= h(request.getAttribute("weatherStyle")) %>: <%= h(request.getAttribute("styleDescription")) %></p>
<p><%= h(request.getAttribute("days")) %></p>
<form method="get" action="<%= request.getContextPath() %>/plt_widget/single/load.action">
  <input type="hidden" name="insId" value="<%= h(PortletUtil.getPortletInsId(renderRequest)) %>"/>
  <input type="submit" value="Weather settings"/>
</form>
