<%@ page contentType="text/html;charset=UTF-8" %>
<%-- Record-count portlet (MyServiceRecordPortlet: the signed-in user's service records by state). --%>
<% String a = request.getContextPath() + "/plt_iservice/service/findMyServiceRecord.action?pagingParam.pageNo=1&amp;pagingParam.pageSize=10&amp;state="; %>
<p>My service records: <a href="<%= a %>DRAFT">draft ${draftCount}</a>, <a href="<%= a %>RUNNING">running ${runningCount}</a>,
 <a href="<%= a %>COMPLETE">done ${compCount}</a>, <a href="<%= a %>EVAL">to rate ${evalCount}</a>, <a href="<%= a %>ALL">all ${totalCount}</a></p>
