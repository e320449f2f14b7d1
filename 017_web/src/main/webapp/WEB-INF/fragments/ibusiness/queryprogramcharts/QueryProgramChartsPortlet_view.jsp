<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="portlet" uri="http://java.sun.com/portlet_2_0" %>
<portlet:defineObjects/>
<%-- Query-solution chart portlet (QueryProgramChartsPortlet view: the seven chart settings). --%>
<% String a = request.getContextPath() + "/plt_ibusiness/business/"; %>
<% if ("success".equals(renderRequest.getParameter("DATA_SAVE_FLAG"))) { %><p>Settings saved.</p><% } %>
<p>Chart "${chartName}": ${chartType} of ${tjType}(${tjField}) by ${groupField}, list UI ${bizBill}, solution ${queryProgram}.</p>
<p><a href="<%= a %>getSolutionStatistics.action?uiName=${bizBill}&amp;solutionID=${queryProgram}&amp;groupField=${groupField}&amp;tjField=${tjField}&amp;tjType=${tjType}">chart data</a></p>
