<%@ include file="v.jspf" %>
<%-- What 012 serves every signed-in user for himself (the main frame links it): his favourites, layout type and
     cloud community.
     The administration pages (index.jsp) are linked only from the licensed admin menu portlet. --%>
<html><head><title>My portal</title></head><body><h1>My portal</h1>

<h2>Favourites</h2>
<p><a href="<%= P %>personal/personalFavorite/findPersonalFavoriteList.action">my favourites</a>,
 <a href="<%= P %>personal/personalFavorite/findFavAndServiceList.action">favourites and services</a>,
 <a href="<%= P %>personal/personalFavorite/findCommonList.action?numberRecently=10">recent pages</a></p>
<form action="<%= P %>personal/personalFavorite/createPersonalFavorite.action" method="post">Add page (a link or ERP menu node) <input name="favorite.pageId"> <input type="submit" value="add"></form>
<form action="<%= P %>personal/personalFavorite/sortPersonalFavorite.action" method="post">Order (favouriteId_order, comma) <input name="favorite.id"> <input type="submit" value="sort"></form>
<form action="<%= P %>personal/personalFavorite/deletePersonalFavorite.action" method="post">Remove favourite <input name="favorite.id"> <input type="submit" value="remove"></form>
<form action="<%= P %>personal/personalFavorite/recordOpenedPage.action" method="post">Opened page <input name="pageId"> <input type="submit" value="record"></form>

<h2>Settings</h2>
<p><a href="<%= P %>page/page/findPortalLayoutType.action">my layout type</a></p>
<form action="<%= P %>page/page/changePortalLayoutType.action" method="post">Layout type <input name="layoutType"> <input type="submit" value="change"></form>

<h2>Cloud community</h2>
<p><a href="<%= P %>cloud/cloudCommunity/getCloudCommunityAuthCode.action">cloud auth code</a>,
 <a href="<%= P %>cloud/cloudCommunity/getCloudCourseData.action">courses</a>,
 <a href="<%= P %>cloud/cloudCommunity/getCloudActivityData.action">activities</a>, <a href="<%= P %>cloud/cloudCommunity/getCloudKnowledgeData.action">knowledge</a></p>
<form action="<%= P %>cloud/cloudCommunity/getKnowSearchResult.action">Cloud knowledge for page (id; none: all) <input name="pageId"> from result page <input name="pageNumber" value="1">
 <select name="requestType"><option value="">result pages</option><option>getTotal</option></select> <input type="submit" value="search"></form>
</body></html>
