<%@ include file="../v.jspf" %>
<%-- Qing analysis config (QingAnalysisAction.qingConfigManager). --%><html><body><h1>Qing analysis</h1><p>Pick the Qing card in the portlet's edit mode.</p></body></html>
