<%@ include file="../v.jspf" %>
<%-- A logo was uploaded (PersonalSettingAction.uploadLogo): the temporary file, applied by modifyPersonalSetting. --%><html><body>
<p>Upload <%= v(request, "success") %>: <%= v(request, "type") %> <%= v(request, "logoName") %> (<%= v(request, "chooseLang") %>, <%= v(request, "dataCenter") %>, instance <%= v(request, "insId") %>)</p></body></html>
