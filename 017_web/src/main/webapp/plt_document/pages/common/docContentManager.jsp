<%@ include file="/plt_document/pages/common.jspf" %>
<html><head><title>Documents</title></head><body>
<h3>Documents</h3>
<p>cateType: column (cateId = column id, includeSub), area (cateId = doc area id), recycle, mySend, myReceive, dim (cateId = dimension id).</p>
<%= f("/plt_document/doccontent/findContentList.action", "cfParamDto.cateType=column", "cfParamDto.cateId", "cfParamDto.includeSub=false", "cfParamDto.keyWord", "cfParamDto.wfState", "pagingParam.pageNo=1", "pagingParam.pageSize=20") %>
<%= f("/plt_document/doccontent/findDocQouteF7List.action", "cfParamDto.cateType=column", "cfParamDto.keyWord", "cfParamDto.docId", "curPage=1", "pagingParam.pageSize=20") %>
<%= f("/plt_document/doccontent/delShared.action", "ids", "cateType=mySend") %>
<h4>Editing</h4>
<%= f("/plt_document/doccontent/loadAddContentPage.action", "billId", "columnId", "viewType") %>
<%= f("/plt_document/doccontent/validateDocVersion.action", "docId") %>
<%= f("/plt_document/doccontent/submitDOc.action", "docId") %>
<%= f("/plt_document/doccontent/setDocState.action", "ids", "state") %>
<%= f("/plt_document/doccontent/delDoc.action", "ids", "state=1", "docType", "dimId") %>
<%= f("/plt_document/doccontent/setDim.action", "docId", "dimId") %>
<%= f("/plt_document/doccontent/moveDoc.action", "docId", "columnId", "moveType=up") %>
<h4>Permissions</h4>
<%= f("/plt_document/doccontent/loadCategoryPerm.action", "categoryId", "selectIds") %>
<%= f("/plt_document/doccontent/loadDimPerm.action", "dimId", "areaId") %>
<%= f("/plt_document/doccontent/listDMPermission.action", "docId", "columnId", "perms") %>
<%= f("/plt_document/doccontent/checkIsUser.action", "personId") %>
<%= f("/plt_document/doccontent/testPageRemoteInterface.action", "parentId") %>
<h4>Versions</h4>
<%= f("/plt_document/doccontent/findDocHistoryList.action", "docId") %>
<%= f("/plt_document/doccontent/delDocHistory.action", "docId", "hisId", "isHistory") %>
<%= f("/plt_document/doccontent/setCurrentVersion.action", "docId", "hisId", "parentId") %>
<h4>Pickers</h4>
<%= f("/plt_document/doccommon/getLabelList.action", "searchKey") %>
<%= f("/plt_document/doccommon/getTemplateList.action", "type", "id", "templateType") %>
<%= f("/plt_document/doccommon/getAllowModuleList.action") %>
<%= f("/plt_document/doccommon/loadTemplatePage.action", "templateType") %>
<%= f("/plt_document/doccommon/addUrl.action") %>
<%= f("/plt_document/doccommon/releaseLicnese.action", "releaseUrl=/plt_document/doccommon/docContentManager.action") %>
<p><a href="<%= base %>/plt_document/doccommon/docAreaManager.action">Doc areas, columns and dimensions</a>
 | <a href="<%= base %>/plt_document/docsetting/tag/baseSttingManager.action">Settings</a></p>
</body></html>
