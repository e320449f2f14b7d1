<%@ include file="/plt_widget/pages/common.jspf" %>
<%@ taglib prefix="portlet" uri="http://java.sun.com/portlet_2_0" %>
<%-- My favourites portlet (view, and edit with "edit" set): rows shown; the list comes from personalFavorite/findPersonalFavoriteList. --%>
<p>Rows ${maxRow} ${error} <a href="${pageContext.request.contextPath}/plt_portal/personal/personalFavorite/findPersonalFavoriteList.action">my favourites</a></p>
<% if (request.getAttribute("edit") != null) { %><form action="<portlet:actionURL/>" method="post">Rows <input name="maxRow" value="<%= h(request.getAttribute("maxRow")) %>">
 <input type="submit" value="save"></form><% } %>
