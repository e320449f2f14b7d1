<%@ include file="/plt_widget/pages/common.jspf" %>
<%-- Result of a rating (ServiceMarkingAction.saveServiceMarking: success, score, error). --%>
<% String a = request.getContextPath() + "/plt_iservice/service/"; %>
<html><head><title>Rated</title></head><body>
<p>${success ? "Rated " : "Not rated "}${score} <%@ include file="../err.jspf" %></p>
<form action="<%= a %>updateMyServiceState.action" method="post"><input type="hidden" name="fid" value="<%= h(request.getAttribute("serviceMarking.billId")) %>">
<input type="hidden" name="markFlag" value="YES"><input type="submit" value="mark the record as rated"></form>
<p><a href="<%= a %>serviceMarkingList.action?serviceId=${serviceMarking.serviceId}">ratings of the service</a></p>
</body></html>
