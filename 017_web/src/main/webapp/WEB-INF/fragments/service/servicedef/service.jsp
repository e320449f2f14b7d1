<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- A service (ServiceDefAction.showNodeInfo / saveService "service", request attribute serviceDefinition), its form, and the
     image upload (uploadTempImg) that saveService stores as the service's flowchart when "update image" is ticked. --%>
<% String a = request.getContextPath() + "/plt_iservice/service/"; %>
<s:set var="d" value="#request.serviceDefinition"/>
<html><head><title>Service</title></head><body><h1>Service <s:property value="#d.id"/></h1>
<p>Name <s:property value="#d.displayName"/>, category <s:property value="#d.parentNodeId"/>, flowchart document <s:property value="#d.workflowImg"/>,
 score <s:property value="#d.serviceScore"/></p>
<form action="<%= a %>uploadTempImg.action" method="post" enctype="multipart/form-data" target="upload">Image <input type="file" name="upload"> <input type="submit" value="upload"></form>
<iframe name="upload" height="60" width="600"></iframe>
<form action="<%= a %>saveService.action" method="post"
 onsubmit="if (this.en.value) this['serviceDefinition.displayName'].value = JSON.stringify({en: this.en.value, zh_CN: this.cn.value || this.en.value, zh_TW: this.tw.value || this.en.value}); return !!this['serviceDefinition.displayName'].value;">
<s:hidden name="serviceDefinition.id" value="%{#d.id}" theme="simple"/><s:hidden name="serviceDefinition.parentNodeId" value="%{#d.parentNodeId}" theme="simple"/>
<s:hidden name="serviceDefinition.displayName" value="%{#d.displayName}" theme="simple"/><s:hidden name="serviceDefinition.workflowImg" value="%{#d.workflowImg}" theme="simple"/>
<p>Name en <input name="en"> zh_CN <input name="cn"> zh_TW <input name="tw"> (empty: keep)</p>
<p>Node type <s:select name="serviceDefinition.nodeType" list="{'EAS_GUI_BILL','EAS_WEB_BILL','OA_WEB_BILL','URL'}" value="%{#d.nodeType.name()}" theme="simple"/>
 service type <s:select name="serviceDefinition.serviceType" list="{'WORKFLOW','QUERY','OTHER'}" value="%{#d.serviceType.name()}" theme="simple"/>
 state <s:select name="serviceDefinition.state" list="{'ENABLE','DISABLE'}" value="%{#d.state.name()}" theme="simple"/>
 opens in <s:select name="serviceDefinition.openType" list="{'WIN','TAB'}" value="%{#d.openType.name()}" theme="simple"/></p>
<p>External id <s:textfield name="serviceDefinition.externalId" value="%{#d.externalId}" theme="simple"/>
 parameter <s:textfield name="serviceDefinition.defParam" value="%{#d.defParam}" theme="simple"/>
 icon <s:textfield name="serviceDefinition.icon" value="%{#d.icon}" theme="simple"/></p>
<p>Intro <s:textfield name="serviceDefinition.intro" value="%{#d.intro}" theme="simple"/>
 description <s:textfield name="serviceDefinition.description" value="%{#d.description}" theme="simple"/>
 standard (days) <s:textfield name="serviceDefinition.serviceStandard" value="%{#d.serviceStandard}" size="4" theme="simple"/></p>
<p>Dept id <s:textfield name="serviceDefinition.deptId" value="%{#d.deptId}" theme="simple"/>
 name <s:textfield name="serviceDefinition.deptDisplayName" value="%{#d.deptDisplayName}" theme="simple"/>
 manager (user id) <s:textfield name="serviceDefinition.managerId" value="%{#d.managerId}" theme="simple"/>
 name <s:textfield name="serviceDefinition.managerDisplayName" value="%{#d.managerDisplayName}" theme="simple"/></p>
<p>Tel <s:textfield name="serviceDefinition.tel" value="%{#d.tel}" theme="simple"/> e-mail <s:textfield name="serviceDefinition.email" value="%{#d.email}" theme="simple"/>
 serves <s:textfield name="serviceDefinition.serviceObject" value="%{#d.serviceObject}" theme="simple"/>
 at <s:textfield name="serviceDefinition.serviceLocation" value="%{#d.serviceLocation}" theme="simple"/></p>
<p>Visible only with a permission grant <s:select name="serviceDefinition.permViewCtrl" list="{'false','true'}" value="%{#d.permViewCtrl}" theme="simple"/>
 <label><input type="checkbox" name="updateFlag" value="true"> update image</label> <input type="submit" value="save"></p>
</form>
<p><a href="<%= a %>showEasMenuSelector.action?serviceDefinition.id=<s:property value="#d.id"/>">EAS menu selector</a>,
 <a href="<%= a %>showNodeInfo.action?serviceDefinition.nodeType=ROOT&amp;serviceDefinition.id=iservice-root">service tree</a></p>
</body></html>
