<%@ include file="../v.jspf" %>
<%-- FME admin (SavePathAction.fmeManager): tabs for save paths, preview FTP servers and document icons. --%><% String S = P + "fme/savePath/"; %><html><body><h1>FME</h1>
<p><a href="<%= S %>fmeLoadContent.action?tag=1">save paths</a>, <a href="<%= S %>fmeLoadContent.action?tag=2">preview FTP servers</a>, <a href="<%= S %>fmeLoadContent.action?tag=3">document icons</a></p></body></html>
