<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- A person's profile (PersonalAction.personView, request attribute "person"), and the form that updates one's own. --%>
<html><head><title>Profile</title></head><body><h1>Profile</h1>
<table>
<s:iterator value="#request.person"><tr><td><s:property value="key"/></td><td><s:property value="value"/></td></tr></s:iterator>
</table>
<h2>Update my contact data</h2>
<form action="${pageContext.request.contextPath}/portal/personal/updatePersonMetaInfo.action" method="post">
<p>Mobile <input name="cell"> area code <input name="globalRoaming" size="4"> backup mobile <input name="backupCell"></p>
<p>E-mail <input name="email"> backup e-mail <input name="backupEMail"></p>
<p>Office phone <input name="officePhone"> home phone <input name="homePhone"></p>
<p><input type="submit" value="save"> <a href="${pageContext.request.contextPath}/portal/personal/getGlobalRoaming.action">area codes</a></p>
</form></body></html>
