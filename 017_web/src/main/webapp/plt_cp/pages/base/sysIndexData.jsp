<%@ page contentType="text/html;charset=UTF-8" %>
<%-- Console landing page (SysIndexAction.sysIndexData): the module's data and its permission-filtered menu tree. --%>
<% String a = request.getContextPath() + "/plt_cp/base/"; %>
<html><head><title>Console</title></head><body><h1>Console</h1>
<form action="<%= a %>modelData.action">System id <input name="systemID" value="${param.systemID}"> <input type="submit" value="landing data"></form>
<form action="<%= a %>sysIndex.action">System id <input name="systemID" value="${param.systemID}"> <input type="submit" value="menu tree"></form>
</body></html>
