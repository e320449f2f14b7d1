<%@ page contentType="text/html;charset=UTF-8" %>
<%-- Ask whether to save the edited page (OnlineEditAction.planSaveConfirm). --%>
<html><head><title>Save the page?</title></head><body><h1>Save the page?</h1>
<form action="${pageContext.request.contextPath}/portal/page/finishEditPage.action" method="post">
<input type="hidden" name="editPageDTO.pageId" value="${param['editPageDTO.pageId']}">
<input type="hidden" name="editPageDTO.userId" value="${param['editPageDTO.userId']}">
<p><input type="submit" value="save"></p></form>
<p>then <a href="${pageContext.request.contextPath}/pluto/page/${param['editPageDTO.pageId']}">open the page</a></p>
<form action="${pageContext.request.contextPath}/portal/page/cancelEditPage.action" method="post">
<input type="hidden" name="editPageDTO.pageId" value="${param['editPageDTO.pageId']}">
<input type="hidden" name="editPageDTO.userId" value="${param['editPageDTO.userId']}">
<p><input type="submit" value="discard"></p></form>
</body></html>
