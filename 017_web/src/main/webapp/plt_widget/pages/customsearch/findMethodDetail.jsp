<%@ include file="/plt_widget/pages/common.jspf" %>
<%@ page import="com.dornemex.portal.plt.widget.module.customsearch.dto.*" %>
<% SearchDetailDTO sd = (SearchDetailDTO) request.getAttribute("searchDetailDto"); %>
<html><head><title>Custom search</title></head><body>
<h3>Service <%= h(sd.getServiceName()) %> (<%= h(sd.getServiceDesc()) %>), method <%= h(sd.getMethodName()) %> (<%= h(sd.getMethodDesc()) %>)</h3>
<h4>Parameters</h4>
<ul><% if (sd.getParams() != null) for (MethodParamsDTO p : sd.getParams()) { %>
  <li><%= h(p.getParamName()) %> (<%= h(p.getParamType()) %>, required <%= h(p.getIsRequired()) %>): <%= h(p.getParamDesc()) %></li><% } %></ul>
<h4>Result columns</h4>
<ul><% if (sd.getResultColumns() != null) for (ResultColumnDTO c : sd.getResultColumns()) { %>
  <li><%= h(c.getColomnName()) %>: <%= h(c.getColomnDesc()) %></li><% } %></ul>
<h4>Save as a search portlet</h4>
<form method="post" action="<%= base %>/plt_widget/customsearch/saveDetail.action">
  <input type="hidden" name="searchDetailDto.serviceName" value="<%= h(sd.getServiceName()) %>"/>
  <input type="hidden" name="searchDetailDto.methodName" value="<%= h(sd.getMethodName()) %>"/>
  <input type="hidden" name="searchDetailDto.serviceDesc" value="<%= h(sd.getServiceDesc()) %>"/>
  <input type="hidden" name="searchDetailDto.methodDesc" value="<%= h(sd.getMethodDesc()) %>"/>
  Display name (JSON) <input name="searchDetailDto.displayName" size="60" value="{&quot;en&quot;:&quot;&quot;,&quot;zh_CN&quot;:&quot;&quot;,&quot;zh_TW&quot;:&quot;&quot;}"/><br/>
  Description (JSON) <input name="searchDetailDto.description" size="60" value="{&quot;en&quot;:&quot;&quot;,&quot;zh_CN&quot;:&quot;&quot;,&quot;zh_TW&quot;:&quot;&quot;}"/><br/>
  View source<br/><textarea name="searchDetailDto.viewSource" rows="5" cols="70">&lt;view&gt;&lt;search&gt;&lt;field label="Display name" name="displayName"/&gt;&lt;/search&gt;&lt;/view&gt;</textarea><br/>
  <input type="submit" value="Save"/>
</form>
</body></html>
