<%@ page contentType="text/html;charset=UTF-8" %>
<%-- Picker dialog (PermAction.orgMultiF7): the choices it was opened with. --%>
<html><head><title>Org units (multiple choice)</title></head><body><h1>Org units (multiple choice)</h1>
<ul>
  <li>muti: ${muti}</li>
  <li>seletedIds: ${seletedIds}</li>
  <li>cuId: ${cuId}</li>
</ul>
</body></html>
