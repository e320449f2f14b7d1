<%@ include file="../v.jspf" %>
<%-- The cropped image was saved (ImageManageAction.saveImg). --%><html><body><p>Saved: <%= v(request, "success") %>, image <%= v(request, "id") %></p></body></html>
