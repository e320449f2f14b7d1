<%@ page contentType="text/html;charset=UTF-8" %>
<%-- The card catalog (OnlineEditAction.findCardList): its categories come from findCardCategoryList, the cards from findEnableCardList. --%>
<html><head><title>Cards</title></head><body><h1>Cards</h1>
<p><a href="${pageContext.request.contextPath}/portal/page/findCardCategoryList.action">card categories</a>,
<a href="${pageContext.request.contextPath}/portal/portlet/findEnableCardList.action?k=report&amp;name=&amp;pagingParam.pageNo=1">cards</a></p>
</body></html>
