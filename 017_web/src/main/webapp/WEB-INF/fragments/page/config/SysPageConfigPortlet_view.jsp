<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="portlet" uri="http://java.sun.com/portlet_2_0" %>
<%-- System page config portlet: the spaces, their max level and appearance. --%>
<p>Max level ${maxLevel}, appearance ${tmplAppearance}</p>
<p>Spaces: <code>${spaces}</code></p>
