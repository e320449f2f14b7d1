<%@ include file="/plt_widget/pages/common.jspf" %>
<%-- Rate a service (ServiceMarkingAction.showServiceMarking: serviceId, serviceName, billId = the service record). --%>
<% String a = request.getContextPath() + "/plt_iservice/service/"; %>
<html><head><title>Rate</title></head><body><h1>Rate ${serviceName}</h1>
<form action="<%= a %>saveServiceMarking.action" method="post">
<input type="hidden" name="serviceMarking.serviceId" value="<%= h(request.getAttribute("serviceId")) %>"><input type="hidden" name="serviceMarking.billId" value="<%= h(request.getAttribute("billId")) %>">
<p>Score <select name="serviceMarking.score"><option>5</option><option>4</option><option>3</option><option>2</option><option>1</option></select>
 <input type="submit" value="rate"></p></form>
</body></html>
