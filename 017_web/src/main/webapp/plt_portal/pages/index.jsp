<%@ include file="v.jspf" %>
<%-- Portal administration (012_module), linked only from the licensed admin menu portlet (the personal functions are in
     personal.jsp): a form or link per job; each action answers with JSON or a page. Lists take
     pagingParam.pageNo / pagingParam.pageSize. The root of the page tree is 2f9ef722-255b-4e4b-8d07-5277e353a321. --%>
<% String pg = P + "page/page/", R = "2f9ef722-255b-4e4b-8d07-5277e353a321"; %>
<html><head><title>Portal administration</title></head><body><h1>Portal administration</h1>
<p><a href="<%= request.getContextPath() %>/pluto/012_module">The part's portlets</a></p>

<h2>Navigation and pages</h2>
<p><a href="<%= pg %>nav.action">Navigation admin</a>, <a href="<%= pg %>findPageList.action?sourceId=<%= R %>">tree root</a>,
 <a href="<%= pg %>findSpaceList.action?pagingParam.pageNo=1&amp;pagingParam.pageSize=20">spaces</a>,
 <a href="<%= pg %>findBizPageList.action?pagingParam.pageNo=1&amp;pagingParam.pageSize=20">business navigations</a>,
 <a href="<%= P %>page/viewTmpl/findEnableViewTmplList.action">nav view templates</a>,
 <a href="<%= P %>page/pageLayout/findPageLayoutList.action?pagingParam.pageNo=1&amp;pagingParam.pageSize=20">page layouts</a></p>
<form action="<%= pg %>findPageList.action">Children of node <input name="id"> under root <input name="sourceId" value="<%= R %>"> <input type="submit" value="list"></form>
<form action="<%= pg %>searchPageList.action">Search <input name="pageDto.page.displayName"> under <input name="pageDto.page.parentNodeId" value="<%= R %>">
 type <input name="pageDto.page.nodeType" value="PAGE"> <input type="submit" value="search"></form>
<form action="<%= pg %>findPage.action">Node form: id <input name="pageDto.page.id"> or new of type <select name="pageDto.page.nodeType"><option>SPACE</option><option>FOLDER</option><option selected>PAGE</option><option>NEW_PAGE</option><option>BIZ_PAGE</option></select> (link kinds: "New node", with the licence)
 under <input name="pageDto.page.parentNodeId" value="<%= R %>"> <input type="submit" value="open"></form>
<form action="<%= pg %>preAddPage.action">New node under <input name="pageDto.page.id" value="<%= R %>"> of level <input name="pageDto.page.nodeLevel" value="1"> <input type="submit" value="new"></form>
<form action="<%= pg %>savePage.action" method="post">New node <input name="pageDto.page.displayName" value='{"en":"New","zh_CN":"New","zh_TW":"New"}'>
 type <select name="pageDto.page.nodeType"><option>SPACE</option><option>FOLDER</option><option>PAGE</option><option>NEW_PAGE</option><option>BIZ_PAGE</option></select> under <input name="pageDto.page.parentNodeId" value="<%= R %>">
 number <input name="pageDto.page.pageNumber"> link <input name="pageDto.page.nodeExt" value='{"target":"TAB"}'> <input type="hidden" name="pageDto.page.status" value="ENABLE"><input type="hidden" name="pageDto.page.permViewCtrl" value="false"><input type="hidden" name="pageDto.page.permEditCtrl" value="false"> <input type="submit" value="save"></form>
<form action="<%= pg %>renamePage.action" method="post">Rename node <input name="pageDto.page.id"> to <input name="pageDto.page.displayName"> <input type="submit" value="rename"></form>
<form action="<%= pg %>removePage.action" method="post">Remove node <input name="pageDto.page.id"> <input type="submit" value="remove"></form>
<form action="<%= pg %>sortPages.action" method="post">Move node <input name="pageId"> under <input name="parentId"> order (ids) <input name="sortIds"> <input type="submit" value="move"></form>
<form action="<%= pg %>setDefault.action" method="post">Default page <input name="pageDto.page.id"> of space <input name="pageDto.page.parentNodeId"> <input type="hidden" name="pageDto.page.nodeType" value="SPACE"> <input type="submit" value="set"></form>
<form action="<%= pg %>sortSpaceList.action" method="post">Space <input name="id"> <select name="sortType"><option>up</option><option>down</option></select> <input type="submit" value="sort"></form>
<form action="<%= pg %>lockPageToTabbar.action" method="post">Lock page <input name="pageId"> url <input name="pageUrl"> name <input name="displayName">
 space <input name="spaceId"> second page <input name="secondPageID"> <input type="submit" value="lock to tab bar"></form>
<form action="<%= pg %>lockPageToHeader.action" method="post">Lock page <input name="pageId"> name <input name="displayName"> space <input name="spaceId"> <input type="submit" value="lock to header"></form>
<form action="<%= pg %>getBizPageData.action">Business node data <input name="pageId"> <input type="submit" value="show"></form>

<h2>App centre</h2>
<p><a href="<%= pg %>getAppCenterData.action">data</a>, <a href="<%= pg %>getPageCenterClass.action">classes</a>,
 <a href="<%= pg %>getAppCenterTree.action">tree</a>, <a href="<%= pg %>getFirstAndSecondPages.action">first and second level</a>,
 <a href="<%= pg %>getFavAndRightPage.action">favourites and rights</a>, <a href="<%= pg %>resetAppcenterPersonal.action">reset my app centre</a>,
 <a href="<%= pg %>getMenuManager.action?type=class">class page</a>, <a href="<%= pg %>getMenuManager.action?type=addMenu">menu page</a></p>
<form action="<%= pg %>createNewPageCenter.action" method="post">New entry <input name="displayName"> description <input name="description">
 under <input name="parentId"> <input type="submit" value="create"></form>
<form action="<%= pg %>getThirdAndForthPages.action">Levels 3-4 of <input name="secondMenuID"> <input type="submit" value="show"></form>

<h2>Roles and permissions</h2>
<p><a href="<%= P %>perm/roleManage/findRoleList.action?pagingParam.pageNo=1&amp;pagingParam.pageSize=20&amp;roleDto.role.name=">roles</a>,
 <a href="<%= P %>perm/roleManage/findRole.action?roleDto.role.id=">new role</a></p>
<form action="<%= P %>perm/roleManage/saveRole.action" method="post">Role <input name="roleDto.role.id" type="hidden"> name <input name="roleDto.role.name" value='{"en":"","zh_CN":"","zh_TW":""}'>
 description <input name="roleDto.role.description"> <input type="submit" value="save"></form>
<form action="<%= P %>perm/roleManage/deleteRole.action" method="post">Delete role <input name="roleDto.role.id"> <input type="submit" value="delete"></form>
<form action="<%= P %>perm/roleManage/manageRoleMember.action">Members of role <input name="roleDto.role.id"> <input type="submit" value="open"></form>
<form action="<%= P %>perm/roleManage/findRoleBlack.action">Blacklist of role <input name="roleDto.role.id"> <input type="submit" value="open"></form>
<form action="<%= P %>perm/authorize/authorizeDetail.action">Rights of resource <input name="perm.resId"> type <input name="perm.resType" value="SPACE">
 right <input name="perm.permInfo" value="VIEW"> <input type="submit" value="open"></form>
<p>Pickers: <a href="<%= P %>perm/authorize/orgMultiF7.action">orgs</a>, <a href="<%= P %>perm/authorize/userMultiF7.action">users</a>,
 <a href="<%= P %>perm/orgF7/orgF7WrapPage.action">org tree</a>, <a href="<%= P %>perm/orgF7/findOrgTree.action">org tree data</a>,
 <a href="<%= P %>perm/userF7/findUserList.action?currentPage=1&amp;pageSize=10&amp;pagingParam.pageNo=1&amp;userDto.name=">users</a>,
 <a href="<%= P %>perm/appcenterF7/findAppcenterList.action?currentPage=1&amp;pageSize=10">app centre</a>,
 <a href="<%= P %>perm/processF7/findProcessList.action?currentPage=1&amp;pageSize=10">processes</a>,
 <a href="<%= P %>perm/orgF7/getOrgAdminSearchData.action?currentPage=1&amp;pageSize=10&amp;pagingParam.pageNo=1&amp;oaDto.showAllOrg=true">org admins</a></p>

<h2>Preset favourites</h2>
<p><a href="<%= P %>personal/presetFavorite/findRoleAndSource.action?presetInfoDTO.presetFav.favType=function">roles and sources</a>,
 <a href="<%= P %>personal/presetFavorite/findRoleAndSource.action?presetInfoDTO.presetFav.favType=service">roles and services</a></p>
<form action="<%= P %>personal/presetFavorite/findPresetMap.action">Preset of role <input name="presetInfoDTO.presetFav.roleId"> with the tree of source <input name="presetInfoDTO.sourceId"> <input type="hidden" name="presetInfoDTO.presetFav.favType" value="function"> <input type="submit" value="show"></form>
<form action="<%= P %>personal/presetFavorite/savePresetFav.action" method="post">Preset for role <input name="presetFav.roleId"> <input type="hidden" name="presetFav.favType" value="function"> pages (pageId,order,isNew,sourceId; ...) <input name="presetFavPageList"> <input type="submit" value="save"></form>

<h2>Portlets</h2>
<p><a href="<%= P %>portlet/portletApp/findPortletAppList.action?pagingParam.pageNo=1&amp;pagingParam.pageSize=20">apps</a>,
 <a href="<%= P %>portlet/portletApp/findAppNameList.action">unregistered apps</a>,
 <a href="<%= P %>portlet/portletCategory/findCategoryList.action">categories</a>,
 <a href="<%= P %>portlet/portletDefinition/findAppLabelList.action">app labels</a>,
 <a href="<%= P %>portlet/portleTmpl/findPortletTmplList.action?pagingParam.pageNo=1&amp;pagingParam.pageSize=20">templates</a></p>
<form action="<%= P %>portlet/portletApp/registerPortalApp.action" method="post">Register app <input name="appName" value="portal"> in the category of keywords <input name="categoryName" value=",plt_portal,"> <input type="submit" value="register"></form>
<form action="<%= P %>portlet/portletApp/modifyPortletAppStatus.action" method="post">Enable or disable app (id) <input name="appId"> <input type="submit" value="switch"></form>
<form action="<%= P %>portlet/portletCategory/saveCategory.action" method="post">New category <input name="categoryName" value='{"en":"","zh_CN":"","zh_TW":""}'> keywords <input name="portletKeywords"> <input type="submit" value="save"></form>
<form action="<%= P %>portlet/portletDefinition/modifyPortlet.action" method="post">Portlet definition <input name="pltId"> name <input name="displayName" value='{"en":"","zh_CN":"","zh_TW":""}'>
 description <input name="description" value='{"en":"","zh_CN":"","zh_TW":""}'> template <input name="tmpl"> open to all <input name="author" value="true"> icon <input name="icon"> <input type="submit" value="save"></form>
<form action="<%= P %>portlet/portleTmpl/saveTmpl.action" method="post">New portlet template code <input name="tmplcode"> name <input name="displayName"> HTML <input name="scode"> <input type="submit" value="save"></form>
<form action="<%= P %>portlet/portletDefinition/findPortletList.action">Portlets of app <input name="appName" value="plt_portal"> label <input name="labelName">
 <input type="hidden" name="pagingParam.pageNo" value="1"><input type="hidden" name="pagingParam.pageSize" value="20"> <input type="submit" value="list"></form>

<h2>Settings</h2>
<p><a href="<%= P %>setting/globalParams/findGlobalParams.action">global parameters</a>,
 <a href="<%= P %>setting/personalSetting/findPersonalSetting.action">logos and backgrounds</a>,
 <a href="<%= P %>setting/suspensionBtn/findSuspensionBtnInfo.action">floating buttons</a>,
 <a href="<%= P %>setting/guiParams/getWebSiteInfo.action?webSite=http://example.test:8080/x">host of a URL</a></p>
<form action="<%= P %>setting/personalSetting/uploadLogo.action" method="post" enctype="multipart/form-data">Top logo <input type="file" name="upload" required>
 language <select name="chooseLanguage_top"><option>ch</option><option>tw</option><option>en</option></select> <input type="hidden" name="type" value="top">
 <input type="hidden" name="insId" value="logos"><input type="hidden" name="dataCenter" value="${sessionScope.portal_context.metaInfo.current_data_center}"> <input type="submit" value="upload"></form>
<form action="<%= P %>setting/personalSetting/modifyPersonalSetting.action" method="post">Save the uploaded logos (and page theme <input name="pagetheme">)
 <input type="hidden" name="insId" value="logos"><input type="hidden" name="dataCenter" value="${sessionScope.portal_context.metaInfo.current_data_center}"> <input type="submit" value="save"></form>

<h2>Files, images, reports, data</h2>
<p><a href="<%= P %>fme/savePath/fmeManager.action">FME admin</a>, <a href="<%= P %>pub/imageManage/openWin4ImageManageList.action?imgDTO.imgManage=true">image library</a>,
 <a href="<%= P %>pub/imageManage/openWin4UploadImg.action?imgDTO.fileType4Upload=COMMON_IMG">upload an image</a>,
 <a href="<%= P %>report/simpleReport/openReportDetail.action">new simple report</a>,
 <a href="<%= P %>report/simpleReport/findList.action?pagingParam.pageNo=1&amp;pagingParam.pageSize=20">simple reports</a>,
 <a href="<%= P %>frame/search/searchAll.action?keyWord=a">search</a></p>
<form action="<%= P %>pub/multiLanguage/CHSToCHT.action">Simplified to traditional <input name="transChar"> <input type="submit" value="convert"></form>
<form action="<%= P %>pub/multiLanguage/CHTToCHS.action">Traditional to simplified <input name="transChar"> <input type="submit" value="convert"></form>
<form action="<%= P %>pub/exportData/exportData.action" method="post">Export tables <input name="tableNames"> as <input name="exportType" value="sql">
 <input type="submit" value="export"></form>

<h2>Business cards</h2>
<p><a href="<%= P %>biz/dataAnalysis/dataConfigManager.action">data analysis</a>, <a href="<%= P %>biz/exampleCard/exampleCardManager.action">example card</a>,
 <a href="<%= P %>biz/processConfig/processConfigManager.action">process cards</a>, <a href="<%= P %>biz/qingAnalysis/qingConfigManager.action">Qing</a>,
 <a href="<%= P %>biz/quickStart/menuManager.action">quick start</a></p>
</body></html>
