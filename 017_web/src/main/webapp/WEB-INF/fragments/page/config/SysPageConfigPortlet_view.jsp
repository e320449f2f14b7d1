<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="portlet" uri="http://java.sun.com/portlet_2_0" %>
<%-- System page config portlet: the spaces, their max level and appearance. --%>
<p>Max level ${maxLevel}, appearance ${tmplAppearance}</p>
<p>Spaces:</p><ul><% java.util.List<com.dornemex.portal.biz.module.page.entity.Page> spaces = (java.util.List<com.dornemex.portal.biz.module.page.entity.Page>) request.getAttribute("spaces");
 if (spaces != null) for (com.dornemex.portal.biz.module.page.entity.Page s : spaces) { %><li><%= s.getId() %>: <%= new com.dornemex.portal.biz.common.json.DisplayName(s.getDisplayName(), request.getLocale().toString()).getLocaleText() %></li><% } %></ul>
