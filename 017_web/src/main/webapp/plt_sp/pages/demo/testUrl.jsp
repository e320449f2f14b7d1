<%@ page contentType="text/html;charset=UTF-8" %>
<%-- The test view of the samples (DemoAction.testUrl). --%>
<html><head><title>Test view</title></head><body><h1>Test view</h1>
<p>DemoAction.testUrl answered "success"; this is its view.</p>
<p><a href="<%= request.getContextPath() %>/plt_sp/demo/findPagingResult4Flexigrid.action?pagingParam.pageNo=2&amp;pagingParam.pageSize=5">paging demo, page 2</a></p>
</body></html>
