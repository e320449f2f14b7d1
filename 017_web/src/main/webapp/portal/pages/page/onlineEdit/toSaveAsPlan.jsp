<%@ page contentType="text/html;charset=UTF-8" %>
<%-- Save the page as a plan (OnlineEditAction.toSaveAsPlan put a new plan number in the session as "number"); who may view
     the plan (permDto: ids joined by ","), picked with the person, role and org pickers. --%>
<% String c = request.getContextPath(); %>
<html><head><title>Save as plan</title><script src="<%= c %>/portal/pages/perm/f7.js"></script></head><body><h1>Save as plan</h1>
<form action="${pageContext.request.contextPath}/portal/page/saveAsPlan.action" method="post"
 onsubmit="this.planName.value = JSON.stringify({en: this.n.value, zh_CN: this.n.value, zh_TW: this.n.value});">
<p>Number <input name="planNumber" value="${sessionScope.number}"> name <input name="n"><input type="hidden" name="planName"></p>
<p>Page id <input name="editPageDTO.pageId" value="${param['editPageDTO.pageId']}"> user id <input name="editPageDTO.userId" value="${param['editPageDTO.userId']}"></p>
<p>Mode <select name="pageMode"><option>VIEW</option><option>EDIT</option></select>
users may customise it <input type="checkbox" name="isCanCustomer" value="true"></p>
<p>Visible to users <input name="permDto.userIds"> <a href="<%= c %>/portal/perm/personMultiF7.action?muti=true" onclick="return f7Open(this, 'permDto.userIds')">pick</a>,
 roles <input name="permDto.roleIds"> <a href="<%= c %>/portal/perm/roleMultiF7.action" onclick="return f7Open(this, 'permDto.roleIds')">pick</a>,
 orgs <input name="permDto.groupIds"> <a href="<%= c %>/portal/perm/orgMultiF7.action?muti=true" onclick="return f7Open(this, 'permDto.groupIds')">pick</a>,
 host roles <input name="permDto.easRoleIds"></p>
<p><input type="submit" value="save"></p></form>
</body></html>
