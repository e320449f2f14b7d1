<%@ page contentType="text/html;charset=UTF-8" import="com.dornemex.portal.plt.cp.module.odm.dto.*,com.dornemex.portal.plt.cp.common.util.PageList" %>
<%-- Official documents released to me (OdmInfoAction.list): types, the page of documents. --%>
<% String a = request.getContextPath() + "/plt_cp/odm/"; PageList list = (PageList) request.getAttribute("infoList"); %>
<html><head><title>Official documents</title></head><body><h1>Official documents</h1><p>${errMsg}</p>
<form name="listForm" action="<%= a %>listOdmInfo.action">type id <input name="typeId" value="${typeId}"> key words <input name="keyWords" value="${keyWords}">
  page <input name="page" value="${page}"> size <input name="pageSize" value="${pageSize}"> <input type="submit" value="show"></form>
<p>Types: <% if (request.getAttribute("typeList") != null) for (Object o : (java.util.List) request.getAttribute("typeList")) { TemplateTypeDTO t = (TemplateTypeDTO) o; %>
  <a href="<%= a %>listOdmInfo.action?typeId=<%= java.net.URLEncoder.encode(t.getId(), "UTF-8") %>"><%= t.getName() %></a> <% } %></p>
<table border="1"><tr><th>title</th><th>number</th><th>type</th><th>released</th><th>by</th><th>read</th></tr>
<% if (list != null) for (Object o : list) { OdmInfoDTO d = (OdmInfoDTO) o; %>
<tr><td><a href="<%= a %>viewOdmInfo.action?id=<%= java.net.URLEncoder.encode(d.getId(), "UTF-8") %>"><%= d.getTitle() %></a></td><td><%= d.getNo() %></td>
  <td><%= d.getTypeName() %></td><td><%= d.getReleaseDate() %></td><td><%= d.getCreateUser() %></td>
  <td><a href="<%= a %>odmReadHistoryManagerLatestOdmPortlet.action?id=<%= java.net.URLEncoder.encode(String.valueOf(d.getPortletId()), "UTF-8") %>"><%= d.getReadCount() %></a></td></tr>
<% } %></table></body></html>
