<%@ page contentType="text/html;charset=UTF-8" %>
<%-- Picker dialog (PermAction.personMultiF7): the persons of the public address book (003's getStaffInfoByCuId) in the org
     cuId; the ticked ones go back to the calling form's field named by the parameter "field". --%>
<html><head><title>Persons (multiple choice)</title><%@ include file="/portal/pages/perm/f7.jspf" %></head><body><h1>Persons (multiple choice)</h1>
<p id="opts" data-muti="<%= a(request.getAttribute("muti")) %>" data-selected="<%= a(request.getAttribute("seletedIds")) %>"
 data-cuid="<%= a(request.getAttribute("cuId")) %>" data-field="<%= a(request.getParameter("field")) %>">
 Several: <%= a(request.getAttribute("muti")) %>, org: <%= a(request.getAttribute("cuId")) %></p>
<form onsubmit="load(); return false;">Name or number <input id="q"> <input type="submit" value="search"></form>
<div id="f7"></div>
<p><input type="button" value="OK" onclick="f7Done(o.field)"> <span id="f7done"></span></p>
<script>
var o = document.getElementById('opts').dataset;
function load() {
    f7List('<%= c %>/plt_adr/publicAdr/getStaffInfoByCuId.action?pagingParam.pageNo=1&pagingParam.pageSize=100&cuId=' + encodeURIComponent(o.cuid)
        + '&keyWord=' + encodeURIComponent(document.getElementById('q').value),
        function (d) { return d.rows.map(function (p) { return {id: p.id, name: p.name, extra: p.number + ', ' + p.depName}; }); }, o.muti !== 'false', o.selected);
}
load();
</script></body></html>
