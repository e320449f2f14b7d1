<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- A service's detail page (MyServiceAction.findServiceDetail: resultMap with definition and the manager's user number). --%>
<% String a = request.getContextPath() + "/plt_iservice/service/"; %>
<s:set var="d" value="resultMap.definition"/>
<html><head><title>Service</title></head><body><h1><s:property value="#d.displayName"/></h1>
<p><s:property value="#d.intro"/> <s:property value="#d.description"/></p>
<p>Manager <s:property value="#d.managerDisplayName"/> (<s:property value="resultMap.userCode"/>), tel <s:property value="#d.tel"/>,
 e-mail <s:property value="#d.email"/>, dept <s:property value="#d.deptDisplayName"/>, serves <s:property value="#d.serviceObject"/>
 at <s:property value="#d.serviceLocation"/>, standard <s:property value="#d.serviceStandard"/> days, score <s:property value="#d.serviceScore"/></p>
<p><a href="<%= a %>findDocListPage.action?serviceDefId=<s:property value="#d.id"/>">documents</a>,
 <a href="<%= a %>serviceMarkingList.action?serviceId=<s:property value="#d.id"/>">ratings</a></p>
</body></html>
