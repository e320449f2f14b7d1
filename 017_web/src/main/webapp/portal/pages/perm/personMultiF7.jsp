<%@ page contentType="text/html;charset=UTF-8" %>
<%-- Select persons (PermAction.personMultiF7): the selector's settings as the action passed them; the control-unit tree comes from getCuF7List. --%>
<html><head><title>Select persons</title></head><body><h1>Select persons</h1><table>
<tr><td>muti</td><td>${requestScope.muti}</td></tr>
<tr><td>seletedIds</td><td>${requestScope.seletedIds}</td></tr>
<tr><td>cuId</td><td>${requestScope.cuId}</td></tr>
<tr><td>isSub</td><td>${requestScope.isSub}</td></tr>
<tr><td>isFromDm</td><td>${requestScope.isFromDm}</td></tr>
</table>
<p><a href="${pageContext.request.contextPath}/portal/perm/getCuF7List.action">Control-unit tree (JSON)</a></p></body></html>
