<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- A portlet instance's look (OnlineEditAction.outlook / resetDefOutlookParam: request attributes portletName,
     portletInsId, outlookDTO); saveOutlookParam stores it. --%>
<html><head><title>Portlet look</title></head><body><h1>Portlet look: <s:property value="#request.portletName"/></h1>
<form action="${pageContext.request.contextPath}/portal/page/saveOutlookParam.action" method="post">
<input type="hidden" name="editPageDTO.portletInsId" value="<s:property value="#request.portletInsId"/>">
<input type="hidden" name="editPageDTO.pageId" value="${param['editPageDTO.pageId']}">
<input type="hidden" name="editPageDTO.userId" value="${param['editPageDTO.userId']}">
<input type="hidden" name="editPageDTO.pageMode" value="${param['editPageDTO.pageMode']}">
<p>Title <input name="outlookDTO.portletIns.displayName" value="<s:property value="#request.outlookDTO.portletIns.displayName"/>"></p>
<p>Theme <select name="outlookDTO.portletIns.themeId"><s:iterator value="#request.outlookDTO.portletThemeList">
  <option value="<s:property value="id"/>"><s:property value="code"/></option></s:iterator></select></p>
<p>Template <select name="outlookDTO.portletIns.tmplId"><s:iterator value="#request.outlookDTO.portletTmplList">
  <option value="<s:property value="id"/>"><s:property value="id"/></option></s:iterator></select></p>
<p>Height <input name="outlookDTO.portletIns.height" value="<s:property value="#request.outlookDTO.portletIns.height"/>"></p>
<p><input type="submit" value="save"></p></form>
</body></html>
