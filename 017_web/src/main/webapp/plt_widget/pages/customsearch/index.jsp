<%@ include file="/plt_widget/pages/common.jspf" %>
<html><head><title>Custom search</title></head><body>
<h3>Custom search</h3>
<p><a href="<%= base %>/plt_widget/customsearch/findServiceList.action">Services</a> |
   <a href="<%= base %>/plt_widget/customsearch/getSearchResult.action">Search result</a></p>
<form action="<%= base %>/plt_widget/customsearch/findMethodDetail.action">
  Service <input name="searchDetailDto.serviceName" value="PortletDefinitionService"/>
  method <input name="searchDetailDto.methodName" value="findPortletList"/> <input type="submit" value="Build a search"/>
</form>
<form method="post" action="<%= base %>/plt_widget/customsearch/buildSearchAllData.action">
  Portlet instance id <input name="insId"/> service <input name="searchDetailDto.serviceName" value="PortletDefinitionService"/>
  method <input name="searchDetailDto.methodName" value="findPortletList"/> <input type="submit" value="Search"/>
</form>
</body></html>
