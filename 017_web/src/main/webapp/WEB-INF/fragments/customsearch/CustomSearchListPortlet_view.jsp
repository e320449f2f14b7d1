<%@ include file="/WEB-INF/fragments/widget/common.jspf" %>
<p>Service <%= h(request.getAttribute("serviceName")) %>, method <%= h(request.getAttribute("methodName")) %></p>
<pre><%= h(request.getAttribute("viewSource")) %></pre>
<form method="post" action="<%= request.getContextPath() %>/plt_widget/customsearch/buildSearchAllData.action">
  <input type="hidden" name="searchDetailDto.serviceName" value="<%= h(request.getAttribute("serviceName")) %>"/>
  <input type="hidden" name="searchDetailDto.methodName" value="<%= h(request.getAttribute("methodName")) %>"/>
  Portlet instance id <input name="insId" value="<%= h(com.dornemex.portal.common.util.PortletUtil.getPortletInsId(renderRequest)) %>"/> <input type="submit" value="Search"/>
</form>
