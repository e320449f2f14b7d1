<%@ page contentType="text/html;charset=UTF-8" %>
<%-- Base settings home (BaseSettingAction.baseSettingManager): the tabs the user may open; each link answers with JSON. --%>
<% String a = request.getContextPath() + "/plt_cp/setting/"; String p = "?pagingParam.pageNo=1&amp;pagingParam.pageSize=20"; %>
<html><head><title>Base settings</title></head><body><h1>Base settings</h1>
<p>global settings: ${globleSet}, modules and seals: ${amodule}, document control: ${documentControlSetting}, personal: ${imInfo},
  confidential units: ${confidential}, thematic words: ${thematic}, ODM portlet: ${latestPRS}, from ODM: ${odmUrl}</p>
<% if (Boolean.TRUE.equals(request.getAttribute("amodule"))) { %>
<h2>Modules</h2><p><a href="<%= a %>loadSysModuleSysModule.action">modules</a></p>
<form action="<%= a %>saveSysModuleSysModule.action" method="post">visible module ids in order (comma separated) <input name="sysModuleIds" size="60"> <input type="submit" value="save"></form>
<% } %>
<% if (Boolean.TRUE.equals(request.getAttribute("documentControlSetting"))) { %>
<h2>Office plug-in</h2><p><a href="<%= a %>loadCuDocCtrlSettingDocCtrlSetting.action?isPage=1<%= p.replace('?', '&') %>">per control unit</a>,
  <a href="<%= a %>getOfficeValueDocCtrlSetting.action">iWebOffice on?</a>, <a href="<%= a %>getUseNTKOValueDocCtrlSetting.action">NTKO on?</a>,
  <a href="<%= a %>checkWebOfficeFileDocCtrlSetting.action?isUserIWeb=1">.cab installed?</a>, <a href="<%= a %>isIwebOfficeExistDownload.action">.cab present?</a></p>
<form action="<%= a %>saveDocCtrlSettingDocCtrlSetting.action" method="post">iWebOffice <input name="isUserIWeb" value="0" size="2"> NTKO <input name="isUseNTKOType" value="0" size="2">
  settings JSON <input name="docCtrlStr" value="[]" size="60"> <input type="submit" value="save"></form>
<% } %>
<% if (Boolean.TRUE.equals(request.getAttribute("confidential"))) { %>
<h2>Confidential units</h2><p><a href="<%= a %>confidentialListConfidential.action<%= p %>">list</a>, <a href="<%= a %>confidentialPermissonConfidential.action">my permissions</a></p>
<form id="cfSave" action="<%= a %>confidentialSaveConfidential.action" method="post">id (empty: new) <input name="id"> name <input name="unitName">
  type (0 inside, 1 outside) <input name="unitType" value="0" size="2"> org id <input name="orgUnitId"> org name <input name="orgUnitName"> org number <input name="orgUnitNum">
  person names <input name="conNames"> person ids (;) <input name="conIds"> <input type="submit" value="save"></form>
<form action="<%= a %>confidentialLoadConfidential.action">id <input name="id"> <input type="submit" value="load"> <button type="button" onclick="cfFill(this.form)">load into the form above</button></form>
<script>function cfFill(f) { fetch(f.action + "?id=" + encodeURIComponent(f.id.value)).then(function (r) { return r.json(); }).then(function (j) {
  var s = document.getElementById("cfSave"), r = j.result || {}; for (var k in r) { var n = k == "connames" ? "conNames" : k;
  if (s[n]) s[n].value = k == "unitType" ? (r[k] == "外部单位" ? "1" : "0") : r[k]; } }); }</script>
<form action="<%= a %>confidentialDeleteConfidential.action" method="post">ids (,) <input name="id"> <input type="submit" value="delete"></form>
<% } %>
<% if (Boolean.TRUE.equals(request.getAttribute("thematic"))) { %>
<h2>Thematic words</h2><p><a href="<%= a %>thematicListThematic.action<%= p %>">list</a>, <a href="<%= a %>thematicPermissonThematic.action">my permissions</a></p>
<form action="<%= a %>thematicSaveThematic.action" method="post">id (empty: new) <input name="id"> word <input name="thematicName"> <input type="submit" value="save"></form>
<form action="<%= a %>thematicLoadThematic.action">id <input name="id"> <input type="submit" value="load"></form>
<form action="<%= a %>thematicDeleteThematic.action" method="post">ids (,) <input name="id"> <input type="submit" value="delete"></form>
<% } %>
<% if (Boolean.TRUE.equals(request.getAttribute("latestPRS"))) { %>
<h2>ODM portlet</h2><p><a href="<%= a %>odmPortletLoadOdmPortlet.action">rows</a></p>
<form action="<%= a %>odmPortletSaveOdmPortlet.action" method="post">id <input name="id"> rows <input name="portletRows" value="5" size="3"> <input type="submit" value="save"></form>
<% } %>
<h2>Official documents</h2>
<p><a href="<%= a %>commonOpintionListCommonOpintion.action<%= p %>">common opinions</a>, <a href="<%= a %>isHasSharePermCommonOpintion.action">may I share?</a>,
  <a href="<%= a %>fileWordsListFileWords.action<%= p %>">file words</a>, <a href="<%= a %>fileWordsCheckPermFileWords.action">my permissions</a>,
  <a href="<%= a %>officialDocumentNoListOfficialDocumentNo.action<%= p %>">document numbers</a>, <a href="<%= a %>reservedNoListReservedNo.action<%= p %>">reserved numbers</a>,
  <a href="<%= a %>codingHistoryListCodingHistory.action<%= p %>">coding history</a></p>
<form action="<%= a %>commonOpintionSaveCommonOpintion.action" method="post">opinion id (empty: new) <input name="id"> text <input name="opinionText">
  share with person ids (;) <input name="shareIds"> <input type="submit" value="save"></form>
<form action="<%= a %>commonOpintionCheckCommonOpintion.action">is opinion text new? <input name="opinionText"> <input type="submit" value="check"></form>
<form action="<%= a %>officialDocumentNoSaveOfficialDocumentNo.action" method="post">document number id (empty: new) <input name="id"> name <input name="odNOName">
  start <input name="initValue" value="1" size="3"> digits <input name="median" value="4" size="2"> fixed (true/false) <input name="fixed" value="true" size="5">
  max <input name="maxNum" value="9999" size="5"> <input type="submit" value="save"></form>
<h2>E-seals</h2>
<p><a href="<%= a %>loadComSealPageListCommonSeal.action<%= p %>">unit seals</a>, <a href="<%= a %>checkSealAdminPermissionCommonSeal.action">seal admin?</a>,
  <a href="<%= a %>loadPersonalSealPageListPersonalSeal.action<%= p %>">personal seals</a>, <a href="<%= a %>loadComSealPremListCommonSealPerm.action<%= p %>">unit seal grants</a>,
  <a href="<%= a %>loadPersonalSealPremListPersonalSealPerm.action<%= p %>">personal seal grants</a>,
  <a href="<%= a %>loadManagerLogLogManage.action<%= p %>">management log</a>, <a href="<%= a %>loadStampLogLogManage.action<%= p %>">stamping log</a>,
  <a href="<%= a %>exportLogLogManage.action?type=managelog">export management log</a>, <a href="<%= a %>loadSealF7ListSealF7.action<%= p %>&amp;sealType=common">pick a seal</a></p>
<form action="<%= a %>saveComSealCommonSeal.action" method="post" enctype="multipart/form-data">new unit seal: name <input name="sealName"> org id <input name="orgId">
  file id <input name="fileNameId"> store (1 server, 2 key) <input name="storeType" value="1" size="2"> CA (1/0) <input name="isEnableCA" value="0" size="2">
  password <input name="comsealPw" type="password"> picture <input type="file" name="upload"> <input type="submit" value="create"></form>
<p>seal files: <%= request.getContextPath() %>/plt_cp/handleStamp (SIGNSFILE upload, ?type=pic&amp;fileID= picture)</p>
</body></html>
