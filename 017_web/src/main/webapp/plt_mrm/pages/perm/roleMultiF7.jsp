<%@ page contentType="text/html;charset=UTF-8" %>
<%-- Picker dialog (PermAction.roleMultiF7): the roles of 012's role list (roleManage/findRoleList); the ticked ones go back
     to the calling form's field named by the parameter "field". --%>
<html><head><title>Roles (multiple choice)</title><%@ include file="/portal/pages/perm/f7.jspf" %></head><body><h1>Roles (multiple choice)</h1>
<p id="opts" data-selected="<%= a(request.getAttribute("selectedId")) %>" data-field="<%= a(request.getParameter("field")) %>"></p>
<form onsubmit="load(); return false;">Name <input id="q"> <input type="submit" value="search"></form>
<div id="f7"></div>
<p><input type="button" value="OK" onclick="f7Done(o.field)"> <span id="f7done"></span></p>
<script>
var o = document.getElementById('opts').dataset;
function load() {
    f7List('<%= c %>/plt_portal/perm/roleManage/findRoleList.action?pagingParam.pageNo=1&pagingParam.pageSize=100&roleDto.role.name='
        + encodeURIComponent(document.getElementById('q').value),
        function (d) { return d.rows.map(function (r) { return {id: r.id, name: r.name, extra: r.description}; }); }, true, o.selected);
}
load();
</script></body></html>
