<%@ page contentType="text/html;charset=UTF-8" %>
<%-- The "newArticle" result of toColumnDetail: the portal's built-in "new articles" column, edited like any column. --%>
<html><head><title>New articles column</title></head><body><h1>New articles column</h1>
<jsp:include page="toColumnDetail.jsp"/></body></html>
