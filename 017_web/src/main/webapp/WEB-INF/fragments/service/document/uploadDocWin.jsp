<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- A service document (DocumentManageAction.showUploadDocWin, request attribute serviceDocument): upload its file
     (uploadTempDoc), then save it (saveDocument; "update file" stores the uploaded file). Names left empty keep the stored one. --%>
<% String a = request.getContextPath() + "/plt_iservice/service/"; %>
<s:set var="d" value="#request.serviceDocument"/>
<html><head><title>Service document</title></head><body><h1>Document <s:property value="#d.id"/> of service <s:property value="#d.serviceDefId"/></h1>
<p>Name <s:property value="#d.displayName"/>, file type <s:property value="#d.docSuffix"/>, <s:property value="#d.length"/> bytes,
 downloaded <s:property value="#d.downloadCount"/> times, uploaded by <s:property value="#d.uploaderName"/></p>
<form action="<%= a %>uploadTempDoc.action" method="post" enctype="multipart/form-data" target="upload">File <input type="file" name="upload"> <input type="submit" value="upload"></form>
<iframe name="upload" height="60" width="600"></iframe>
<form action="<%= a %>saveDocument.action" method="post" target="upload"
 onsubmit="if (this.en.value) this['serviceDocument.displayName'].value = JSON.stringify({en: this.en.value, zh_CN: this.cn.value || this.en.value, zh_TW: this.tw.value || this.en.value});">
<s:hidden name="serviceDocument.id" value="%{#d.id}" theme="simple"/><s:hidden name="serviceDocument.serviceDefId" value="%{#d.serviceDefId}" theme="simple"/>
<s:hidden name="serviceDocument.displayName" value="%{#d.displayName}" theme="simple"/>
<p>Name en <input name="en"> zh_CN <input name="cn"> zh_TW <input name="tw"></p>
<p>Description <s:textfield name="serviceDocument.description" value="%{#d.description}" theme="simple"/>
 scope <s:textfield name="serviceDocument.scope" value="%{#d.scope}" theme="simple"/>
 <label><input type="checkbox" name="updateFlag" value="true" checked> update file</label> <input type="submit" value="save"></p>
</form>
<p><a href="<%= a %>findDocListPage.action?serviceDefId=<s:property value="#d.serviceDefId"/>">documents of the service</a></p>
</body></html>
