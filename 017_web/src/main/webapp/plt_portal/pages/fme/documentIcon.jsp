<%@ include file="../v.jspf" %>
<%-- Document icons (tab 3). --%><% String D = P + "fme/documentIcon/"; %><html><body><h1>Document icons</h1>
<p><a href="<%= D %>findDocumentIconList.action?pagingParam.pageNo=1&amp;pagingParam.pageSize=20">list</a>, <a href="<%= D %>toEditDocIcon.action">new</a></p>
<form action="<%= D %>deleteDocIcon.action" method="post">delete ids <input name="ids"> <input type="submit" value="delete"></form>
<form action="<%= D %>updateDocIconState.action" method="post">ids <input name="ids"> state <input name="state" value="0"> <input type="submit" value="set"></form></body></html>
