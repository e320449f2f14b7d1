<%@ include file="../v.jspf" %>
<%-- Table preview (previewReportTable). --%><html><body><p>Columns <%= v(request, "selectColumns") %>, widths <%= v(request, "widthValue") %>, alignment <%= v(request, "alignValue") %></p><p>SQL: <%= v(request, "reportSql") %></p></body></html>
