<%@ include file="/plt_widget/pages/common.jspf" %>
<html><head><title>Weather settings</title></head><body>
<h3>Weather settings of instance <%= h(request.getAttribute("insId")) %></h3>
<% if (request.getAttribute("error") != null) { %><p>Error: <%= h(request.getAttribute("error")) %></p><% } %>
<p>Style <%= h(request.getAttribute("weatherStyle") != null ? request.getAttribute("weatherStyle") : request.getParameter("weatherStyle")) %>,
   days <%= h(request.getAttribute("days")) %></p>
<form method="post" action="<%= base %>/plt_widget/single/saveWeather.action">
  <input type="hidden" name="insId" value="<%= h(request.getAttribute("insId")) %>"/>
  Style <select name="weatherStyle"><% for (int i = 1; i <= 6; i++) { %><option><%= i %></option><% } %></select><br/>
  Days (style 1) <input name="days1" value="3"/> days (style 4) <input name="days2" value="3"/><br/>
  <input type="submit" value="Save"/>
</form>
</body></html>
