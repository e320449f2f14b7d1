<%@ include file="/plt_document/pages/common.jspf" %>
<% Object per = request.getAttribute("cpdmPer"); %>
<html><head><title>Document settings</title></head><body>
<h3>Document management settings</h3>
<% if (per != null) { %><p>Permissions: <%= h(com.dornemex.portal.common.util.JSONUtil.getJson4Object(per)) %></p><% } %>
<p>Names are given in three languages as JSON: {"en":"...","zh_CN":"...","zh_TW":"..."}.</p>
<%= f("/plt_document/docsetting/tag/getDMPermission.action") %>
<h4>Tags</h4>
<%= f("/plt_document/docsetting/tag/findLabelList.action", "labelName", "pagingParam.pageNo=1", "pagingParam.pageSize=20") %>
<%= f("/plt_document/docsetting/tag/checkLableName.action", "tagId", "tagName") %>
<%= f("/plt_document/docsetting/tag/saveLabel.action", "tagId", "name") %>
<%= f("/plt_document/docsetting/tag/findLabel.action", "tagId") %>
<%= f("/plt_document/docsetting/tag/modifyLabelState.action", "labelId") %>
<%= f("/plt_document/docsetting/tag/delLabel.action", "labelId") %>
<h4>Attachment rules</h4>
<%= f("/plt_document/docsetting/attachment/findAttachmentSetList.action", "attachmentFormat", "pagingParam.pageNo=1", "pagingParam.pageSize=20") %>
<%= f("/plt_document/docsetting/attachment/saveAttachmentSet.action", "id", "format", "totalSize", "unit=MB", "description") %>
<%= f("/plt_document/docsetting/attachment/findAttachmentSet.action", "attachSetId") %>
<%= f("/plt_document/docsetting/attachment/modifyAttachmentSetState.action", "attachmentId") %>
<%= f("/plt_document/docsetting/attachment/delAttachmentSet.action", "attachmentId") %>
<%= f("/plt_document/docsetting/attachment/getLimitFileRules.action") %>
<h4>Knowledge portlets</h4>
<%= f("/plt_document/docsetting/knowledgeconfig/findDocKnowledgeSettingList.action") %>
<%= f("/plt_document/docsetting/knowledgeconfig/saveDocKnowledgeSetting.action", "newDocShowAuthor=1", "newDocShowDate=1", "newDocStatus=1",
        "hotDocShowAuthor=1", "hotDocShowDate=1", "hotDocStatus=1", "recommendedDocShowAuthor=1", "recommendedDocShowDate=1",
        "recommendedDocStatus=1", "replyDocShowAuthor=1", "replyDocShowDate=1", "replyDocStatus=1") %>
<h4>Read history</h4>
<%= f("/plt_document/docsetting/readhisconfig/findDocReadHisConfig.action") %>
<%= f("/plt_document/docsetting/readhisconfig/saveDocReadHisConfig.action", "isShowCUTree=1") %>
<h4>Portlet sets</h4>
<%= f("/plt_document/docsetting/portlet/findPortletSetList.action", "portletOrCatName", "pagingParam.pageNo=1", "pagingParam.pageSize=20") %>
<%= f("/plt_document/docsetting/portlet/savePortletSet.action", "id", "name", "catId", "catName", "isIncludeSub=0", "isShowCat=1", "isShowAuthor=1",
        "isShowDate=1", "showRows=5", "showColumns=1", "scrollType=0", "displayCount=10") %>
<%= f("/plt_document/docsetting/portlet/findPortletSet.action", "portletSetId") %>
<%= f("/plt_document/docsetting/portlet/modifyPortletSetState.action", "portletSetId") %>
<%= f("/plt_document/docsetting/portlet/delPortletSet.action", "portletSetId") %>
<h4>Template types</h4>
<%= f("/plt_document/docsetting/templatetype/findTemplateTypeList.action", "templateTypeName", "pagingParam.pageNo=1", "pagingParam.pageSize=20") %>
<%= f("/plt_document/docsetting/templatetype/findTemplateTypeCurrentCu.action") %>
<%= f("/plt_document/docsetting/templatetype/checkTemplateName.action", "id", "name") %>
<%= f("/plt_document/docsetting/templatetype/saveTemplateType.action", "id", "name", "description") %>
<%= f("/plt_document/docsetting/templatetype/findTemplateType.action", "templateTypeId") %>
<%= f("/plt_document/docsetting/templatetype/modifyTemplateTypeState.action", "templateTypeId") %>
<%= f("/plt_document/docsetting/templatetype/delTemplateType.action", "templateTypeId") %>
<h4>Templates</h4>
<%= f("/plt_document/docsetting/template/findTemplateList.action", "templateName", "pagingParam.pageNo=1", "pagingParam.pageSize=20") %>
<%= f("/plt_document/docsetting/template/editTemplate.action", "operType=add", "templateId") %>
<%= f("/plt_document/docsetting/template/checkAddTemplateName.action", "id", "name") %>
<%= f("/plt_document/docsetting/template/checkImportTemplateName.action", "id", "name") %>
<form method="post" enctype="multipart/form-data" action="<%= base %>/plt_document/docsetting/template/importTemplate.action"><b>importTemplate</b>
 name <input name="name"/> desc <input name="desc"/> tempTypeId <input name="tempTypeId"/> file <input type="file" name="upload"/> <input type="submit" value="Go"/></form>
<%= f("/plt_document/docsetting/template/getHtmlTemplatContent.action", "templateId") %>
<%= f("/plt_document/docsetting/template/modifyTemplateState.action", "templateId") %>
<%= f("/plt_document/docsetting/template/delTemplate.action", "templateId") %>
<%= f("/plt_document/docsetting/template/loadTemplateCu.action", "keyWord") %>
<%= f("/plt_document/docsetting/template/dispenseTemplate.action", "cuIds", "templateId") %>
<%= f("/plt_document/docsetting/template/shareTemplate.action", "cuIds", "templateId") %>
<p><a href="<%= base %>/plt_document/doccommon/docAreaManager.action">Doc areas, columns and dimensions</a>
 | <a href="<%= base %>/plt_document/doccommon/docContentManager.action">Documents</a></p>
</body></html>
