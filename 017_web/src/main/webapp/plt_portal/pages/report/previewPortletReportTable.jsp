<%@ include file="../v.jspf" %>
<%-- Table preview (previewPortletReportTable). --%><html><body><p>Columns <%= v(request, "selectColumns") %>, widths <%= v(request, "widthValue") %>, alignment <%= v(request, "alignValue") %></p><p>SQL: <%= v(request, "reportSql") %></p></body></html>
