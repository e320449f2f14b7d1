<%@ page contentType="text/html;charset=UTF-8" %>
<%-- Select persons (PermAction.personMultiF7): the users of 012's user list (userF7/findUserList) below the org cuId (with
     its sub-orgs when isSub); the ticked ones go back to the calling form's field named by the parameter "field". --%>
<html><head><title>Select persons</title><%@ include file="f7.jspf" %></head><body><h1>Select persons</h1>
<p id="opts" data-muti="<%= a(request.getAttribute("muti")) %>" data-selected="<%= a(request.getAttribute("seletedIds")) %>"
 data-cuid="<%= a(request.getAttribute("cuId")) %>" data-sub="<%= a(request.getAttribute("isSub")) %>" data-field="<%= a(request.getParameter("field")) %>">
 Several: <%= a(request.getAttribute("muti")) %>, org: <%= a(request.getAttribute("cuId")) %>, with sub-orgs: <%= a(request.getAttribute("isSub")) %>,
 from documents: <%= a(request.getAttribute("isFromDm")) %></p>
<form onsubmit="load(); return false;">Name or number <input id="q"> <input type="submit" value="search"></form>
<div id="f7"></div>
<p><input type="button" value="OK" onclick="f7Done(o.field)"> <span id="f7done"></span></p>
<script>
var o = document.getElementById('opts').dataset;
function load() {
    f7List('<%= c %>/plt_portal/perm/userF7/findUserList.action?currentPage=1&pageSize=100&pagingParam.pageNo=1&userDto.showSub=' + (o.sub === 'true')
        + '&userDto.adminOrgId=' + encodeURIComponent(o.cuid) + '&userDto.name=' + encodeURIComponent(document.getElementById('q').value),
        function (d) { return d.list.map(function (u) { return {id: u.id, name: u.name, extra: u.number}; }); }, o.muti !== 'false', o.selected);
}
load();
</script>
<p><a href="<%= c %>/portal/perm/getCuF7List.action">Control-unit tree (JSON)</a></p></body></html>
