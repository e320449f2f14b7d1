<%@ page contentType="text/html;charset=UTF-8" %>
<%-- Select a control unit (PermAction.cuF7): the selector's settings as the action passed them; the control-unit tree comes from getCuF7List. --%>
<html><head><title>Select a control unit</title></head><body><h1>Select a control unit</h1><table>
<tr><td>checkBox</td><td>${requestScope.checkBox}</td></tr>
</table>
<p><a href="${pageContext.request.contextPath}/portal/perm/getCuF7List.action">Control-unit tree (JSON)</a></p></body></html>
