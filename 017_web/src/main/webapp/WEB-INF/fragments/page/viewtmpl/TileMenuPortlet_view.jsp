<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="portlet" uri="http://java.sun.com/portlet_2_0" %>
<%-- Custom menu portlet (default tile view): the node, its menu and the settings. --%>
<p>${navType}: node ${pageId}, appearance ${tmplAppearance}, tabs ${mutiTab}, path ${showPath}, favourites ${canAddFav}</p>
<p>Menu: <code>${map}</code></p>
