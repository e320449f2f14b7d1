<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- A portlet instance's preferences (OnlineEditAction.editDefault / resetDefaultInsPref: request attributes
     portletInsId, preferences); saveInsPref stores the pref_<name> fields. --%>
<html><head><title>Portlet settings</title></head><body><h1>Portlet settings</h1>
<form action="${pageContext.request.contextPath}/portal/page/saveInsPref.action" method="post">
<input type="hidden" name="editPageDTO.portletInsId" value="<s:property value="#request.portletInsId"/>">
<input type="hidden" name="editPageDTO.pageId" value="${param['editPageDTO.pageId']}">
<input type="hidden" name="editPageDTO.userId" value="${param['editPageDTO.userId']}">
<input type="hidden" name="editPageDTO.pageMode" value="${param['editPageDTO.pageMode']}">
<table>
<s:iterator value="#request.preferences.preferences">
<tr><td><s:property value="name"/></td><td>
<s:iterator value="values"><input name="pref_<s:property value="name"/>" value="<s:property/>"></s:iterator>
<s:if test="values == null || values.isEmpty()"><input name="pref_<s:property value="name"/>"></s:if>
</td></tr>
</s:iterator>
</table>
<p><input type="submit" value="save"></p></form>
<form action="${pageContext.request.contextPath}/portal/page/resetDefaultInsPref.action" method="post">
<input type="hidden" name="editPageDTO.portletInsId" value="<s:property value="#request.portletInsId"/>">
<input type="hidden" name="editPageDTO.pageMode" value="${param['editPageDTO.pageMode']}">
<p><input type="submit" value="back to the defaults"></p></form>
</body></html>
