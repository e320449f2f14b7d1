<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="portlet" uri="http://java.sun.com/portlet_2_0" %>
<%-- Shared view of the nav view portlets (tree, icons, sliding door, three levels): the node they show. --%>
<p>${navType}: node ${pageId}, appearance ${tmplAppearance}, tabs ${mutiTab}, path ${showPath}, favourites ${canAddFav}</p>
<p><a href="${pageContext.request.contextPath}/plt_portal/page/page/findPageList.action?sourceId=${pageId}">nodes</a></p>
