/*
 * Integration tests for the document-management module, driving its Struts actions over mock
 * requests inside the portal's Struts and Spring setup and checking JSON answers, forwarded views
 * and table rows. Each test first signs in as administrator through the @Before method, which
 * skips the whole class when the module's Struts file is not on the classpath. Actions run through
 * body, which opens a fresh request in the same session and clears the Struts ActionContext. State
 * therefore has to travel through the session or the database, not through an earlier action's
 * value stack. Helpers create areas, columns, documents, dimensions and templates by calling the
 * same save actions the tests check. name gives every created object a unique name, so reruns on
 * one database don't collide.
 */
package com.dornemex.portal.plt.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.plt.document.common.util.DocumentServiceLocator;
import com.dornemex.portal.plt.document.setting.knowledgeconfig.dto.DocKnowledgeSettingDTO;
import com.dornemex.portal.plt.document.setting.knowledgeconfig.service.DocKnowledgeSettingService;
import com.dornemex.portal.web.PortalTestCase;
import com.dornemex.stub.HostDb;
import com.opensymphony.xwork2.ActionContext;
import java.io.IOException;
import java.util.Map;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.apache.struts2.dispatcher.Dispatcher;
import org.apache.struts2.dispatcher.mapper.ActionMapping;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/** Document management (part 007), through the portal's Struts and Spring config. */
public class DocumentJobsTest extends PortalTestCase {
    /**
     * Person id the tests use as the administrator's person: in permission maps, in share rows and
     * in checkIsUser.
     */
    private static final String ADMIN_PERSON = "4/oEcxJBU7h+cfk/2vbMBVBFUlM=";
    /**
     * Page-size parameter name of the paged list actions.
     */
    private static final String PAGE = "pagingParam.pageSize";
    /**
     * Shared by all tests and never reset, so every value it yields within a run is new. It keeps
     * names, share ids, formats and attachment ids apart.
     */
    private static int seq;

    @Before
    public void admin() throws Exception {
        // assumeTrue skips every test, rather than failing it, when struts-007_document.xml is not
        // on the classpath.
        Assume.assumeTrue("007_document is not in the war yet", getClass().getResource("/struts-007_document.xml") != null);
        // Every test starts as administrator; a test that needs another user signs in again.
        signIn("administrator", "admin");
    }

    // ---- entry pages, licence release
    @Test
    public void entryPagesStopAtTheLicence() throws Exception {
        // Entry pages forward to the licence check page and leave a message for it.
        assertEquals("/plt_document/pages/common/checkLicence.jsp", view("/plt_document/doccommon/docAreaManager.action"));
        assertNotNull(request.getAttribute("message"));
        assertEquals("/plt_document/pages/common/checkLicence.jsp", view("/plt_document/doccommon/docContentManager.action"));
        // Releasing the licence answers an empty body.
        assertEquals("", body("/plt_document/doccommon/releaseLicnese.action", "releaseUrl", "/plt_document/doccommon/docAreaManager.action"));
    }

    @Test
    public void entryPageTurnsAwayAUserWithoutPerson() throws Exception {
        signIn("service", "service"); // the seeded user without a person
        // The entry page sends such a user to the no-person page.
        assertEquals("/plt_document/pages/common/notperson.jsp", view("/plt_document/doccommon/docAreaManager.action"));
    }

    // ---- pickers
    @Test
    public void pickers() throws Exception {
        // The prefix is unique, so the keyword search below finds exactly this test's two labels.
        String n = name("Pick");
        // Label names go in as the three-language JSON that names builds.
        assertTrue(call("/plt_document/docsetting/tag/saveLabel.action", "name", names(n + " one")).getBooleanValue("success"));
        call("/plt_document/docsetting/tag/saveLabel.action", "name", names(n + " two"));
        assertEquals(2, call("/plt_document/doccommon/getLabelList.action", "searchKey", n).getJSONArray("result").size());
        // The template tree starts with a node whose id is root.
        assertEquals("root", call("/plt_document/doccommon/getTemplateList.action").getJSONArray("result").getJSONObject(0).getString("id"));
        String type = call("/plt_document/docsetting/templatetype/saveTemplateType.action", "name", names(n + " type")).getString("result");
        newTemplate(n + " template", type, "1");
        // Asking for the root node lists the template types, the new one included.
        assertTrue(contains(call("/plt_document/doccommon/getTemplateList.action", "type", "root", "id", "root").getJSONArray("result"), "id", type));
        // Asking for a type node lists its templates.
        JSONArray templates = call("/plt_document/doccommon/getTemplateList.action", "type", "tempType", "id", type).getJSONArray("result");
        assertEquals(n + " template", templates.getJSONObject(0).getString("name"));
        // Two modules are offered.
        assertEquals(2, call("/plt_document/doccommon/getAllowModuleList.action").getJSONArray("result").size());
        assertEquals("/plt_document/pages/common/loadTemplatePage.jsp", view("/plt_document/doccommon/loadTemplatePage.action", "templateType", "1"));
        // The action passes templateType through to the page.
        assertEquals("1", request.getAttribute("templateType"));
        assertEquals("/plt_document/pages/common/addUrl.jsp", view("/plt_document/doccommon/addUrl.action"));
    }

    // ---- trees, pickers, flags
    @Test
    public void trees() throws Exception {
        // Builds an area with two top columns and one child under the first.
        String area = area(name("Tree area"));
        String c1 = column(area, area, name("Tree one"));
        String c2 = column(area, area, name("Tree two"));
        String c1a = column(area, c1, name("Tree one a"));
        // The DM_ROOT listing with rootFlag shows the area.
        assertTrue(contains(call("/plt_document/doccolumn/findColomnList.action", "rootFlag", "true", "columnParamDto.docType", "dm",
                "columnParamDto.id", "DM_ROOT").getJSONArray("result"), "id", area));
        // Under the area, the top columns come in creation order, without the nested one.
        JSONArray top = call("/plt_document/doccolumn/findColomnList.action", "columnParamDto.docType", "dm", "id", area, "areaId", area).getJSONArray("result");
        assertEquals(c1, top.getJSONObject(0).getString("id"));
        assertEquals(c2, top.getJSONObject(1).getString("id"));
        // Under c1, its child is listed.
        assertEquals(c1a, call("/plt_document/doccolumn/findColomnList.action", "columnParamDto.docType", "dm", "id", c1, "areaId", area)
                .getJSONArray("result").getJSONObject(0).getString("id"));
        for (String tree : new String[] {"getDocDistributeAreaList", "getDocSetPortletAreaList", "getPermEnabledDocAreaList"}) {
            // Each of the three trees shows the area under DM_ROOT.
            assertTrue(tree, contains(call("/plt_document/doccolumn/" + tree + ".action", "id", "DM_ROOT", "columnParamDto.docType", "dm")
                    .getJSONArray("result"), "id", area));
            // Under the area, each tree shows the two top columns; the nested column is not
            // counted.
            assertEquals(tree, 2, call("/plt_document/doccolumn/" + tree + ".action", "id", area, "areaId", area, "columnParamDto.docType", "dm")
                    .getJSONArray("result").size());
        }
        // The keyword Tree one matches c1 and the nested c1a, whose names both start with it, so
        // the total is 2.
        JSONObject page = call("/plt_document/doccolumn/loadDistributeColumn.action", "columnF7DTO.keyWord", "Tree one", "curPage", "1", PAGE, "20");
        assertEquals(2, page.getIntValue("total"));
        // The portlet picker counts all three columns of the area, the nested one included.
        assertEquals(3, call("/plt_document/doccolumn/loadSetPortletColumn.action", "columnF7DTO.areaId", area, "curPage", "1", PAGE, "20").getIntValue("total"));
        // Columns are looked up by a comma-separated id list.
        JSONArray byIds = call("/plt_document/doccolumn/getColumnByIds.action", "ids", c1 + "," + c2).getJSONArray("result");
        assertEquals(2, byIds.size());
        // For the administrator, moving categories and adding areas are allowed, for both dm and
        // dim.
        assertTrue(call("/plt_document/doccolumn/isCanMoveCat.action", "docType", "dm").getBooleanValue("result"));
        assertTrue(call("/plt_document/doccolumn/getAddAreaPerm.action", "docType", "dm").getBooleanValue("result"));
        assertTrue(call("/plt_document/doccolumn/getAddAreaPerm.action", "docType", "dim").getBooleanValue("result"));
        signIn("service", "service"); // the seeded user without a person
        JSONObject refused = call("/plt_document/doccolumn/findColomnList.action", "rootFlag", "true", "columnParamDto.docType", "dm", "columnParamDto.id", "DM_ROOT");
        // A user without a person gets an errinfo with this description instead of a result.
        assertEquals("该用户没有关联职员，不能操作文档管理！", refused.getJSONObject("errinfo").getString("desc"));
    }

    // ---- doc areas
    @Test
    public void docAreas() throws Exception {
        // Renames the root, which the root listing then shows.
        assertTrue(call("/plt_document/doccolumn/saveRootInfo.action", "enterpriseDocName", "Company documents").getBooleanValue("success"));
        assertEquals("Company documents", call("/plt_document/doccolumn/findColomnList.action", "rootFlag", "true", "columnParamDto.docType", "dm",
                "columnParamDto.id", "DM_ROOT").getJSONArray("result").getJSONObject(0).getString("name"));
        String a = name("Area");
        String idA = area(a);
        String idB = area(name("Area"));
        // A second area with the same name is refused with a description.
        JSONObject dup = call("/plt_document/doccolumn/saveDocAreaInfo.action", "areaName", a);
        assertFalse(dup.getBooleanValue("success"));
        assertEquals("文档区名称已经存在！", dup.getJSONObject("errinfo").getString("desc"));
        assertEquals("/plt_document/pages/column/loadDocAreaPage.jsp", view("/plt_document/doccolumn/loadDocAreaPage.action", "areaId", idA));
        // The loaded page puts its data into the result attribute; the area info there is a
        // HostInfo.
        assertEquals(a, ((com.dornemex.stub.HostInfo) result().get("docAreaInfo")).getName());
        // An enabled area offers save and disable.
        assertEquals("save,disable", result().get("operBtn"));
        // An unknown FTP path fails the connection test.
        assertFalse(call("/plt_document/doccolumn/testFptConnection.action", "pathid", "noSuchPath").getBooleanValue("success"));
        // Sorting B before A stores index 1 for B, so indexes start at 1.
        assertTrue(call("/plt_document/doccolumn/saveAreaSortList.action", "ids", idB + "," + idA, "pId", "DM_ROOT").getBooleanValue("result"));
        assertEquals("1", value("SELECT FIndex FROM T_DM_DocArea WHERE FID = ?", idB));
        // Disable and enable each answer success.
        assertTrue(call("/plt_document/doccolumn/disAbledDocArea.action", "areaId", idA).getBooleanValue("success"));
        assertTrue(call("/plt_document/doccolumn/enableDocArea.action", "areaId", idA).getBooleanValue("success"));
        // Deleting an enabled area is refused with a description.
        JSONObject enabled = call("/plt_document/doccolumn/deleteDocArea.action", "areaId", idB);
        assertEquals("只能删除禁用的文档区", enabled.getJSONObject("errinfo").getString("desc"));
        call("/plt_document/doccolumn/disAbledDocArea.action", "areaId", idB);
        // Once disabled, the area is deleted and its row is gone.
        assertTrue(call("/plt_document/doccolumn/deleteDocArea.action", "areaId", idB).getBooleanValue("success"));
        assertEquals(null, value("SELECT FID FROM T_DM_DocArea WHERE FID = ?", idB));
    }

    // ---- columns
    @Test
    public void columns() throws Exception {
        String area = area(name("Column area"));
        String n1 = name("Column");
        String c1 = column(area, area, n1);
        String c2 = column(area, area, name("Column"));
        // The duplicate name carries a trailing blank and is still refused, so names are compared
        // without it.
        JSONObject dup = call("/plt_document/doccolumn/saveColumnInfo.action", "colDto.name", n1 + " ", "colDto.areaId", area, "pId", area);
        assertEquals("栏目名称已经存在！", dup.getJSONObject("errinfo").getString("desc"));
        assertEquals("/plt_document/pages/column/loadDocColomnPage.jsp", view("/plt_document/doccolumn/loadDocColomnPage.action", "columnId", c1));
        assertEquals(n1, ((com.dornemex.stub.HostInfo) result().get("categoryInfo")).getName());
        // A new column has no sub columns.
        assertEquals(0, result().get("subColumnCount"));
        JSONObject found = call("/plt_document/doccolumn/findCategoryInfoById.action", "columnId", c1);
        assertTrue(found.getBooleanValue("success"));
        assertEquals(n1, found.getJSONObject("result").getJSONObject("categoryInfo").getString("name"));
        // Sorting puts c2 first under the area.
        assertTrue(call("/plt_document/doccolumn/saveColumnSort.action", "ids", c2 + "," + c1, "pId", area, "columnParamDto.areaId", area).getBooleanValue("result"));
        assertEquals(c2, firstChild(area, area));
        // moveInNode makes c2 a child of c1.
        assertTrue(call("/plt_document/doccolumn/moveInNode.action", "sourceId", c2, "targetId", c1, "parentType", "column").getBooleanValue("result"));
        assertEquals(c2, firstChild(area, c1));
        // The child's long number is the parent's, followed by ! and more.
        assertTrue(value("SELECT FLongNumber FROM T_DM_Category WHERE FID = ?", c2).startsWith(value("SELECT FLongNumber FROM T_DM_Category WHERE FID = ?", c1) + "!"));
        // moveInParentNode with before puts c2 back at the top, ahead of c1.
        assertTrue(call("/plt_document/doccolumn/moveInParentNode.action", "sourceId", c2, "targetId", c1, "parentType", "column", "moveType", "before",
                "pId", area, "ids", c2 + "," + c1, "columnParamDto.areaId", area).getBooleanValue("result"));
        assertEquals(c2, firstChild(area, area));
        // An enabled column can't be deleted.
        JSONObject enabled = call("/plt_document/doccolumn/deleteColumn.action", "columnId", c2);
        assertEquals("只能删除禁用的栏目", enabled.getJSONObject("errinfo").getString("desc"));
        // A document in c1 blocks its deletion even once the column is disabled.
        doc(c1, "Blocks delete");
        call("/plt_document/doccolumn/setColumnState.action", "columnId", c1, "state", "0");
        assertEquals("不能删除有文档的栏目", call("/plt_document/doccolumn/deleteColumn.action", "columnId", c1).getJSONObject("errinfo").getString("desc"));
        // A disabled, empty column is deleted.
        assertTrue(call("/plt_document/doccolumn/setColumnState.action", "columnId", c2, "state", "0").getBooleanValue("result"));
        assertTrue(call("/plt_document/doccolumn/deleteColumn.action", "columnId", c2).getBooleanValue("success"));
    }

    // ---- document lists, shares
    @Test
    public void documentLists() throws Exception {
        // A null parent places the column at the top of the area.
        String column = column(area(name("List area")), null, name("List column"));
        String d1 = doc(column, "Budget plan");
        doc(column, "Holiday rules");
        assertEquals(2, call("/plt_document/doccontent/findContentList.action", "cfParamDto.cateType", "column", "cfParamDto.cateId", column,
                "curPage", "1", PAGE, "20").getIntValue("total"));
        // The keyword narrows the list to d1.
        JSONObject keyed = call("/plt_document/doccontent/findContentList.action", "cfParamDto.cateId", column, "cfParamDto.keyWord", "Budget", "curPage", "1", PAGE, "20");
        assertEquals(d1, keyed.getJSONArray("rows").getJSONObject(0).getString("id"));
        // A keyword that matches nothing gives a total of 0.
        assertEquals(0, call("/plt_document/doccontent/findContentList.action", "cfParamDto.cateId", column, "cfParamDto.keyWord", "Nothing like it",
                "curPage", "1", PAGE, "20").getIntValue("total"));
        // Submits d1 before the quote picker is searched for it.
        call("/plt_document/doccontent/submitDOc.action", "docId", d1);
        assertTrue(contains(call("/plt_document/doccontent/findDocQouteF7List.action", "cfParamDto.keyWord", "Budget plan", "curPage", "1", PAGE, "50")
                .getJSONArray("rows"), "id", d1));
        // seq keeps the share id unique within the run.
        String share = "dmShare" + (++seq);
        // The share is inserted directly: the administrator's person shares d1, and one entry
        // names another person.
        sql("INSERT INTO t_dm_documentrecommend (FID, FPersonID, FDocID) VALUES (?, ?, ?)", share, ADMIN_PERSON, d1);
        sql("INSERT INTO t_dm_documentrecommendentry (FID, FParentID, FPersonID) VALUES (?, ?, ?)", share + "e", share, "Mrg5am+hPHwYIKj8Ba8dwVBFUlM=");
        // mySend lists the shares of the signed-in person, with their share ids.
        JSONArray sent = call("/plt_document/doccontent/findContentList.action", "cfParamDto.cateType", "mySend", "curPage", "1", PAGE, "50").getJSONArray("rows");
        assertTrue(contains(sent, "shareId", share));
        assertTrue(call("/plt_document/doccontent/delShared.action", "ids", share, "cateType", "mySend").getBooleanValue("success"));
        // Deleting the share also removes its entries.
        assertEquals(null, value("SELECT FID FROM t_dm_documentrecommendentry WHERE FParentID = ?", share));
    }

    // ---- editing and lifecycle
    @Test
    public void documentEditing() throws Exception {
        String area = area(name("Edit area"));
        String column = column(area, null, name("Edit column"));
        // Without pureWFBillUrl, the add page stops at the licence check.
        assertEquals("/plt_document/pages/common/checkLicence.jsp", view("/plt_document/doccontent/loadAddContentPage.action", "columnId", column));
        assertEquals("/plt_document/pages/content/loadAddContentPage.jsp", view("/plt_document/doccontent/loadAddContentPage.action", "columnId", column,
                "pureWFBillUrl", "true"));
        // The add page marks a new document and names the column's area.
        assertEquals(Boolean.TRUE, request.getAttribute("addNew"));
        assertEquals(area, request.getAttribute("areaId"));
        // Save answers the new document id in result.
        String d1 = call("/plt_document/doccontent/saveDocument.action", "docInfoDto.addNew", "true", "docInfoDto.columnId", column, "docInfoDto.title",
                "Travel policy", "docInfoDto.content", "<p>Book early</p>", "authorDate", "2024-03-01").getString("result");
        String d2 = call("/plt_document/doccontent/saveDocument.action", "docInfoDto.addNew", "true", "docInfoDto.columnId", column, "docInfoDto.title",
                "Expense policy", "docInfoDto.wfState", "SUBMIT").getString("result");
        // wfState SUBMIT is stored as 3.
        assertEquals("3", value("SELECT FWFState FROM T_DM_Document WHERE FID = ?", d2));
        assertTrue(call("/plt_cp/document/getAuthorDocs.action", "docId", d1).getJSONArray("params").toString().contains(d2)); // the author's other documents
        // Opened by billId, the page carries the stored content and addNew false.
        view("/plt_document/doccontent/loadAddContentPage.action", "billId", d1, "pureWFBillUrl", "true");
        assertEquals("<p>Book early</p>", request.getAttribute("content"));
        assertEquals(Boolean.FALSE, request.getAttribute("addNew"));
        // viewType onlyview forwards to the same page.
        assertEquals("/plt_document/pages/content/loadAddContentPage.jsp", view("/plt_document/doccontent/loadAddContentPage.action", "billId", d1,
                "pureWFBillUrl", "true", "viewType", "onlyview"));
        // Validating and then submitting d1 both succeed.
        assertTrue(call("/plt_document/doccontent/validateDocVersion.action", "docId", d1).getBooleanValue("success"));
        assertTrue(call("/plt_document/doccontent/submitDOc.action", "docId", d1).getBooleanValue("success"));
        // An unknown id gets a description asking for a refresh of the list.
        assertEquals("该记录不存在，请刷新列表！", call("/plt_document/doccontent/submitDOc.action", "docId", "noSuchDoc").getJSONObject("errinfo").getString("desc"));
        assertTrue(call("/plt_document/doccontent/setDocState.action", "ids", d1, "state", "0").getBooleanValue("success"));
        // State 0 is written to FState.
        assertEquals("0", value("SELECT FState FROM T_DM_Document WHERE FID = ?", d1));
        String dim = dim(name("Edit dim"));
        assertTrue(call("/plt_document/doccontent/setDim.action", "docId", d1, "dimId", dim).getBooleanValue("success"));
        // setDim adds a dimension row whose parent is the document.
        assertEquals(d1, value("SELECT FParentID FROM T_DM_DocumentDimension WHERE FDimension = ?", dim));
        // d1 is first in the column, so moving it up is refused.
        assertEquals("已经在第一条，不能移动！", call("/plt_document/doccontent/moveDoc.action", "docId", d1, "columnId", column, "moveType", "up")
                .getJSONObject("errinfo").getString("desc"));
        assertTrue(call("/plt_document/doccontent/moveDoc.action", "docId", d1, "columnId", column, "moveType", "down").getBooleanValue("success"));
        // delDoc with state 1 moves d2 to the column's recycle list.
        assertTrue(call("/plt_document/doccontent/delDoc.action", "ids", d2, "state", "1").getBooleanValue("success"));
        assertEquals(1, call("/plt_document/doccontent/findContentList.action", "cfParamDto.cateType", "recycle", "cfParamDto.cateId", column,
                "curPage", "1", PAGE, "20").getIntValue("total"));
        // State 2 removes the row.
        call("/plt_document/doccontent/delDoc.action", "ids", d2, "state", "2");
        assertEquals(null, value("SELECT FID FROM T_DM_Document WHERE FID = ?", d2));
    }

    // ---- permissions
    @Test
    public void documentPermissions() throws Exception {
        String column = column(area(name("Perm area")), null, name("Perm column"));
        String d = doc(column, "Secret plan");
        // The column's permission string for the administrator contains 4.
        assertTrue(call("/plt_document/doccontent/loadCategoryPerm.action", "categoryId", column).getString("result").contains("4"));
        assertTrue(call("/plt_document/doccontent/loadDimPerm.action", "dimId", dim(name("Perm dim"))).getBooleanValue("success"));
        // The person map gives a person id a comma list of codes; the org map value carries $$true
        // after its code.
        assertTrue(call("/plt_document/doccontent/saveDMPermission.action", "docId", d, "columnId", column, "personMapStr", "{\"" + ADMIN_PERSON + "\":\"1,3\"}",
                "orgMapStr", "{\"RZN7j0zyTjkvSKyZgr4FTk9SR1U=\":\"1$$true\"}", "roleMapStr", "{}").getBooleanValue("success"));
        assertEquals("/plt_document/pages/content/listDMPermission.jsp", view("/plt_document/doccontent/listDMPermission.action", "docId", d, "columnId", column));
        // The permission page lists one person and one org.
        assertEquals(1, ((java.util.List<?>) request.getAttribute("personList")).size());
        assertEquals(1, ((java.util.List<?>) request.getAttribute("orgList")).size());
        // The person's codes are stored as given.
        assertEquals("1,3", value("SELECT FPermList FROM T_DM_DocumentPerson WHERE FParentID = ?", d));
        // An empty person map is refused.
        assertFalse(call("/plt_document/doccontent/saveDMPermission.action", "docId", d, "columnId", column, "personMapStr", "", "orgMapStr", "{}",
                "roleMapStr", "{}").getBooleanValue("success"));
        // With selectIds, the string ends with the document's codes.
        assertTrue(call("/plt_document/doccontent/loadCategoryPerm.action", "categoryId", column, "selectIds", d).getString("result").endsWith(",1,3"));
        assertTrue(call("/plt_document/doccontent/checkIsUser.action", "personId", ADMIN_PERSON).getBooleanValue("result"));
        // An unknown person id is not a user.
        assertFalse(call("/plt_document/doccontent/checkIsUser.action", "personId", "noSuchPerson").getBooleanValue("result"));
    }

    // ---- page folder probe
    @Test
    public void pageFolders() throws Exception {
        // MERGE with KEY inserts or replaces by FId, so reruns on the same database don't clash
        // with rows left from earlier runs.
        sql("MERGE INTO T_JP_Page (FId, FNodeLevel, FNodePath, FDisplayName, FNodeType, FNodeOrder) KEY(FId) VALUES ('dmPageRoot', 1, '/dmPageRoot/', 'Root', 'FOLDER', 1)");
        sql("MERGE INTO T_JP_Page (FId, FNodeLevel, FNodePath, FDisplayName, FNodeType, FNodeOrder) KEY(FId) VALUES ('dmPageKid', 2, '/dmPageRoot/dmPageKid/', 'Kid', 'FOLDER', 1)");
        // The result is a JSON text of its own, so it is parsed a second time.
        JSONObject pages = JSON.parseObject(call("/plt_document/doccontent/testPageRemoteInterface.action", "parentId", "dmPageRoot").getString("result"));
        assertTrue(pages.toString(), pages.getBooleanValue("success"));
        assertTrue(pages.toString().contains("dmPageKid"));
        // Without parentId, the probe answers success false.
        assertFalse(JSON.parseObject(call("/plt_document/doccontent/testPageRemoteInterface.action").getString("result")).getBooleanValue("success"));
    }

    // ---- versions
    @Test
    public void versions() throws Exception {
        // A column with version setting switched on.
        String column = call("/plt_document/doccolumn/saveColumnInfo.action", "colDto.name", name("Versioned"), "colDto.areaId", area(name("Version area")),
                "colDto.isVerSet", "true").getString("result");
        String v1 = call("/plt_document/doccontent/saveDocument.action", "docInfoDto.addNew", "true", "docInfoDto.columnId", column, "docInfoDto.title",
                "Handbook", "docInfoDto.version", "1.0", "docInfoDto.wfState", "SUBMIT").getString("result");
        // Saving v1 again with its own version 1.0 succeeds.
        assertTrue(call("/plt_document/doccontent/saveDocument.action", "docInfoDto.addNew", "false", "docInfoDto.id", v1, "docInfoDto.title",
                "Handbook", "docInfoDto.version", "1.0").getBooleanValue("success"));
        assertFalse(call("/plt_document/doccontent/saveDocument.action", "docInfoDto.addNew", "true", "docInfoDto.columnId", column, "docInfoDto.title",
                "Guide", "docInfoDto.wfState", "SUBMIT").getBooleanValue("success")); // saved, but with no version it can't be submitted
        // A new version 2.0 saved on v1 gives a new document id.
        String v2 = call("/plt_document/doccontent/saveDocument.action", "docInfoDto.addNew", "false", "docInfoDto.id", v1, "docInfoDto.title",
                "Handbook", "docInfoDto.version", "2.0").getString("result");
        assertTrue(!v2.equals(v1));
        call("/plt_document/doccontent/submitDOc.action", "docId", v2);
        // Version 1.0, already held by v1, is refused on v2.
        JSONObject taken2 = call("/plt_document/doccontent/saveDocument.action", "docInfoDto.addNew", "false", "docInfoDto.id", v2, "docInfoDto.title",
                "Handbook", "docInfoDto.version", "1.0");
        assertEquals("版本标识已经存在，请重新输入！", taken2.getJSONObject("errinfo").getString("desc"));
        JSONArray history = call("/plt_document/doccontent/findDocHistoryList.action", "docId", v2).getJSONArray("result");
        // Both versions are in the history.
        assertEquals(2, history.size());
        // Making v1 current flips FIsHistory: v1 gets 0 and v2 gets 1.
        assertTrue(call("/plt_document/doccontent/setCurrentVersion.action", "docId", v2, "hisId", v1, "parentId", v1).getBooleanValue("success"));
        assertEquals("0", value("SELECT FIsHistory FROM T_DM_Document WHERE FID = ?", v1));
        assertEquals("1", value("SELECT FIsHistory FROM T_DM_Document WHERE FID = ?", v2));
        // Deleting v2 from v1's history answers success and leaves one entry.
        assertEquals("success", call("/plt_document/doccontent/delDocHistory.action", "docId", v1, "hisId", v2, "isHistory", "true").getString("result"));
        assertEquals(1, call("/plt_document/doccontent/findDocHistoryList.action", "docId", v1).getJSONArray("result").size());
    }

    // ---- body upload servlet
    @Test
    public void bodyUpload() throws Exception {
        String d = doc(column(area(name("Upload area")), null, name("Upload column")), "Scanned contract");
        // Each servlet call gets a fresh request in the same session.
        newRequest();
        String boundary = "dmBoundary";
        request.setMethod("POST");
        request.setContentType("multipart/form-data; boundary=" + boundary);
        request.setParameter("fid", java.net.URLEncoder.encode(d, "UTF-8")); // the servlet URL-decodes fid (a '+' of the id)
        request.setParameter("contentType", "2");
        // A multipart body with one file part named EDITFILE.
        request.setContent(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"EDITFILE\"; filename=\"contract.doc\"\r\n"
                + "Content-Type: application/msword\r\n\r\nbody text\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
        serve(contentServlet(), true);
        // The servlet answers 1, and the file is tied to the document through an attachment
        // association.
        assertEquals("1", response.getContentAsString());
        assertNotNull(value("SELECT a.FID FROM T_BAS_Attachment a JOIN T_BAS_BoAttchAsso b ON b.FAttachmentID = a.FID WHERE b.FBoID = ?", d));
        newRequest();
        request.setMethod("POST");
        request.setContentType("multipart/form-data; boundary=" + boundary);
        request.setParameter("fid", java.net.URLEncoder.encode(d, "UTF-8"));
        // A body holding only the closing boundary carries no file, and the servlet answers 0.
        request.setContent(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        serve(contentServlet(), true);
        assertEquals("0", response.getContentAsString());
        newRequest(); // to the FTP save path: a file-management document, which viewDMAttachment streams with its bytes
        request.setMethod("POST");
        request.setContentType("multipart/form-data; boundary=" + boundary);
        // The file id is built from the hash of the document id. The hash can be negative, giving
        // a double hyphen.
        request.setParameter("fid", "ftp-body-" + d.hashCode());
        request.setParameter("documentId", java.net.URLEncoder.encode(d, "UTF-8"));
        request.setParameter("isFtp", "true");
        request.setContent(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"EDITFILE\"; filename=\"contract.pdf\"\r\n"
                + "Content-Type: application/pdf\r\n\r\n%PDF ftp body\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
        serve(contentServlet(), true);
        assertEquals("1", response.getContentAsString());
        // viewDMAttachment streams the bytes of the FTP-saved file under that id.
        body("/plt_cp/setting/viewDMAttachmentCpSearch.action", "businessID", d, "documentID", "ftp-body-" + d.hashCode(), "fileType", "pdf");
        assertEquals("%PDF ftp body", response.getContentAsString());
    }

    // ---- dimensions
    @Test
    public void dimensions() throws Exception {
        String n = name("Dim");
        String d1 = dim(n);
        String d2 = dim(name("Dim"));
        // A second first-level dimension with the same name is refused.
        assertEquals("该一级维度名已存在!！", call("/plt_document/docdim/saveFirstDim.action", "dimName", n).getJSONObject("errinfo").getString("desc"));
        assertEquals("/plt_document/pages/dim/loadFirstDimInfo.jsp", view("/plt_document/docdim/loadFirstDimInfo.action", "dimId", d1));
        // The Sales unit that dim passes shows as cuNames.
        assertEquals("Sales", result().get("cuNames"));
        assertEquals("/plt_document/pages/dim/loadSubDimInfo.jsp", view("/plt_document/docdim/loadSubDimInfo.action", "pId", d1));
        // Loading the sub page with pId names the parent as lv1DimId.
        assertEquals(d1, result().get("lv1DimId"));
        String s1 = subDim(d1, "Region north");
        String s2 = subDim(d1, "Region south");
        view("/plt_document/docdim/loadSubDimInfo.action", "dimId", s1);
        // subDim grants one person, so the page lists one.
        assertEquals(1, ((java.util.List<?>) result().get("personList")).size());
        // Disable and enable each succeed; while enabled, the dimension can't be deleted.
        assertTrue(call("/plt_document/docdim/disableDim.action", "dimId", s2).getBooleanValue("success"));
        assertTrue(call("/plt_document/docdim/enableDim.action", "dimId", s2).getBooleanValue("success"));
        assertEquals("只能删除禁用的维度！", call("/plt_document/docdim/deleteDim.action", "dimId", s2).getJSONObject("errinfo").getString("desc"));
        // Reorders the first-level dimensions under DIM_ROOT and the sub dimensions under d1.
        assertTrue(call("/plt_document/docdim/saveLv1DimSort.action", "ids", d2 + "," + d1, "pId", "DIM_ROOT").getBooleanValue("success"));
        assertTrue(call("/plt_document/docdim/saveSubDimSort.action", "ids", s2 + "," + s1, "pId", d1, "columnParamDto.docType", "dim").getBooleanValue("success"));
        // s2, placed first, gets index 1.
        assertEquals("1", value("SELECT FIndex FROM T_DM_Dimension WHERE FID = ?", s2));
        // moveInNode makes s2 a child of s1, and s2 then has FLevel 3.
        assertTrue(call("/plt_document/docdim/moveInNode.action", "sourceId", s2, "targetId", s1).getBooleanValue("success"));
        assertEquals(s1, value("SELECT FParentID FROM T_DM_Dimension WHERE FID = ?", s2));
        assertEquals("3", value("SELECT FLevel FROM T_DM_Dimension WHERE FID = ?", s2));
        // moveInParentNode puts s2 back under d1.
        assertTrue(call("/plt_document/docdim/moveInParentNode.action", "sourceId", s2, "targetId", s1, "pId", d1, "ids", s2 + "," + s1,
                "columnParamDto.docType", "dim").getBooleanValue("success"));
        assertEquals(d1, value("SELECT FParentID FROM T_DM_Dimension WHERE FID = ?", s2));
        call("/plt_document/docdim/disableDim.action", "dimId", s2);
        assertTrue(call("/plt_document/docdim/deleteDim.action", "dimId", s2).getBooleanValue("success"));
        // d1 still has the enabled s1, so it can't be deleted even when disabled.
        call("/plt_document/docdim/disableDim.action", "dimId", d1);
        assertEquals("该维度下有启用的子维度，不能删除！", call("/plt_document/docdim/deleteDim.action", "dimId", d1).getJSONObject("errinfo").getString("desc"));
    }

    // ---- dimension pickers, documents under dimensions
    @Test
    public void dimensionPickersAndDocuments() throws Exception {
        String d1 = dim(name("F7 dim"));
        String s1 = subDim(d1, "Topic one");
        String s2 = subDim(d1, "Topic two");
        // DIM_ROOT lists the first-level dimension.
        assertTrue(contains(call("/plt_document/docdim/findDimList4F7.action", "id", "DIM_ROOT").getJSONArray("result"), "id", d1));
        // Under d1 both sub dimensions are listed; the empty keyword does not filter.
        assertEquals(2, call("/plt_document/docdim/findDimList4F7.action", "id", d1, "lv1DimId", d1, "dimF7Dto.keyWord", "").getJSONArray("result").size());
        assertEquals(2, call("/plt_document/docdim/findDimRightList4F7.action", "dimF7Dto.pId", d1, "curPage", "1", PAGE, "20").getIntValue("total"));
        assertEquals(2, call("/plt_document/docdim/findDimByIds.action", "ids", s1 + "," + s2).getJSONArray("result").size());
        // Without ids, the lookup fails.
        assertFalse(call("/plt_document/docdim/findDimByIds.action").getBooleanValue("success"));
        // The left tree is read as text rather than through call.
        assertTrue(body("/plt_document/docdim/findDimLeftTree.action").contains(s1));
        String column = column(area(name("Dim docs area")), null, name("Dim docs"));
        String doc1 = doc(column, "Filed one");
        String doc2 = doc(column, "Filed two");
        // isMove false copies both documents into s1 instead of moving them.
        assertTrue(call("/plt_document/docdim/moveOrCopyDim.action", "docIds", doc1 + "," + doc2, "dimIds", s1, "isMove", "false").getBooleanValue("success"));
        JSONObject listed = call("/plt_document/docdim/findDimDocList.action", "cfParamDto.cateId", s1, PAGE, "20");
        assertEquals(2, listed.getJSONObject("result").getIntValue("totalCount"));
        // The content list with cateType dim counts the same two.
        assertEquals(2, call("/plt_document/doccontent/findContentList.action", "cfParamDto.cateType", "dim", "cfParamDto.cateId", s1, "curPage", "1", PAGE, "20")
                .getIntValue("total"));
        // Copying a document into a dimension that already holds it is refused.
        JSONObject again = call("/plt_document/docdim/moveOrCopyDim.action", "docIds", doc1, "dimIds", s1, "isMove", "false");
        assertFalse(again.getBooleanValue("success"));
        // Moving doc1 from s1 to s2 leaves one document in s1.
        assertTrue(call("/plt_document/docdim/moveOrCopyDim.action", "docIds", doc1, "dimIds", s2, "isMove", "true", "oriDimId", s1).getBooleanValue("success"));
        assertEquals(1, call("/plt_document/docdim/findDimDocList.action", "cfParamDto.cateId", s1, PAGE, "20").getJSONObject("result").getIntValue("totalCount"));
        // findDimArea with d1 answers d1 first.
        assertEquals(d1, call("/plt_document/docdim/findDimArea.action", "areaId", d1).getJSONArray("result").getJSONObject(0).getString("id"));
        // Deleting doc2 in the dimension view with state 1 takes it out of s1.
        assertTrue(call("/plt_document/doccontent/delDoc.action", "ids", doc2, "state", "1", "docType", "dim", "dimId", s1).getBooleanValue("success"));
        assertEquals(0, call("/plt_document/docdim/findDimDocList.action", "cfParamDto.cateId", s1, PAGE, "20").getJSONObject("result").getIntValue("totalCount"));
    }

    // ---- settings entry, permission flags
    @Test
    public void settingsEntryAndFlags() throws Exception {
        // The settings entry stops at the licence check.
        assertEquals("/plt_document/pages/common/checkLicence.jsp", view("/plt_document/docsetting/tag/baseSttingManager.action"));
        // The administrator's flags: tag management on, 10 permissions and portlet 5.
        JSONObject flags = call("/plt_document/docsetting/tag/getDMPermission.action").getJSONObject("result");
        assertTrue(flags.getBooleanValue("tag_m"));
        assertEquals(10, flags.getIntValue("permisionSize"));
        assertEquals(5, flags.getIntValue("portlet"));
        signIn("user", "user");
        // The user gets no permissions.
        assertEquals(0, call("/plt_document/docsetting/tag/getDMPermission.action").getJSONObject("result").getIntValue("permisionSize"));
    }

    // ---- tags
    @Test
    public void tags() throws Exception {
        String n = name("Tag");
        String t1 = call("/plt_document/docsetting/tag/saveLabel.action", "name", names(n)).getString("result");
        call("/plt_document/docsetting/tag/saveLabel.action", "name", names(n + " b"));
        // A taken name fails the check unless it is the label's own, given by tagId.
        assertFalse(call("/plt_document/docsetting/tag/checkLableName.action", "tagName", names(n)).getBooleanValue("success"));
        assertTrue(call("/plt_document/docsetting/tag/checkLableName.action", "tagId", t1, "tagName", names(n)).getBooleanValue("success"));
        assertEquals(2, call("/plt_document/docsetting/tag/findLabelList.action", "labelName", n, "pagingParam.pageNo", "1", PAGE, "20").getIntValue("total"));
        // One state change sets the label's state to 0.
        assertTrue(call("/plt_document/docsetting/tag/modifyLabelState.action", "labelId", t1).getBooleanValue("success"));
        assertEquals(0, call("/plt_document/docsetting/tag/findLabel.action", "tagId", t1).getJSONObject("result").getIntValue("state"));
        // An unknown label id fails.
        assertFalse(call("/plt_document/docsetting/tag/modifyLabelState.action", "labelId", "noSuchTag").getBooleanValue("success"));
        // Saving with tagId renames the existing label.
        call("/plt_document/docsetting/tag/saveLabel.action", "tagId", t1, "name", names(n + " renamed"));
        assertEquals(n + " renamed", call("/plt_document/docsetting/tag/findLabel.action", "tagId", t1).getJSONObject("result").getString("nameL2"));
        assertTrue(call("/plt_document/docsetting/tag/delLabel.action", "labelId", t1).getBooleanValue("success"));
        // Deleting removes the label's row.
        assertEquals(null, value("SELECT FId FROM T_DM_Tag WHERE FId = ?", t1));
    }

    // ---- attachment rules
    @Test
    public void attachmentRules() throws Exception {
        // A format name unique within the run.
        String format = "x" + (++seq);
        assertTrue(call("/plt_document/docsetting/attachment/saveAttachmentSet.action", "format", format, "totalSize", "10", "unit", "MB").getBooleanValue("success"));
        // The second format starts with the first, and the list filtered by format finds both.
        call("/plt_document/docsetting/attachment/saveAttachmentSet.action", "format", format + "z", "totalSize", "5", "unit", "KB");
        // A non-numeric size is refused.
        assertFalse(call("/plt_document/docsetting/attachment/saveAttachmentSet.action", "format", "bad", "totalSize", "ten").getBooleanValue("success"));
        JSONArray rows = call("/plt_document/docsetting/attachment/findAttachmentSetList.action", "attachmentFormat", format, "pagingParam.pageNo", "1", PAGE, "20")
                .getJSONArray("rows");
        assertEquals(2, rows.size());
        String id = value("SELECT FId FROM t_dm_attachmentSet WHERE FAttachmentFormat = ?", format);
        assertEquals(10, call("/plt_document/docsetting/attachment/findAttachmentSet.action", "attachSetId", id).getJSONObject("result").getIntValue("totalSize"));
        // Active rules are listed as format:size plus unit, for example x5:10MB when seq was 5.
        assertTrue(body("/plt_document/docsetting/attachment/getLimitFileRules.action").contains(format + ":10MB"));
        // The state change takes the rule out of the active list.
        call("/plt_document/docsetting/attachment/modifyAttachmentSetState.action", "attachmentId", id);
        assertFalse(call("/plt_document/docsetting/attachment/modifyAttachmentSetState.action", "attachmentId", "noSuchRule").getBooleanValue("success"));
        assertFalse(body("/plt_document/docsetting/attachment/getLimitFileRules.action").contains(format + ":10MB"));
        // Deleting removes the row.
        assertTrue(call("/plt_document/docsetting/attachment/delAttachmentSet.action", "attachmentId", id).getBooleanValue("success"));
        assertEquals(null, value("SELECT FId FROM t_dm_attachmentSet WHERE FId = ?", id));
    }

    // ---- knowledge portlets
    @Test
    public void knowledgePortlets() throws Exception {
        JSONObject before = call("/plt_document/docsetting/knowledgeconfig/findDocKnowledgeSettingList.action").getJSONObject("result");
        // Four settings are listed before the change.
        assertEquals(4, before.getJSONArray("docKnowledgeSettings").size());
        // newDocStatus 0 disables the new-documents portlet definition, as checked below.
        assertTrue(call("/plt_document/docsetting/knowledgeconfig/saveDocKnowledgeSetting.action", "newDocShowAuthor", "0", "newDocShowDate", "1",
                "newDocStatus", "0", "hotDocShowAuthor", "1", "hotDocShowDate", "1", "hotDocStatus", "1", "recommendedDocShowAuthor", "1",
                "recommendedDocShowDate", "1", "recommendedDocStatus", "1", "replyDocShowAuthor", "1", "replyDocShowDate", "0", "replyDocStatus", "1")
                .getBooleanValue("success"));
        JSONObject after = call("/plt_document/docsetting/knowledgeconfig/findDocKnowledgeSettingList.action").getJSONObject("result");
        assertEquals(0, after.getIntValue("newDocShowAuthor"));
        assertEquals(0, after.getIntValue("newDocStatus"));
        assertEquals(0, after.getIntValue("replyDocShowDate"));
        assertEquals("DISABLE", value("SELECT FStatus FROM T_JP_PortletDefinition WHERE FId = 'dmKnowledgeNewDocPortlet0000='"));
        // A non-numeric flag is refused.
        assertFalse(call("/plt_document/docsetting/knowledgeconfig/saveDocKnowledgeSetting.action", "newDocShowAuthor", "x").getBooleanValue("success"));
        // The extra row points at a missing portlet definition; finally removes it so that other
        // tests still see the four rows.
        sql("INSERT INTO t_dm_docknowledgesetting (FId, FPortletID, FNewPortletId) VALUES ('dmKnowledgeSettingGone00000=', 'gone', 'dmNoSuchDefinition')");
        try { // a row whose portlet definition was deleted
            assertTrue(call("/plt_document/docsetting/knowledgeconfig/findDocKnowledgeSettingList.action").getBooleanValue("success"));
        } finally {
            sql("DELETE FROM t_dm_docknowledgesetting WHERE FId = 'dmKnowledgeSettingGone00000='");
        }
    }

    @Test
    public void knowledgeSettingWithoutStatusKeepsThePortletStatus() throws Exception {
        // The status before the update, for comparison afterwards.
        String status = value("SELECT FStatus FROM T_JP_PortletDefinition WHERE FId = 'dmKnowledgeNewDocPortlet0000='");
        // The DTO sets only the show flags and leaves every status unset. It is handed straight to
        // the service, with the PortalContext that the sign-in left in the session.
        DocKnowledgeSettingDTO dto = new DocKnowledgeSettingDTO();
        dto.setNewDocShowAuthor(0);
        dto.setNewDocShowDate(1);
        dto.setHotDocShowAuthor(1);
        dto.setHotDocShowDate(1);
        dto.setRecommendedDocShowAuthor(1);
        dto.setRecommendedDocShowDate(1);
        dto.setReplyDocShowAuthor(1);
        dto.setReplyDocShowDate(1);
        ((DocKnowledgeSettingService) DocumentServiceLocator.getBean("docKnowledgeSettingService"))
                .updateDocKnowledgeSetting((PortalContext) request.getSession().getAttribute("portal_context"), dto);
        // The author flag of the new-documents setting is written.
        assertEquals("0", value("SELECT FIsAuthor FROM t_dm_docknowledgesetting WHERE FId = 'dmKnowledgeSettingNewDoc0000='"));
        assertEquals(status, value("SELECT FStatus FROM T_JP_PortletDefinition WHERE FId = 'dmKnowledgeNewDocPortlet0000='"));
    }

    // ---- read history
    @Test
    public void readHistory() throws Exception {
        assertTrue(call("/plt_document/docsetting/readhisconfig/saveDocReadHisConfig.action", "isShowCUTree", "1").getBooleanValue("success"));
        assertEquals(1, call("/plt_document/docsetting/readhisconfig/findDocReadHisConfig.action").getJSONObject("result").getIntValue("isShowCUTree"));
        call("/plt_document/docsetting/readhisconfig/saveDocReadHisConfig.action", "isShowCUTree", "0");
        assertEquals(0, call("/plt_document/docsetting/readhisconfig/findDocReadHisConfig.action").getJSONObject("result").getIntValue("isShowCUTree"));
        // Saving without isShowCUTree fails.
        assertFalse(call("/plt_document/docsetting/readhisconfig/saveDocReadHisConfig.action").getBooleanValue("success"));
    }

    // ---- portlet sets
    @Test
    public void portletSets() throws Exception {
        String area = area(name("Portlet area"));
        String c1 = column(area, null, name("Portlet one"));
        String c2 = column(area, null, name("Portlet two"));
        String n = name("Block");
        // A block over two columns. A second block whose name starts with the first's lets the
        // list by name find two.
        assertTrue(portletSet("", n, c1 + "," + c2).getBooleanValue("success"));
        portletSet("", n + " b", c1);
        String id = value("SELECT FId FROM T_DM_PortletSet WHERE FName_L2 = ?", n);
        // value returns the count as a string.
        assertEquals("2", value("SELECT COUNT(*) FROM T_DM_PortletSetCat WHERE FParentID = ?", id));
        String portlet = value("SELECT FPortletID FROM T_DM_PortletSet WHERE FId = ?", id);
        String definition = value("SELECT FNewPortletID FROM T_DM_PortletSet WHERE FId = ?", id);
        // The portal portlet's parameter holds the block id.
        assertEquals(id, value("SELECT FParamValue FROM t_portal_portletparam WHERE FParentID = ?", portlet));
        assertEquals("ENABLE", value("SELECT FStatus FROM T_JP_PortletDefinition WHERE FId = ?", definition));
        assertEquals(2, call("/plt_document/docsetting/portlet/findPortletSetList.action", "portletOrCatName", n, "pagingParam.pageNo", "1", PAGE, "20").getIntValue("total"));
        JSONObject found = call("/plt_document/docsetting/portlet/findPortletSet.action", "portletSetId", id).getJSONObject("result");
        assertEquals(c1 + "," + c2, found.getString("catId"));
        // The name is already JSON, which portletSet keeps as given.
        portletSet(id, names(n + " renamed"), c2);
        // The rename reaches the portal portlet.
        assertEquals(n + " renamed", value("SELECT FPortletName_l2 FROM t_portal_portlet WHERE FID = ?", portlet));
        // Only c2 remains linked.
        assertEquals("1", value("SELECT COUNT(*) FROM T_DM_PortletSetCat WHERE FParentID = ?", id));
        // Toggling the state disables the definition and sets FEnable to 2.
        assertTrue(call("/plt_document/docsetting/portlet/modifyPortletSetState.action", "portletSetId", id).getBooleanValue("success"));
        assertEquals("DISABLE", value("SELECT FStatus FROM T_JP_PortletDefinition WHERE FId = ?", definition));
        assertEquals("2", value("SELECT FEnable FROM t_portal_portlet WHERE FID = ?", portlet));
        assertFalse(call("/plt_document/docsetting/portlet/modifyPortletSetState.action", "portletSetId", "noSuchBlock").getBooleanValue("success"));
        // A non-numeric showRows is refused.
        assertFalse(call("/plt_document/docsetting/portlet/savePortletSet.action", "name", names(n + " c"), "catId", c1, "showRows", "five")
                .getBooleanValue("success"));
        // Deleting removes the portal portlet and the column links.
        assertTrue(call("/plt_document/docsetting/portlet/delPortletSet.action", "portletSetId", id).getBooleanValue("success"));
        assertEquals(null, value("SELECT FID FROM t_portal_portlet WHERE FID = ?", portlet));
        assertEquals("0", value("SELECT COUNT(*) FROM T_DM_PortletSetCat WHERE FParentID = ?", id));
    }

    // ---- template types
    @Test
    public void templateTypes() throws Exception {
        String n = name("Type");
        // The type name and description go in as three-language JSON.
        String t1 = call("/plt_document/docsetting/templatetype/saveTemplateType.action", "name", names(n), "description", names("first")).getString("result");
        call("/plt_document/docsetting/templatetype/saveTemplateType.action", "name", names(n + " b"));
        // The name check fails for a taken name and passes for a new one.
        assertFalse(call("/plt_document/docsetting/templatetype/checkTemplateName.action", "name", names(n)).getBooleanValue("success"));
        assertTrue(call("/plt_document/docsetting/templatetype/checkTemplateName.action", "name", names(n + " new")).getBooleanValue("success"));
        assertEquals(2, call("/plt_document/docsetting/templatetype/findTemplateTypeList.action", "templateTypeName", n, "pagingParam.pageNo", "1", PAGE, "20")
                .getIntValue("total"));
        // The new type is offered for the current unit.
        assertTrue(contains(call("/plt_document/docsetting/templatetype/findTemplateTypeCurrentCu.action").getJSONArray("result"), "id", t1));
        // After the state change the type is DISABLE and is no longer offered.
        assertTrue(call("/plt_document/docsetting/templatetype/modifyTemplateTypeState.action", "templateTypeId", t1).getBooleanValue("success"));
        assertEquals("DISABLE", call("/plt_document/docsetting/templatetype/findTemplateType.action", "templateTypeId", t1).getJSONObject("result").getString("state"));
        assertFalse(call("/plt_document/docsetting/templatetype/modifyTemplateTypeState.action", "templateTypeId", "noSuchType").getBooleanValue("success"));
        assertFalse(contains(call("/plt_document/docsetting/templatetype/findTemplateTypeCurrentCu.action").getJSONArray("result"), "id", t1));
        assertTrue(call("/plt_document/docsetting/templatetype/delTemplateType.action", "templateTypeId", t1).getBooleanValue("success"));
        // Without an id, the lookup fails.
        assertFalse(call("/plt_document/docsetting/templatetype/findTemplateType.action").getBooleanValue("success"));
    }

    // ---- templates
    @Test
    public void templates() throws Exception {
        String type = call("/plt_document/docsetting/templatetype/saveTemplateType.action", "name", names(name("Tpl type"))).getString("result");
        String n = name("Template");
        // Opening the add form yields the new template id that the save must use.
        assertEquals("/plt_document/pages/setting/template/editTemplate.jsp", view("/plt_document/docsetting/template/editTemplate.action", "operType", "add"));
        String id = (String) request.getAttribute("templateId");
        // A new template has no type name yet.
        assertEquals("", request.getAttribute("tempTypeName"));
        assertTrue(call("/plt_document/docsetting/template/saveTemplate.action", "operType", "add", "templateId", id, "name", n, "desc", "d", "tempTypeId", type,
                "tempType", "1").getBooleanValue("success"));
        newTemplate(n + " b", type, "2");
        assertFalse(call("/plt_document/docsetting/template/checkAddTemplateName.action", "name", n).getBooleanValue("success"));
        assertTrue(call("/plt_document/docsetting/template/checkImportTemplateName.action", "name", names(n + " import")).getBooleanValue("success"));
        JSONObject list = call("/plt_document/docsetting/template/findTemplateList.action", "templateName", n, "pagingParam.pageNo", "1", PAGE, "20");
        assertEquals(2, list.getIntValue("total"));
        // The listed rows show the type name.
        assertTrue(list.getJSONArray("rows").toString().contains("Tpl type"));
        // The HTML body is attached directly, as an attachment row plus an association from the
        // template id, both keyed by seq.
        sql("INSERT INTO T_BAS_Attachment (FID, FName_l2, FFile) VALUES (?, 'body', ?)", "dmTplBody" + (++seq), "<p>Dear colleague</p>".getBytes("UTF-8"));
        sql("INSERT INTO T_BAS_BoAttchAsso (FID, FBoID, FAttachmentID) VALUES (?, ?, ?)", "dmTplAsso" + seq, id, "dmTplBody" + seq);
        // The content action reads back the attached HTML.
        assertEquals("<p>Dear colleague</p>", call("/plt_document/docsetting/template/getHtmlTemplatContent.action", "templateId", id).getString("result"));
        assertEquals("/plt_document/pages/setting/template/viewTemplate.jsp", view("/plt_document/docsetting/template/editTemplate.action", "operType", "view",
                "templateId", id));
        // The view page carries the same HTML.
        assertEquals("<p>Dear colleague</p>", request.getAttribute("htmlContent"));
        assertTrue(call("/plt_document/docsetting/template/modifyTemplateState.action", "templateId", id).getBooleanValue("success"));
        // The state change disables the template.
        assertEquals("DISABLE", value("SELECT FState FROM T_dm_doctemplate WHERE FId = ?", id));
        // Imports an HTML file as a new template through Struts' multipart handling.
        JSONObject imported = upload("/plt_document/docsetting/template", "importTemplate", "minutes.html", "<p>Minutes</p>", "name", names(n + " import"),
                "tempTypeId", type);
        assertTrue(imported.getBooleanValue("success"));
        assertTrue(upload("/plt_document/docsetting/template", "importTemplate", "agenda.html", "<p>Agenda</p>", "name", names(n + " agenda"),
                "desc", "Agenda: weekly", "tempTypeId", type).getBooleanValue("success"));
        String importedId = value("SELECT FId FROM T_dm_doctemplate WHERE FName_L2 = ?", n + " import");
        assertEquals("<p>Minutes</p>", call("/plt_document/docsetting/template/getHtmlTemplatContent.action", "templateId", importedId).getString("result"));
        // An exe file is refused with result 1.
        assertEquals("1", upload("/plt_document/docsetting/template", "importTemplate", "minutes.exe", "x", "name", names(n + " exe")).getString("result"));
        // Deleting answers 1 and drops the body's association.
        assertEquals(1, call("/plt_document/docsetting/template/delTemplate.action", "templateId", importedId).getIntValue("result"));
        assertEquals(null, value("SELECT FID FROM T_BAS_BoAttchAsso WHERE FBoID = ?", importedId));
    }

    // ---- distribute and share templates
    @Test
    public void templateDistribution() throws Exception {
        String type = call("/plt_document/docsetting/templatetype/saveTemplateType.action", "name", names(name("Share type"))).getString("result");
        String t = newTemplate(name("Shared"), type, "1");
        // The keyword Nort matches the seeded north unit; JSONPath collects every id of the
        // answer.
        JSONArray cus = call("/plt_document/docsetting/template/loadTemplateCu.action", "keyWord", "Nort").getJSONArray("result");
        assertTrue(((java.util.List<?>) com.alibaba.fastjson.JSONPath.eval(cus, "$[*].id")).contains("dmNorthCU000000000000000000=")); // other tests' units may match too
        // Dispensing creates a copy owned by the unit, whose source template is t.
        assertTrue(call("/plt_document/docsetting/template/dispenseTemplate.action", "cuIds", "dmNorthCU000000000000000000=", "templateId", t).getBooleanValue("success"));
        assertEquals("dmNorthCU000000000000000000=", value("SELECT FControlUnitID FROM T_dm_doctemplate WHERE FSourceTemplate = ?", t));
        assertTrue(call("/plt_document/docsetting/template/shareTemplate.action", "cuIds", "dmNorthCU000000000000000000=", "templateId", t).getBooleanValue("success"));
        // Sharing adds a share row for the unit under t.
        assertEquals(t, value("SELECT FParentID FROM T_DM_DocTemplateShareCU WHERE FCUID = 'dmNorthCU000000000000000000='"));
        // An unknown template fails.
        assertFalse(call("/plt_document/docsetting/template/dispenseTemplate.action", "cuIds", "dmNorthCU000000000000000000=", "templateId", "noSuchTemplate")
                .getBooleanValue("success"));
    }

    // ---- helpers
    private JSONObject call(String uri, String... params) throws Exception {
        // Parses the action's body as a JSON object.
        String body = body(uri, params);
        return JSON.parseObject(body);
    }

    /** Runs an action in a fresh request of the session (and a fresh value stack, as each request of the server has). */
    private String body(String uri, String... params) throws Exception {
        // newRequest gives a new request in the same session.
        newRequest();
        ActionContext.setContext(null);
        // params come as name-value pairs; an odd count runs past the end of the array at the last
        // name.
        for (int i = 0; i < params.length; i += 2) {
            request.setParameter(params[i], params[i + 1]);
        }
        return executeAction(uri);
    }

    /** The view an action forwards to. */
    private String view(String uri, String... params) throws Exception {
        body(uri, params);
        // Spring's mock response has a forwarded URL only when the action forwarded.
        return response.getForwardedUrl();
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> result() {
        // The result attribute that some actions set for their pages.
        return (Map<String, Object>) request.getAttribute("result");
    }

    /** Runs an upload action through Struts' multipart handling. */
    private JSONObject upload(final String namespace, final String action, String fileName, String content, String... params) throws Exception {
        newRequest();
        String boundary = "dmBoundary";
        StringBuilder sb = new StringBuilder();
        // Each name-value pair becomes a form-field part ahead of the file part.
        for (int i = 0; i < params.length; i += 2) {
            sb.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(params[i]).append("\"\r\n\r\n").append(params[i + 1]).append("\r\n");
        }
        // The file goes in a part named upload with type text/html, followed by the closing
        // boundary.
        sb.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"upload\"; filename=\"").append(fileName)
                .append("\"\r\nContent-Type: text/html\r\n\r\n").append(content).append("\r\n--").append(boundary).append("--\r\n");
        request.setMethod("POST");
        request.setContentType("multipart/form-data; boundary=" + boundary);
        request.setContent(sb.toString().getBytes("UTF-8"));
        // The URI matches the mapping built below.
        request.setRequestURI(namespace + "/" + action + ".action");
        ActionContext.setContext(null);
        serve(new HttpServlet() {
            @Override
            protected void service(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
                Dispatcher dispatcher = Dispatcher.getInstance();
                // The ActionMapping is built directly from namespace and action, so Struts runs
                // that action without resolving the URI. wrapRequest wraps the multipart request
                // for Struts' upload handling.
                dispatcher.serviceAction(dispatcher.wrapRequest(req), resp, new ActionMapping(action, namespace, null, new java.util.HashMap<String, Object>()));
            }
        }, false);
        return JSON.parseObject(response.getContentAsString());
    }

    /** The web.xml servlet DocumentContentServlet. */
    private static HttpServlet contentServlet() throws Exception {
        // A new servlet is created by name through reflection on each call.
        return (HttpServlet) Class.forName("com.dornemex.portal.plt.document.content.servlet.DocumentContentServlet").newInstance();
    }

    private String area(String name) throws Exception {
        // Answers the new area's id.
        return call("/plt_document/doccolumn/saveDocAreaInfo.action", "areaName", name).getString("result");
    }

    /** A new column of the area, below parent (null: at the top). */
    private String column(String area, String parent, String name) throws Exception {
        // At the top level, the area's id doubles as the parent id.
        return call("/plt_document/doccolumn/saveColumnInfo.action", "colDto.name", name, "colDto.areaId", area, "pId", parent == null ? area : parent)
                .getString("result");
    }

    private String doc(String column, String title) throws Exception {
        // Answers the new document id.
        return call("/plt_document/doccontent/saveDocument.action", "docInfoDto.addNew", "true", "docInfoDto.columnId", column, "docInfoDto.title", title)
                .getString("result");
    }

    /** A level 1 dimension administered by the Sales org. */
    private String dim(String name) throws Exception {
        return call("/plt_document/docdim/saveFirstDim.action", "dimName", name, "cuId", "GQ6aqPpxWXXVYyAHD5W3GU9SR1U=").getString("result");
    }

    private String subDim(String parent, String name) throws Exception {
        // Grants the administrator's person the codes 1,2, with no orgs or roles.
        return call("/plt_document/docdim/saveSubDimInfo.action", "subDimDto.pId", parent, "subDimDto.name", name,
                "personMapStr", "{\"" + ADMIN_PERSON + "\":\"1,2\"}", "orgMapStr", "{}", "roleMapStr", "{}").getString("result");
    }

    private String newTemplate(String name, String type, String bodyType) throws Exception {
        // The add form provides the id, which is returned whether or not the save succeeds.
        view("/plt_document/docsetting/template/editTemplate.action", "operType", "add");
        String id = (String) request.getAttribute("templateId");
        call("/plt_document/docsetting/template/saveTemplate.action", "operType", "add", "templateId", id, "name", name, "desc", "", "tempTypeId", type,
                "tempType", bodyType);
        return id;
    }

    private JSONObject portletSet(String id, String name, String catIds) throws Exception {
        // A name already starting with a brace passes as given; otherwise names wraps it. The
        // other fields are fixed display settings.
        return call("/plt_document/docsetting/portlet/savePortletSet.action", "id", id, "name", name.startsWith("{") ? name : names(name), "catId", catIds,
                "catName", "columns", "isIncludeSub", "1", "isShowCat", "1", "isShowAuthor", "0", "isShowDate", "1", "showRows", "5", "showColumns", "1",
                "scrollType", "0", "displayCount", "8");
    }

    private String firstChild(String area, String parent) throws Exception {
        // The first child in list order; an empty list throws.
        return call("/plt_document/doccolumn/findColomnList.action", "columnParamDto.docType", "dm", "id", parent, "areaId", area).getJSONArray("result")
                .getJSONObject(0).getString("id");
    }

    private static String value(String sql, Object... params) throws Exception {
        IRowSet rs = HostDb.query(sql, params);
        // First column of the first row as text, or null when no row matches.
        return rs.next() ? rs.getString(1) : null;
    }

    private static boolean contains(JSONArray rows, String key, String value) {
        for (int i = 0; i < rows.size(); i++) {
            // value must not be null.
            if (value.equals(rows.getJSONObject(i).getString(key))) {
                return true;
            }
        }
        return false;
    }

    private static String name(String prefix) {
        // For example, prefix Tag with seq 7 and nanoTime ending in 12345 gives Tag 7-12345. The
        // nanoTime part keeps names apart across runs on one database, and it can be negative.
        return prefix + " " + (++seq) + "-" + System.nanoTime() % 100000;
    }

    /** A name in the three languages, as the setting forms send it. */
    private static String names(String name) {
        // name goes in unescaped, so it must not contain quotes.
        return "{\"en\":\"" + name + "\",\"zh_CN\":\"" + name + "\",\"zh_TW\":\"" + name + "\"}";
    }
}
