<%@ include file="../v.jspf" %>
<%-- Layout designer. --%><html><body><h1>Layout designer</h1><p>Design a layout, then save it in a layout template.</p></body></html>
