<%@ include file="v.jspf" %>
<%-- What 012 serves every signed-in user for himself (the main frame links it): his favourites, layout type and
     personal settings. The administration pages (index.jsp) are linked only from the licensed admin menu portlet. --%>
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
<p><a href="<%= P %>page/page/findPortalLayoutType.action">my layout type</a>,
 <a href="<%= P %>setting/personalSetting/findPersonalSetting.action">logos and backgrounds</a></p>
<form action="<%= P %>page/page/changePortalLayoutType.action" method="post">Layout type <input name="layoutType"> <input type="submit" value="change"></form>
<form action="<%= P %>setting/personalSetting/uploadLogo.action" method="post" enctype="multipart/form-data">Top logo <input type="file" name="upload" required>
 language <select name="chooseLanguage_top"><option>ch</option><option>tw</option><option>en</option></select> <input type="hidden" name="type" value="top">
 <input type="hidden" name="insId" value="logos"><input type="hidden" name="dataCenter" value="${sessionScope.portal_context.metaInfo.current_data_center}"> <input type="submit" value="upload"></form>
<form action="<%= P %>setting/personalSetting/modifyPersonalSetting.action" method="post">Save the uploaded logos (and page theme <input name="pagetheme">)
 <input type="hidden" name="insId" value="logos"><input type="hidden" name="dataCenter" value="${sessionScope.portal_context.metaInfo.current_data_center}"> <input type="submit" value="save"></form>
</body></html>
