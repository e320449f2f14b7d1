<%@ include file="/plt_widget/pages/common.jspf" %>
<%@ taglib prefix="portlet" uri="http://java.sun.com/portlet_2_0" %>
<%@ page import="java.util.*,com.dornemex.portal.biz.module.page.dto.CustomMenuDTO" %>
<%-- Custom menu portlet (default tile view): the node, its menu entries (name, and the entry's link or else its page) and the settings. --%>
<p>${navType}: node ${pageId}, appearance ${tmplAppearance}, tabs ${mutiTab}, path ${showPath}, favourites ${canAddFav}</p>
<ul><% Map<?, ?> map = (Map<?, ?>) request.getAttribute("map");
for (Object o : map == null || map.get("pages") == null ? Collections.emptyList() : (List<?>) map.get("pages")) { CustomMenuDTO m = (CustomMenuDTO) o; %>
<li><a href="<%= h(m.getUrl() != null && m.getUrl().length() > 0 ? m.getUrl() : base + "/pluto/page/" + m.getPage().getId()) %>"><%= h(m.getPage().getDisplayName()) %></a></li>
<% } %></ul>
