<%@ include file="../v.jspf" %>
<%-- Preview FTP servers (tab 2). --%><html><body><h1>Preview FTP servers</h1><p><a href="<%= P %>fme/ftpServer/findFtpServerList.action?pagingParam.pageNo=1&amp;pagingParam.pageSize=20">list</a>, <a href="<%= P %>fme/ftpServer/toSelectFtp.action">pick</a></p></body></html>
