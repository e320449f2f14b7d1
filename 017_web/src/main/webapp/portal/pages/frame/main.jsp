<%@ page contentType="text/html;charset=UTF-8" %>
<%-- The main frame (guarded by MainJSPFilter): who is signed in, and the entry pages of each part in the portal.
     A part joining the portal adds its section below. --%>
<% String c = request.getContextPath(); %>
<html>
<head><title>Dornemex portal</title></head>
<body>
<h1>Dornemex portal</h1>
<p>Signed in as ${sessionScope.portal_context.loginUser.name} (${sessionScope.portal_context.loginUser.code}),
 data center ${sessionScope.portal_context.metaInfo.current_data_center} &middot; <a href="<%= c %>/portal/pages/frame/logout.jsp">Sign out</a></p>

<h2>017 web: pages and portlets</h2>
<ul>
  <li>Spaces, menus, tabs: <a href="<%= c %>/portal/page/findSpaceList.action">spaces</a>,
    <a href="<%= c %>/portal/page/findPageList.action">menu tree</a>,
    <a href="<%= c %>/portal/page/findAllFuncList.action">functions</a>,
    <a href="<%= c %>/portal/page/findBasePageLayoutList.action">layouts</a></li>
  <li>Portlet and card pickers: <a href="<%= c %>/portal/portlet/findPortletCategoryList.action">categories</a>,
    <a href="<%= c %>/portal/portlet/findEnablePortletList.action?k=&amp;name=&amp;pagingParam.pageNo=1">portlets</a>,
    <a href="<%= c %>/portal/portlet/findEnableCardList.action?k=report&amp;name=&amp;pagingParam.pageNo=1">cards</a></li>
  <li>Page plans: <form style="display:inline" action="<%= c %>/portal/page/getPlanSwitchList.action">plan list of page id <input name="pageId"> search <input name="inputValue"><input type="hidden" name="pagingParam.pageNo" value="1"><input type="submit" value="list"></form>,
    <a href="<%= c %>/portal/page/planSwitch.action">switch plan</a>,
    <a href="<%= c %>/portal/page/toSaveAsPlan.action">save as plan</a></li>
  <li>Page editor: <a href="<%= c %>/portal/page/findPortalTmplDataList.action">templates</a>,
    <a href="<%= c %>/portal/page/findCardList.action">card catalog</a>,
    <a href="<%= c %>/portal/page/findCardCategoryList.action">card categories</a>,
    <form style="display:inline" action="<%= c %>/portal/page/editPage.action">page id <input name="editPageDTO.pageId"><input type="hidden" name="editPageDTO.userId" value="portal_template_user"><input type="submit" value="edit"></form>,
    <form style="display:inline" action="<%= c %>/portal/page/addPortlet.action" method="post">page id <input name="editPageDTO.pageId"> portlet definition id <input name="editPageDTO.portletDefId"> order <input name="editPageDTO.orderNum" value="0"><input type="hidden" name="editPageDTO.userId" value="portal_template_user"><input type="submit" value="add"></form>,
    <form style="display:inline" action="<%= c %>/portal/page/finishEditPage.action" method="post">page id <input name="editPageDTO.pageId"><input type="hidden" name="editPageDTO.userId" value="portal_template_user"><input type="submit" value="finish"></form></li>
  <li>Rendered pages: <a href="<%= c %>/pluto/page">my pages</a></li>
  <li>Selectors: <a href="<%= c %>/portal/perm/personMultiF7.action?muti=true">persons</a>,
    <a href="<%= c %>/portal/perm/roleMultiF7.action">roles</a>,
    <a href="<%= c %>/portal/perm/orgMultiF7.action?muti=true">orgs</a>,
    <a href="<%= c %>/portal/perm/cuF7.action">control units</a>,
    <a href="<%= c %>/portal/perm/getCuF7List.action">control unit tree</a></li>
</ul>

<h2>017 web: personal</h2>
<ul>
  <li><a href="<%= c %>/portal/personal/personView.action?personId=<%= java.net.URLEncoder.encode(java.util.Objects.toString(((com.dornemex.portal.biz.facade.eas.EASService) com.dornemex.portal.biz.common.util.PortalServiceLocator.getBean("easService")).getCurrentPersonId((com.dornemex.portal.biz.common.context.PortalContext) session.getAttribute("portal_context")), ""), "UTF-8") %>">My profile</a>,
    <a href="<%= c %>/portal/personal/getGlobalRoaming.action">dialling codes</a>,
    <a href="<%= c %>/portal/personal/getPwdTip.action">password policy</a>,
    <a href="<%= c %>/portal/personal/getUpdatePwReason.action">must I change my password?</a></li>
  <li><form action="<%= c %>/portal/personal/updateUserPWD.action" method="post"
      onsubmit="this.oldPwd.value = btoa(this.o.value); this.newPwd.value = btoa(this.n.value);">
    Change password: old <input type="password" name="o"> new <input type="password" name="n">
    <input type="hidden" name="oldPwd"><input type="hidden" name="newPwd"><input type="submit" value="change"></form></li>
  <li>Privacy statements: <a href="<%= c %>/portal/personal/findAllPrivacyContent.action">list</a>,
    <a href="<%= c %>/portal/personal/editPrivacyContent.action?type=add">new</a></li>
  <li>Guides: <a href="<%= c %>/portal/other/getIsStartPageGuide.action">page guide on?</a>,
    <a href="<%= c %>/portal/other/getIsShowPageGuideDialog.action">guide dialog?</a>,
    <a href="<%= c %>/portal/other/showPageGuide.action?guideType=portal_new_pageGuide">show a guide</a>,
    <a href="<%= c %>/portal/other/getIsShowPrivacyGuideDialog.action">privacy notice?</a>,
    <a href="<%= c %>/portal/other/getIsShowValidityNoticeUI.action">licence notice?</a></li>
  <li>Cloud: <a href="<%= c %>/portal/other/bossGzhGuide.action">official-account guide</a>,
    <a href="<%= c %>/portal/other/buildAccessTokenInfo.action">access token request</a>,
    <a href="<%= c %>/portal/other/encryptAccessToken.action">encrypted access token</a></li>
  <li>Yunzhijia sign-on: <a href="<%= c %>/portal/other/getConfig.action">settings</a>,
    <a href="<%= c %>/portal/other/getSSOLoginUrl.action">login URL</a>,
    <form style="display:inline" action="<%= c %>/portal/other/saveConfig.action" method="post">address <input name="address">
      secret <input name="secret"> type <input name="type" value="0" size="2"> login type <input name="loginType" value="0" size="2">
      <input type="submit" value="save"></form></li>
  <li><form style="display:inline" action="<%= c %>/portal/gui/isBillOnlySupportWeb.action">Web address of bill <input name="billId">
    <input type="submit" value="find"></form></li>
</ul>

<h2>017 web: services</h2>
<ul>
  <li><a href="<%= c %>/portal/imgServlet?type=USER_LOGO">my picture</a>,
    <a href="<%= c %>/portal/logoImgServlet?type=top&amp;dataCenter=${sessionScope.portal_context.metaInfo.current_data_center}&amp;language=ch">top logo</a>,
    <a href="<%= c %>/portal/dataCenterServlet">data centers</a>,
    <a href="<%= c %>/portal/i18nServlet?r=res/portal/i18n/frame/global,zh_CN">i18n bundle</a>,
    <a href="<%= c %>/portal/openSSOUrlServlet?url=<%= java.net.URLEncoder.encode(request.getRequestURL().toString(), "UTF-8") %>">SSO jump</a></li>
  <li><form action="<%= c %>/portal/uploadDMAttachmentServlet" method="post" enctype="multipart/form-data">
    Attach to business object <input name="contentId"> <input type="file" name="file"> <input type="submit" value="upload"></form></li>
  <li><form style="display:inline" action="<%= c %>/portal/convertDownloadServlet">Download attachment <input name="attId">
    <input type="hidden" name="dc" value="${sessionScope.portal_context.metaInfo.current_data_center}"><input type="submit" value="download"></form></li>
</ul>

<h2>Parts</h2>
<ul>
  <li>Portlets: <a href="<%= c %>/pluto/Portlets">portlet page</a></li>
  <li>004 BI: <a href="<%= c %>/plt_bi/frame/jumpPortlet.action">report menu</a></li>
  <li>003 address books: <a href="<%= c %>/plt_adr/publicAdr/adrManager.action">personal and public address books</a></li>
  <li>008 my business: <a href="<%= c %>/plt_ibusiness/business/showPortletFragment.action?appName=plt_ibusiness&amp;portletName=QueryProgramChartsPortlet">charts</a>,
    <a href="<%= c %>/plt_ibusiness/business/jumpToPusl.action">publish a chart</a>, <a href="<%= c %>/pluto/008_ibusiness">portlets</a></li>
  <li>009 my reports: <a href="<%= c %>/plt_ireport/pages/myReport.jsp">my reports</a>,
    <a href="<%= c %>/plt_ireport/report/findReportTypes.action">report tree</a>,
    <a href="<%= c %>/plt_ireport/report/findPersonalFavoriteList.action">favourites</a></li>
  <li>005 content management: <a href="<%= c %>/plt_cm/column/columnManager.action">columns</a>,
    <a href="<%= c %>/plt_cm/content/contentManager.action">contents</a>,
    <a href="<%= c %>/plt_cm/comment/adminCommentManager.action">comments</a>,
    <a href="<%= c %>/plt_cm/comment/personalCommentManager.action">my comments</a>,
    <a href="<%= c %>/plt_cm/submt/mySubmtManager.action">my submissions</a>,
    <a href="<%= c %>/plt_cm/template/templateManager.action">templates</a></li>
  <li>016 widgets: <a href="<%= c %>/plt_widget/pages/baidu/index.jsp">Baidu widgets</a>, <a href="<%= c %>/plt_widget/pages/customsearch/index.jsp">custom search</a>, <a href="<%= c %>/plt_widget/pages/imgmap/index.jsp">image maps</a>, <a href="<%= c %>/plt_widget/pages/shell/index.jsp">shell portlets</a>, <a href="<%= c %>/plt_widget/single/load.action?insId=">weather settings</a>, <a href="<%= c %>/pluto/016_widget">portlets</a></li>
  <li>010 service centre: <a href="<%= c %>/plt_iservice/service/showNodeInfo.action?serviceDefinition.nodeType=ROOT&amp;serviceDefinition.id=iservice-root">service tree</a>,
    <a href="<%= c %>/plt_iservice/service/findServiceNav.action">service documents</a>,
    <a href="<%= c %>/plt_iservice/service/showPortletFragment.action?appName=plt_iservice&amp;portletName=MyServiceFavoritePortlet">my services</a>,
    <a href="<%= c %>/pluto/010_iservice">portlets</a></li>
  <li>006 content portal: <a href="<%= c %>/plt_cp/document/loadDocumentList.action">document centre</a>,
    <a href="<%= c %>/plt_cp/odm/listOdmInfo.action">official documents</a>,
    <a href="<%= c %>/plt_cp/setting/baseSettingManagerBaseSetting.action">settings</a>,
    <form style="display:inline" action="<%= c %>/plt_cp/cm/listCommon.action">column id <input name="columnId"><input type="submit" value="CM list"></form>,
    <a href="<%= c %>/pluto/006_cp">portlets</a></li>
  <li>007 documents: <a href="<%= c %>/plt_document/doccommon/docAreaManager.action">areas</a>,
    <a href="<%= c %>/plt_document/doccommon/docContentManager.action">documents</a>,
    <a href="<%= c %>/plt_document/docsetting/tag/baseSttingManager.action">settings</a></li>
  <li>013 samples: <a href="<%= c %>/plt_sp/demo/findPagingResult4Flexigrid.action?pagingParam.pageNo=5&amp;pagingParam.pageSize=20">paging demo</a>,
    <a href="<%= c %>/plt_sp/demo/testUrl.action">test view</a>, <a href="<%= c %>/plt_sp/make/dircUrl.action">direct URL</a>,
    <a href="<%= c %>/portal/directUrlServlet?url=index.jsp">forward under /pages/sp</a>, <a href="<%= c %>/pluto/013_sp">portlets</a></li>
  <li>014 document circulation: <a href="<%= c %>/plt_tfv/pages/index.jsp">inbox, sent box, parameters, messages</a></li>
  <li>015 process centre: <a href="<%= c %>/plt_wfpc/pages/index.jsp">notices and pending tasks</a>, <a href="<%= c %>/pluto/015_wfpc">portlets</a></li>
  <li>012 portal: <a href="<%= c %>/plt_portal/pages/personal.jsp">my favourites, layout type, cloud community</a>,
    <a href="<%= c %>/pluto/012_module">portlets</a> (the administration pages through its admin menu)</li>
  <li>011 meeting rooms: <a href="<%= c %>/plt_mrm/pages/meeting/meetingManager.jsp">meetings and summaries</a>,
    <a href="<%= c %>/plt_mrm/setting/cpMeetingManager.action">rooms, types, administrators and settings</a></li>
</ul>
</body>
</html>
