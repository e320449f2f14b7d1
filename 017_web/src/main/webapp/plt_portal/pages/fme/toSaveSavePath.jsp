<%@ include file="../v.jspf" %>
<%-- A save path's form (SavePathAction.toSaveSavePath); the path is read from the bean (through OGNL "savePath" would run the action's getSavePath). --%>
<% String S = P + "fme/savePath/"; Object sp = request.getAttribute("savePath"); %><html><body><h1>Save path</h1>
<form action="<%= S %>saveSavePath.action" method="post"><input type="hidden" name="savePathDto.id" value="<%= p(sp, "getId") %>">
 name <input name="savePathDto.displayName" value="<%= p(sp, "getDisplayName") %>"> path <input name="savePathDto.pathName" value="<%= p(sp, "getPathName") %>">
 FTP server (id, see <a href="<%= P %>fme/ftpServer/findFtpServerList.action?pagingParam.pageNo=1&amp;pagingParam.pageSize=20">servers</a>) <input name="savePathDto.serverID" value="<%= p(sp, "getServerID") %>">
 state <input name="savePathDto.pathStatus" value="<%= p(sp, "getPathStatus") %>" size="2"> <input type="submit" value="save"></form>
<form action="<%= S %>checkSavePathName.action">check name <input name="savePathDto.displayName"> <input type="submit" value="check"></form></body></html>
