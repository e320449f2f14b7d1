<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="portlet" uri="http://java.sun.com/portlet_2_0" %>
<%-- Shared view of the nav-config portlets: the configured node with its title, description and view template. --%>
<h3>${modelTitle}</h3><p>${modelDesc}</p>
<p>Node ${pageId}, max level ${maxLevel}, appearance ${tmplAppearance}</p>
<p><a href="${pageContext.request.contextPath}/plt_portal/page/page/findPageList.action?sourceId=${pageId}">nodes</a></p>
