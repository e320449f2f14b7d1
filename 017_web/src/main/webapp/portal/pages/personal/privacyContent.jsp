<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- A privacy statement to add, update, view, iterate or copy (PrivacyStatementCustomAction.editPrivacyContent:
     request attributes operatorStatus, privacyContent, isView). New ones (add, iteration) are saved by
     savePrivacyContent, changed and copied ones by updatePrivacyContent. --%>
<s:set var="op" value="#request.operatorStatus"/>
<s:set var="p" value="#request.privacyContent"/>
<html><head><title>Privacy statement</title></head><body><h1>Privacy statement (<s:property value="#op"/>)</h1>
<s:if test="#op == 'add' || #op == 'iteration'">
<form action="${pageContext.request.contextPath}/portal/personal/savePrivacyContent.action" method="post">
<input type="hidden" name="addType" value="<s:property value="#op"/>">
</s:if><s:else>
<form action="${pageContext.request.contextPath}/portal/personal/updatePrivacyContent.action" method="post">
<input type="hidden" name="operatorStatus" value="<s:property value="#op"/>">
</s:else>
<input type="hidden" name="id" value="<s:property value="#p.id"/>">
<p>Number <input name="number" value="<s:property value="#p.number"/>"> version <input name="version" value="<s:property value="#p.version"/>"></p>
<p>Name <input name="displayName" value="<s:property value="#p.displayName"/>"> enabled <input type="checkbox" name="status" value="ENABLE"<s:if test="#p.status == 'ENABLE'"> checked</s:if>></p>
<p>Description <input name="description" value="<s:property value="#p.description"/>"></p>
<s:if test="!#request.isView"><p><input type="submit" value="save"></p></s:if>
</form>
<s:if test="#p.id != null && #p.id != ''">
<form action="${pageContext.request.contextPath}/portal/personal/savePrivacyHTML.action" method="post">
<input type="hidden" name="contentId" value="<s:property value="#p.id"/>">
<p>Text<br><textarea name="content" rows="10" cols="80"><s:property value="#p.htmlContent"/></textarea></p>
<s:if test="!#request.isView"><p><input type="submit" value="save text"></p></s:if>
</form>
</s:if>
</body></html>
