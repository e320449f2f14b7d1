<%@ include file="../v.jspf" %>
<%-- Save paths (tab 1). --%><% String S = P + "fme/savePath/"; %><html><body><h1>Save paths</h1>
<p><a href="<%= S %>findSavePathList.action?pagingParam.pageNo=1&amp;pagingParam.pageSize=20">list</a>, <a href="<%= S %>toSaveSavePath.action">new</a></p>
<form action="<%= S %>deleteSavePath.action" method="post">delete ids <input name="ids"> <input type="submit" value="delete"></form>
<form action="<%= S %>updateState.action" method="post">ids <input name="ids"> state <input name="state" value="0"> <input type="submit" value="set"></form></body></html>
