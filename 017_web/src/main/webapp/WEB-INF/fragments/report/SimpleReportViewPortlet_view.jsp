<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="portlet" uri="http://java.sun.com/portlet_2_0" %>
<%-- Simple report viewer: the report's chart or table settings and its SQL. --%>
<p>${chartName} (${chartType}, ${showStyle})</p><p>SQL: <code>${reportSql}</code></p>
<p>Chart parameters ${chartParams}; table columns ${tableSelectedParams} of ${tableAllParams}, widths ${tableSelectedWidth}, alignment ${tableSelectedAlign}</p>
