<%@ page contentType="text/html;charset=UTF-8" %>
<%-- Select roles (PermAction.roleMultiF7): the selector's settings as the action passed them; the control-unit tree comes from getCuF7List. --%>
<html><head><title>Select roles</title></head><body><h1>Select roles</h1><table>
<tr><td>selectedId</td><td>${requestScope.selectedId}</td></tr>
</table>
<p><a href="${pageContext.request.contextPath}/portal/perm/getCuF7List.action">Control-unit tree (JSON)</a></p></body></html>
