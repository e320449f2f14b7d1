<%@ page contentType="text/html;charset=UTF-8" %>
<%-- Service portal portlet (ServicePortalPortlet: displayType, displayThemeId). --%>
<% String a = request.getContextPath() + "/plt_iservice/service/"; %>
<p>Service centre, shown as ${displayType} in theme ${displayThemeId}: <a href="<%= a %>findAllEnableMyService.action">services</a>,
 <a href="<%= a %>showPortletFragment.action?appName=plt_iservice&amp;portletName=ServicePortalPortlet">my services</a></p>
