<%@ page contentType="text/html;charset=UTF-8" %>
<%-- Switch the page plan (OnlineEditAction.planSwitch): the plans come from getPlanSwitchList (page id, paging). --%>
<html><head><title>Switch plan</title></head><body><h1>Switch plan</h1>
<form action="${pageContext.request.contextPath}/portal/page/getPlanSwitchList.action">
<p>Page id <input name="pageId" value="${param.pageId}"> page <input name="pagingParam.pageNo" value="1" size="3">
<input type="submit" value="list plans"></p></form>
</body></html>
