<%@ include file="../v.jspf" %>
<%-- Process-card picker (ProcessConfigAction.processConfigManager): the cards and the entries of one. --%><html><body><h1>Process cards</h1>
<p>Multiple: <%= v(request, "muti") %>, selected: <%= v(request, "seletedIds") %>, org: <%= v(request, "cuId") %>, with sub-orgs: <%= v(request, "isSub") %></p>
<p><a href="<%= P %>biz/processConfig/getProcessTreeData.action">cards</a></p>
<form action="<%= P %>biz/processConfig/getProcessJsonData.action">Entries of card <input name="processDto.id"> page <input name="currentPage" value="1"> size <input name="pageSize" value="10"> <input type="hidden" name="pagingParam.pageNo" value="1"> <input type="submit" value="list"></form>
<form action="<%= P %>biz/processConfig/getProcessInfoById.action">Card <input name="parentId"> entries (ids, comma) <input name="ids"> <input type="submit" value="show"></form></body></html>
