<%@ page contentType="text/html;charset=UTF-8" %>
<%-- Who read a released official document (LatestOdmPortletAction.odmReadHistoryManager). --%>
<html><head><title>Read history</title></head><body><h1>Read history</h1>
<p><a href="<%= request.getContextPath() %>/plt_cp/odm/getOdmPortletReadHistoryListLatestOdmPortlet.action?id=${id}&amp;pagingParam.pageNo=1&amp;pagingParam.pageSize=20">readers</a></p>
</body></html>
