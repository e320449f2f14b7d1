<%@ include file="/plt_widget/pages/common.jspf" %>
<%-- Publish a chart as a portlet (ChartsAction.jumpToPusl: chartType, uiName, solutionId, groupField, tjFields, tjType, portletId). --%>
<% String a = request.getContextPath() + "/plt_ibusiness/business/"; %>
<html><head><title>Publish chart</title></head><body><h1>Publish chart</h1>
<p>${chartType} of ${tjType}(${tjFields}) by ${groupField}, list UI ${uiName}, solution ${solutionId} (portlet ${portletId})</p>
<p><a href="<%= a %>findEditPermPageList.action">pages I may edit</a></p>
<form action="<%= a %>publishPortlet.action" method="post">
<input type="hidden" name="formChartType" value="<%= h(request.getAttribute("chartType")) %>"><input type="hidden" name="uiName" value="<%= h(request.getAttribute("uiName")) %>">
<input type="hidden" name="solutionId" value="<%= h(request.getAttribute("solutionId")) %>"><input type="hidden" name="formGroupField" value="<%= h(request.getAttribute("groupField")) %>">
<input type="hidden" name="formTjField" value="<%= h(request.getAttribute("tjFields")) %>"><input type="hidden" name="formTjType" value="<%= h(request.getAttribute("tjType")) %>">
<p>Chart name (display name as JSON, e.g. {"en":"Orders"}) <input name="chartName"> on page <input name="publLoacation"> <input type="submit" value="publish"></p></form>
</body></html>
