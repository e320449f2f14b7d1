<%@ page contentType="text/html;charset=UTF-8" %>
<%-- Picker dialog (PermAction.orgMultiF7): the org tree of 012's orgF7/findOrgTree below the org cuId (from the top without
     one); the ticked ones go back to the calling form's field named by the parameter "field". --%>
<html><head><title>Org units (multiple choice)</title><%@ include file="/portal/pages/perm/f7.jspf" %></head><body><h1>Org units (multiple choice)</h1>
<p id="opts" data-muti="<%= a(request.getAttribute("muti")) %>" data-selected="<%= a(request.getAttribute("seletedIds")) %>"
 data-cuid="<%= a(request.getAttribute("cuId")) %>" data-field="<%= a(request.getParameter("field")) %>">
 Several: <%= a(request.getAttribute("muti")) %>, below org: <%= a(request.getAttribute("cuId")) %></p>
<div id="f7"></div>
<p><input type="button" value="OK" onclick="f7Done(o.field)"> <span id="f7done"></span></p>
<script>
var o = document.getElementById('opts').dataset;
f7Tree('<%= c %>/plt_portal/perm/orgF7/findOrgTree.action', o.cuid, 0, null, o.muti !== 'false', o.selected);
</script></body></html>
