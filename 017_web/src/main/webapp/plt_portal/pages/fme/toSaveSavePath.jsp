<%@ include file="../v.jspf" %>
<%-- A save path's form (SavePathAction.toSaveSavePath). --%><% String S = P + "fme/savePath/"; %><html><body><h1>Save path</h1>
<form action="<%= S %>saveSavePath.action" method="post"><input type="hidden" name="savePathDto.id" value="<%= v(request, "savePath.id") %>">
 name <input name="savePathDto.displayName" value="<%= v(request, "savePath.displayName") %>"> path <input name="savePathDto.path" value="<%= v(request, "savePath.path") %>"> <input type="submit" value="save"></form>
<form action="<%= S %>checkSavePathName.action">check name <input name="savePathDto.displayName"> <input type="submit" value="check"></form></body></html>
