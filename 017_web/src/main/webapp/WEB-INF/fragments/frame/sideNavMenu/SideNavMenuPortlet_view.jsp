<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="portlet" uri="http://java.sun.com/portlet_2_0" %>
<%-- Side navigation (view): the navigation node and how it is shown. --%>
<p>Node ${pageId}, show type ${showType}, view type ${viewType}, page size ${pageSize}, rows ${maxRow} ${error}</p>
