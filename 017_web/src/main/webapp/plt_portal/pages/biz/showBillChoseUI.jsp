<%@ include file="../v.jspf" %>
<%-- Choose the bill (query) whose fields are analysed. --%><html><body><h1>Choose a bill</h1>
<form action="<%= P %>biz/dataAnalysis/getAnalysisFileds.action">Query <input name="queryPK"> <input type="submit" value="fields"></form></body></html>
