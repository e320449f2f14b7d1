<%@ include file="../v.jspf" %>
<%-- Multi-select picker (userMultiF7): the current selection and the org it starts from. --%><html><body><h1>Pick</h1>
<p>Multiple: <%= v(request, "muti") %>, selected: <%= v(request, "seletedIds") %>, org: <%= v(request, "cuId") %>, with sub-orgs: <%= v(request, "isSub") %></p>
<p><a href="<%= P %>perm/orgF7/findOrgTree.action">orgs</a>, <a href="<%= P %>perm/userF7/findUserList.action?currentPage=1&amp;pageSize=10&amp;pagingParam.pageNo=1&amp;userDto.name=">users</a></p></body></html>
