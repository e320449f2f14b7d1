<%@ page contentType="text/html;charset=UTF-8" %>
<%-- Picker dialog (PermAction.roleMultiF7): the choices it was opened with. --%>
<html><head><title>Roles (multiple choice)</title></head><body><h1>Roles (multiple choice)</h1>
<ul>
  <li>selectedId: ${selectedId}</li>
</ul>
</body></html>
