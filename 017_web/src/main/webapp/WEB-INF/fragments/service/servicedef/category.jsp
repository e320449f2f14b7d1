<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- A service category (ServiceDefAction.showNodeInfo / saveService "category", request attribute serviceDefinition) and its form.
     The name is kept as {"en","zh_CN","zh_TW"}; names left empty keep the stored one. --%>
<% String a = request.getContextPath() + "/plt_iservice/service/"; %>
<s:set var="d" value="#request.serviceDefinition"/>
<html><head><title>Service category</title></head><body><h1>Service category <s:property value="#d.id"/></h1>
<p>Name <s:property value="#d.displayName"/>, state <s:property value="#d.state"/>, parent <s:property value="#d.parentNodeId"/></p>
<form action="<%= a %>saveService.action" method="post"
 onsubmit="if (this.en.value) this['serviceDefinition.displayName'].value = JSON.stringify({en: this.en.value, zh_CN: this.cn.value || this.en.value, zh_TW: this.tw.value || this.en.value}); return !!this['serviceDefinition.displayName'].value;">
<s:hidden name="serviceDefinition.id" value="%{#d.id}" theme="simple"/><s:hidden name="serviceDefinition.parentNodeId" value="%{#d.parentNodeId}" theme="simple"/>
<s:hidden name="serviceDefinition.displayName" value="%{#d.displayName}" theme="simple"/><input type="hidden" name="serviceDefinition.nodeType" value="CATEGORY">
<p>Name en <input name="en"> zh_CN <input name="cn"> zh_TW <input name="tw"></p>
<p>Description <s:textfield name="serviceDefinition.description" value="%{#d.description}" theme="simple"/>
 State <s:select name="serviceDefinition.state" list="{'ENABLE','DISABLE'}" value="%{#d.state.name()}" theme="simple"/> <input type="submit" value="save"></p>
</form>
<p><a href="<%= a %>showNodeInfo.action?serviceDefinition.nodeType=ROOT&amp;serviceDefinition.id=iservice-root">service tree</a></p>
</body></html>
