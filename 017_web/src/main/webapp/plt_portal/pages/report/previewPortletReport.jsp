<%@ include file="../v.jspf" %>
<%-- Chart preview (previewPortletReport). --%><html><body><h1><%= v(request, "chartName") %></h1><p><%= v(request, "reportData") %></p></body></html>
