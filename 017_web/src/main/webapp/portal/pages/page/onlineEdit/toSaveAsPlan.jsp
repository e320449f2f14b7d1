<%@ page contentType="text/html;charset=UTF-8" %>
<%-- Save the page as a plan (OnlineEditAction.toSaveAsPlan put a new plan number in the session as "number"). --%>
<html><head><title>Save as plan</title></head><body><h1>Save as plan</h1>
<form action="${pageContext.request.contextPath}/portal/page/saveAsPlan.action" method="post">
<p>Number <input name="planNumber" value="${sessionScope.number}"> name <input name="planName"></p>
<p>Page id <input name="editPageDTO.pageId" value="${param['editPageDTO.pageId']}"> user id <input name="editPageDTO.userId" value="${param['editPageDTO.userId']}"></p>
<p>Mode <select name="pageMode"><option>VIEW</option><option>EDIT</option></select>
users may customise it <input type="checkbox" name="isCanCustomer" value="true"></p>
<p><input type="submit" value="save"></p></form>
</body></html>
