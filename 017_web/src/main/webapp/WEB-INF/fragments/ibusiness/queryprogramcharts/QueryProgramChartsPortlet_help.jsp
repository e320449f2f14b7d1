<%@ page contentType="text/html;charset=UTF-8" %>
<%-- Query-solution chart portlet help. --%>
<p>Charts a statistic (sum, count, avg, max, min) of a field of a list UI's query solution, grouped by another field.
 Set the list UI, solution, fields and statistic in edit mode.</p>
