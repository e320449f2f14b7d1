<%@ include file="/WEB-INF/fragments/widget/common.jspf" %>
<%@ page import="java.util.*, com.dornemex.portal.plt.widget.module.customsearch.dto.*" %>
<% Map<String, Object> map = (Map<String, Object>) request.getAttribute("map");
   if (map == null) { %><p>No services.</p><% } else {
   for (ServiceDTO sv : (List<ServiceDTO>) map.get("services")) { %>
<h4><%= h(sv.getServiceName()) %> &ndash; <%= h(sv.getServiceDesc()) %></h4>
<ul>
<% List<MethodDTO> methods = (List<MethodDTO>) map.get(sv.getServiceName());
   if (methods != null) for (MethodDTO mt : methods) { %>
  <li><a href="<%= request.getContextPath() %>/plt_widget/customsearch/findMethodDetail.action?searchDetailDto.serviceName=<%= java.net.URLEncoder.encode(sv.getServiceName(), "UTF-8") %>&amp;searchDetailDto.methodName=<%= java.net.URLEncoder.encode(mt.getMethodName(), "UTF-8") %>"><%= h(mt.getMethodName()) %></a> <%= h(mt.getMethodDesc()) %></li>
<% } %>
</ul>
<% } } %>
