<%@ include file="/plt_widget/pages/common.jspf" %>
<%@ taglib prefix="portlet" uri="http://java.sun.com/portlet_2_0" %>
<%-- Favourite-services portlet, view and edit (MyServiceFavoritePortlet: viewType, maxRowNum, error). --%>
<% String a = request.getContextPath() + "/plt_iservice/service/"; %>
<% if ("EDIT".equals(request.getAttribute("viewType"))) { %>
<form action="<portlet:actionURL/>" method="post">Rows shown <input name="maxRowNum" value="<%= h(request.getAttribute("maxRowNum")) %>" size="3"> <input type="submit" value="save"></form>
<% } else { %>
<p>My favourite services (first ${maxRowNum}): <a href="<%= a %>findPersonalFavoriteList.action">list</a>,
 <a href="<%= a %>showPortletFragment.action?appName=plt_iservice&amp;portletName=MyServiceFavoritePortlet">my services</a> ${error}</p>
<% } %>
