<%@ include file="../v.jspf" %>
<%-- Data-analysis config (DataAnalysisAction.dataConfigManager): pick a query, then its numeric fields. --%><html><body><h1>Data analysis</h1>
<p><a href="<%= P %>biz/dataAnalysis/showBillChoseUI.action">choose a bill</a></p>
<form action="<%= P %>biz/dataAnalysis/getAnalysisFileds.action">Numeric fields of query <input name="queryPK"> <input type="submit" value="show"></form></body></html>
