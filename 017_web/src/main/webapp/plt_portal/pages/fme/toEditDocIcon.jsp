<%@ include file="../v.jspf" %>
<%-- A document icon's form (DocumentIconAction.toEditDocIcon), with the icon file; the icon is read from the bean (through OGNL "docIcon" would run the action's getDocIcon). --%>
<% String D = P + "fme/documentIcon/"; Object di = request.getAttribute("docIcon"); %><html><body><h1>Document icon</h1>
<form action="<%= D %>saveDocIcon.action" method="post" enctype="multipart/form-data"><input type="hidden" name="id" value="<%= p(di, "getId") %>">
 type <input name="docTypeName" value="<%= p(di, "getDocTypeName") %>"> extensions (a;b) <input name="docExtName" value="<%= p(di, "getDocExtName") %>">
 state <input name="status" value="<%= p(di, "getStatus") %>" size="2"> folder <input name="iconPath" value="<%= p(di, "getIconPath") %>"> icon <input type="file" name="upload"> <input type="submit" value="save"></form>
<form action="<%= D %>checkSaveTypeName.action">check type <input name="typeName"> <input type="submit" value="check"></form>
<form action="<%= D %>checkExtName.action">check extensions <input name="docExtName"> <input type="submit" value="check"></form></body></html>
