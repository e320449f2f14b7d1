<%@ include file="../v.jspf" %>
<%-- The rows of a report SQL (SimpleReportAction.loadViewResultSet). --%><html><body><p>Columns: <%= v(request, "selectColumns") %></p><p>SQL: <%= v(request, "reportSql") %></p></body></html>
