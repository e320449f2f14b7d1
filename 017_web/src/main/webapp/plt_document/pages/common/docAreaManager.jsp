<%@ include file="/plt_document/pages/common.jspf" %>
<html><head><title>Doc areas, columns and dimensions</title></head><body>
<h3>Doc areas and columns</h3>
<%= f("/plt_document/doccolumn/findColomnList.action", "rootFlag=true", "columnParamDto.docType=dm", "columnParamDto.id=DM_ROOT") %>
<%= f("/plt_document/doccolumn/findColomnList.action", "columnParamDto.docType=dm", "id", "areaId", "longNum", "level") %>
<%= f("/plt_document/doccolumn/saveRootInfo.action", "enterpriseDocName") %>
<%= f("/plt_document/doccolumn/getAddAreaPerm.action", "docType=dm") %>
<%= f("/plt_document/doccolumn/isCanMoveCat.action", "docType=dm") %>
<h4>Doc areas</h4>
<%= f("/plt_document/doccolumn/loadDocAreaPage.action", "areaId") %>
<%= f("/plt_document/doccolumn/testFptConnection.action", "pathid") %>
<%= f("/plt_document/doccolumn/saveAreaSortList.action", "ids", "pId=DM_ROOT") %>
<%= f("/plt_document/doccolumn/disAbledDocArea.action", "areaId") %>
<%= f("/plt_document/doccolumn/enableDocArea.action", "areaId") %>
<%= f("/plt_document/doccolumn/deleteDocArea.action", "areaId") %>
<h4>Columns</h4>
<%= f("/plt_document/doccolumn/loadDocColomnPage.action", "columnId", "areaId", "pId") %>
<%= f("/plt_document/doccolumn/findCategoryInfoById.action", "columnId") %>
<%= f("/plt_document/doccolumn/saveColumnSort.action", "ids", "pId", "columnParamDto.areaId") %>
<%= f("/plt_document/doccolumn/moveInNode.action", "sourceId", "targetId", "parentType") %>
<%= f("/plt_document/doccolumn/moveInParentNode.action", "sourceId", "targetId", "parentType", "moveType", "pId", "ids", "columnParamDto.areaId") %>
<%= f("/plt_document/doccolumn/setColumnState.action", "columnId", "state") %>
<%= f("/plt_document/doccolumn/deleteColumn.action", "columnId") %>
<h4>Column pickers</h4>
<%= f("/plt_document/doccolumn/getDocDistributeAreaList.action", "id=DM_ROOT", "areaId", "level", "columnParamDto.docType=dm") %>
<%= f("/plt_document/doccolumn/getDocSetPortletAreaList.action", "id=DM_ROOT", "areaId", "level", "columnParamDto.docType=dm") %>
<%= f("/plt_document/doccolumn/getPermEnabledDocAreaList.action", "id=DM_ROOT", "areaId", "level", "columnParamDto.docType=dm") %>
<%= f("/plt_document/doccolumn/loadDistributeColumn.action", "columnF7DTO.keyWord", "pagingParam.pageNo=1", "pagingParam.pageSize=20") %>
<%= f("/plt_document/doccolumn/loadSetPortletColumn.action", "columnF7DTO.keyWord", "pagingParam.pageNo=1", "pagingParam.pageSize=20") %>
<%= f("/plt_document/doccolumn/getColumnByIds.action", "ids") %>
<h3>Dimensions</h3>
<%= f("/plt_document/doccolumn/findColomnList.action", "rootFlag=true", "columnParamDto.docType=dim", "columnParamDto.id=DIM_ROOT") %>
<%= f("/plt_document/doccolumn/findColomnList.action", "columnParamDto.docType=dim", "id") %>
<%= f("/plt_document/doccolumn/getAddAreaPerm.action", "docType=dim") %>
<%= f("/plt_document/docdim/loadFirstDimInfo.action", "dimId") %>
<%= f("/plt_document/docdim/loadSubDimInfo.action", "dimId", "pId") %>
<%= f("/plt_document/docdim/enableDim.action", "dimId") %>
<%= f("/plt_document/docdim/disableDim.action", "dimId") %>
<%= f("/plt_document/docdim/deleteDim.action", "dimId") %>
<%= f("/plt_document/docdim/saveLv1DimSort.action", "ids", "pId") %>
<%= f("/plt_document/docdim/saveSubDimSort.action", "ids", "pId", "columnParamDto.docType=dim") %>
<%= f("/plt_document/docdim/moveInNode.action", "sourceId", "targetId") %>
<%= f("/plt_document/docdim/moveInParentNode.action", "sourceId", "targetId", "pId", "ids", "columnParamDto.docType=dim") %>
<h4>Dimension pickers and documents</h4>
<%= f("/plt_document/docdim/findDimList4F7.action", "id=DIM_ROOT", "lv1DimId", "dimF7Dto.keyWord") %>
<%= f("/plt_document/docdim/findDimRightList4F7.action", "dimF7Dto.pId", "dimF7Dto.lv1DimId", "pagingParam.pageNo=1", "pagingParam.pageSize=20") %>
<%= f("/plt_document/docdim/findDimByIds.action", "ids") %>
<%= f("/plt_document/docdim/findDimLeftTree.action") %>
<%= f("/plt_document/docdim/findDimDocList.action", "cfParamDto.cateId", "cfParamDto.keyWord", "pagingParam.pageNo=1", "pagingParam.pageSize=20") %>
<%= f("/plt_document/docdim/findDimArea.action", "areaId") %>
<%= f("/plt_document/docdim/moveOrCopyDim.action", "docIds", "dimIds", "isMove=false", "oriDimId") %>
<p><a href="<%= base %>/plt_document/doccommon/docContentManager.action">Documents</a>
 | <a href="<%= base %>/plt_document/docsetting/tag/baseSttingManager.action">Settings</a></p>
</body></html>
