<%@ include file="/plt_widget/pages/common.jspf" %>
<%@ taglib prefix="portlet" uri="http://java.sun.com/portlet_2_0" %>
<%-- Icons-only portlet (view, and edit with "edit" set): the node and its rows; edit stores the rows. --%>
<p>Node ${pageId}, show type ${showType}, view type ${viewType}, page size ${pageSize}, rows ${maxRow} ${error}</p>
<% if (request.getAttribute("edit") != null) { %><form action="<portlet:actionURL/>" method="post">Rows <input name="maxRow" value="<%= h(request.getAttribute("maxRow")) %>">
 <input type="submit" value="save"></form><% } %>
