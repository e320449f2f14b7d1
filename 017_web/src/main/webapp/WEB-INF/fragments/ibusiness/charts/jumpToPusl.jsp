<%@ page contentType="text/html;charset=UTF-8" %>
<%-- Publish a chart as a portlet (ChartsAction.jumpToPusl: chartType, uiName, solutionId, groupField, tjFields, tjType, portletId). --%>
<% String a = request.getContextPath() + "/plt_ibusiness/business/"; %>
<html><head><title>Publish chart</title></head><body><h1>Publish chart</h1>
<p>${chartType} of ${tjType}(${tjFields}) by ${groupField}, list UI ${uiName}, solution ${solutionId} (portlet ${portletId})</p>
<p><a href="<%= a %>findEditPermPageList.action">pages I may edit</a></p>
<form action="<%= a %>publishPortlet.action" method="post">
<input type="hidden" name="formChartType" value="${chartType}"><input type="hidden" name="uiName" value="${uiName}">
<input type="hidden" name="solutionId" value="${solutionId}"><input type="hidden" name="formGroupField" value="${groupField}">
<input type="hidden" name="formTjField" value="${tjFields}"><input type="hidden" name="formTjType" value="${tjType}">
<p>Chart name (display name as JSON, e.g. {"en":"Orders"}) <input name="chartName"> on page <input name="publLoacation"> <input type="submit" value="publish"></p></form>
</body></html>
