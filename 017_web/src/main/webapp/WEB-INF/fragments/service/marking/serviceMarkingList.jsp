<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- Ratings of a service, newest first (ServiceMarkingAction.serviceMarkingList: servMarkingList). --%>
<html><head><title>Ratings</title></head><body><h1>Ratings</h1>
<table><tr><th>score</th><th>by</th><th>record</th><th>at</th></tr>
<s:iterator value="#request.servMarkingList"><tr><td><s:property value="score"/></td><td><s:property value="creator"/></td>
 <td><s:property value="billId"/></td><td><s:property value="createTime"/></td></tr></s:iterator>
</table></body></html>
