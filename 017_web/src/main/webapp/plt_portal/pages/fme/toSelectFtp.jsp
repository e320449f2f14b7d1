<%@ include file="../v.jspf" %>
<%-- FTP server picker (FtpServerAction.toSelectFtp). --%><html><body><h1>Pick an FTP server</h1><p><a href="<%= P %>fme/ftpServer/findFtpServerList.action?pagingParam.pageNo=1&amp;pagingParam.pageSize=20">servers</a></p></body></html>
