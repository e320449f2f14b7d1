<%@ include file="../v.jspf" %>
<%-- A document icon's form (DocumentIconAction.toEditDocIcon), with the icon file. --%><% String D = P + "fme/documentIcon/"; %><html><body><h1>Document icon</h1>
<form action="<%= D %>saveDocIcon.action" method="post" enctype="multipart/form-data"><input type="hidden" name="id" value="<%= v(request, "docIcon.id") %>">
 type <input name="docTypeName" value="<%= v(request, "docIcon.docTypeName") %>"> extensions <input name="docExtName" value="<%= v(request, "docIcon.docExtName") %>">
 folder <input name="iconPath" value="<%= v(request, "docIcon.iconPath") %>"> icon <input type="file" name="upload"> <input type="submit" value="save"></form>
<form action="<%= D %>checkSaveTypeName.action">check type <input name="typeName"> <input type="submit" value="check"></form>
<form action="<%= D %>checkExtName.action">check extensions <input name="docExtName"> <input type="submit" value="check"></form></body></html>
