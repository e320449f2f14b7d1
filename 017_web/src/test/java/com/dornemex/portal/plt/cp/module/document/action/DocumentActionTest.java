/*
 * Exercises the document-centre actions on a small area built by area(prefix). The tests cover the
 * administrator's personal lists, the centre tree and counts, detail calls, borrowing, likes,
 * bookmarks and recommendations, the read-history export and the portlet feed. Each test passes
 * its own prefix, so the rows it seeds carry distinct ids. list() appends paging to any action
 * call and ids() pulls the id column from its rows. service() and host() give direct access to the
 * document service and the host context for checks the actions cannot show.
 */
package com.dornemex.portal.plt.cp.module.document.action;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dornemex.bos.Context;
import com.dornemex.portal.plt.cp.CpCase;
import com.dornemex.portal.plt.cp.module.document.service.DocumentService;
import java.sql.Timestamp;
import java.util.List;
import org.junit.Test;

public class DocumentActionTest extends CpCase {
    static final String D = "/plt_cp/document/", NO_LICENCE = "/plt_cp/fragments/error/noLicense.jsp";

    /** Area p-area, category p-c1 (4,5,8 for Ada) and its child p-c2 (4); documents p-d1 in c1, p-d2 in c2 (granted itself too), p-d3 a draft. */
    private static void area(String p) throws Exception {
        // The area's name and number are both the prefix.
        sql("INSERT INTO T_DM_DocArea (FID, FName_l2, FNumber, FIndex, FState) VALUES (?, ?, ?, 1, 1)", p + "-area", p, p);
        // The child's long number joins the parent's and child's numbers with '!'; for prefix cp10
        // it is "cp10!cp102", which places c2 under c1.
        sql("INSERT INTO T_DM_Category (FID, FName_l2, FNumber, FLongNumber, FLevel, FIsLeaf, FState, FDocAreaID, FIndex) VALUES (?, 'Policies', ?, ?,"
                + " 1, 0, 1, ?, 1), (?, 'HR', ?, ?, 2, 1, 1, ?, 1)", p + "-c1", p, p, p + "-area", p + "-c2", p + "2", p + "!" + p + "2", p + "-area");
        // Category grants for the administrator: 4,5,8 on c1 and 4 on c2, stored as comma lists.
        sql("INSERT INTO T_DM_CategoryPerson (FID, FParentID, FPersonID, FPermList) VALUES (?, ?, ?, '4,5,8'), (?, ?, ?, '4')",
                p + "-cp1", p + "-c1", ADMIN_PERSON, p + "-cp2", p + "-c2", ADMIN_PERSON);
        // Document i is placed in c2 when i is 2 and in c1 otherwise. d3 gets FState 0, which
        // makes it the draft. The issue month rises with i, so d3 is latest, then d2, then d1, and
        // every create time is the zero timestamp.
        for (int i = 1; i <= 3; i++) {
            sql("INSERT INTO T_DM_Document (FID, FTitle, FCreatePersonId, FAuthorID, FCategoryID, FState, FWFState, FisHistory, FIssueTime, FCreateTime,"
                    + " FContentType) VALUES (?, ?, ?, ?, ?, ?, 3, 0, ?, ?, '1')", p + "-d" + i, p + " doc" + i, ADMIN_PERSON, ADMIN_PERSON,
                    p + (i == 2 ? "-c2" : "-c1"), i == 3 ? 0 : 1, Timestamp.valueOf("2024-0" + i + "-01 10:00:00"), new Timestamp(0));
        }
        // A direct grant of 4 on d2 for the administrator, which is why d2 alone appears in
        // findMySpecialList.
        sql("INSERT INTO T_DM_DocumentPerson (FID, FParentID, FPersonID, FPermList) VALUES (?, ?, ?, '4')", p + "-dp", p + "-d2", ADMIN_PERSON);
    }

    private JSONObject list(String method, String... params) throws Exception {
        // copyOf pads the caller's pairs with four nulls, and arraycopy fills them with pageNo 1
        // and pageSize 20, so callers pass only their own name and value pairs.
        String[] all = java.util.Arrays.copyOf(params, params.length + 4);
        System.arraycopy(new String[] {"pageNo", "1", "pageSize", "20"}, 0, all, params.length, 4);
        return call(D + method + ".action", all);
    }

    private List<Object> ids(String method, String... params) throws Exception {
        return col(list(method, params).getJSONArray("rows"), "id");
    }

    /**
     * The document service is taken from the Spring context by the bean name documentService, not
     * through a static getInstance as the content services are.
     */
    private DocumentService service() {
        return (DocumentService) applicationContext.getBean("documentService");
    }

    /**
     * Service methods take the host Context, which the portal context keeps in its metadata under
     * eas_context.
     */
    private Context host() {
        return (Context) ctx().getMetaInfo().get("eas_context");
    }

    @Test
    public void myDocuments() throws Exception {
        area("cp09");
        // Read notes exist for d1 and for the draft d3, but only d1 comes back from
        // findMyReadList, so the draft is left out.
        sql("INSERT INTO t_dm_docreadnote (FID, FReaderId, FReadDocumentId) VALUES ('cp09-r1', ?, 'cp09-d1'), ('cp09-r2', ?, 'cp09-d3')", ADMIN_PERSON, ADMIN_PERSON);
        admin();
        assertEquals(asList("cp09-d2"), ids("findMySpecialList"));
        assertEquals(asList("cp09-d1"), ids("findMyReadList"));
        call(D + "addDocumentBookMark.action", "docId", "cp09-d1");
        call(D + "addDocumentBookMark.action", "docId", "cp09-d2");
        // Both d1 and d2 are bookmarked, and searchText "doc2" narrows the list to d2 by its
        // title.
        assertEquals(asList("cp09-d2"), ids("findMyBookMarkList", "searchText", "doc2"));
        call(D + "addDocumentBorrow.action", "docId", "cp09-d2", "borrowDay", "2", "borrowHour", "0", "borrowReason", "audit");
        assertEquals(asList("cp09-d2"), ids("findMyBorrowedList"));
        // Recommending d1 to the ordinary user shows that user as sendTo on the administrator's
        // send list. After signing in as that user, d1 is on the receive list.
        call(D + "addDocumentRecommend.action", "docId", "cp09-d1", "personIds", USER_PERSON);
        assertEquals("Uli User", list("findMySendList").getJSONArray("rows").getJSONObject(0).get("sendTo"));
        assertEquals("/plt_cp/pages/document/loadMyRead.jsp", view(D + "loadMyRead.action"));
        signIn("user", "user");
        assertEquals(asList("cp09-d1"), ids("findMyReceiveList", "searchText", "cp09"));
    }

    @Test
    public void centre() throws Exception {
        area("cp10");
        admin();
        // Without the licence the centre page forwards to the no-licence page, yet the service
        // still answers the enterprise document name.
        assertEquals(NO_LICENCE, view(D + "loadDocumentList.action"));
        assertNotNull(service().getEnterpriseDocName(host()));
        // Without an id the tree lists the areas the user may see. The ordinary user holds no
        // grant, so this area is missing from that user's tree.
        assertTrue(col(JSON.parseArray(body(D + "findDmLeftTree.action")), "id").contains("cp10-area"));
        // Opened by area id with type docarea, the tree returns both categories, the child before
        // the parent.
        assertEquals(asList("cp10-c2", "cp10-c1"), col(JSON.parseArray(body(D + "findDmLeftTree.action", "id", "cp10-area", "type", "docarea")), "id"));
        // The area total is 2 because the draft d3 is left out. The c1 total is also 2, which
        // counts d1 together with its child's d2.
        assertEquals(2, list("findDocsList", "categoryId", "cp10-area", "type", "docarea").getIntValue("total"));
        assertEquals(2, list("findDocsList", "categoryId", "cp10-c1").getIntValue("total"));
        assertEquals("HR", call(D + "findCategoryName.action", "categoryId", "cp10-c2").get("categoryName"));
        signIn("user", "user");
        assertFalse(col(JSON.parseArray(body(D + "findDmLeftTree.action")), "id").contains("cp10-area"));
    }

    @Test
    public void detail() throws Exception {
        area("cp11");
        // d1 is tagged "travel,cost" and d2 "cost", so d2 is the only document sharing a tag with
        // d1.
        sql("UPDATE T_DM_Document SET FTag = CASEWHEN(FID = 'cp11-d1', 'travel,cost', 'cost') WHERE FID IN ('cp11-d1', 'cp11-d2')");
        admin();
        assertEquals(NO_LICENCE, view(D + "viewDocument.action", "docId", "cp11-d1"));
        assertEquals("4,5,8,4", call(D + "getDocPermissions.action", "docId", "cp11-d1").get("perms"));
        sql("INSERT INTO T_DM_DocumentPerson (FID, FParentID, FPersonID, FPermList) VALUES ('cp11-dp2', 'cp11-d2', ?, '5')", ADMIN_PERSON);
        assertEquals("4,5,4", call(D + "getDocPermissions.action", "docId", "cp11-d2").get("perms")); // every grant on the document counts
        // d2 has the same author as d1, so it is listed among the author's documents.
        assertTrue(col(call(D + "getAuthorDocs.action", "docId", "cp11-d1").getJSONArray("params"), "id").contains("cp11-d2"));
        assertEquals(asList("cp11-d2"), col(ok(D + "getDocTagContent.action", "docId", "cp11-d1").getJSONArray("result"), "id"));
        assertTrue(col(ok(D + "getAuthorOtherContent.action", "docId", "cp11-d1").getJSONArray("result"), "id").contains("cp11-d2"));
        assertEquals(false, ok(D + "isConvertFinish.action", "flashFileId", "cp11-d1", "createTime", "2024-02-01").get("result"));
        assertEquals("cp11 doc1", service().getDocumentById(host(), "cp11-d1").getTitle());
        // Adding a read note returns 1, and d1 then shows up on the read list filtered by the
        // prefix.
        assertEquals(1, service().addDocumentReadNote(host(), "cp11-d1"));
        assertEquals(asList("cp11-d1"), ids("findMyReadList", "searchText", "cp11"));
    }

    @Test
    public void borrow() throws Exception {
        area("cp12");
        admin();
        assertEquals("/plt_cp/pages/document/loadDocumentBorrow.jsp", view(D + "loadDocumentBorrow.action", "docId", "cp12-d1"));
        // Before any borrow the last-borrow check returns true.
        assertEquals(true, ok(D + "checkLastBorrowedState.action", "docId", "cp12-d1").get("result"));
        call(D + "addDocumentBorrow.action", "docId", "cp12-d1", "borrowDay", "1", "borrowHour", "4", "borrowReason", "audit");
        JSONObject b = list("findBorrowedListByDocId", "docId", "cp12-d1").getJSONArray("rows").getJSONObject(0);
        assertEquals("1", b.get("state"));
        // borrowDay and borrowHour are stored together as "day#hour", so a borrow of 1 day and 4
        // hours reads back as "1#4".
        assertEquals("1#4", b.get("borrowTime"));
        // The first borrow is back-dated and c1 is given a borrow process. A second request then
        // starts exactly one instance of that process, and the last-borrow check turns false.
        sql("UPDATE t_dm_documentborrow SET FCreateTime = TIMESTAMP '2024-01-01 00:00:00' WHERE FDocumentId = 'cp12-d1'");
        sql("UPDATE T_DM_Category SET FWfBorrowProcess = 'cp12-proc' WHERE FID = 'cp12-c1'");
        call(D + "addDocumentBorrow.action", "docId", "cp12-d1", "borrowDay", "3", "borrowHour", "0", "borrowReason", "again");
        assertEquals(false, ok(D + "checkLastBorrowedState.action", "docId", "cp12-d1").get("result"));
        assertEquals(1, count("SELECT COUNT(*) FROM T_WFR_ProcInst WHERE FProcDefID = 'cp12-proc'"));
    }

    @Test
    public void likeBookmarkShare() throws Exception {
        area("cp13");
        admin();
        // The second commend by the same user takes the like back, so the count goes from 1 to 0.
        assertEquals(1, call(D + "addDocumentCommend.action", "docId", "cp13-d1").getIntValue("commendCount"));
        assertEquals(0, call(D + "addDocumentCommend.action", "docId", "cp13-d1").getIntValue("commendCount"));
        call(D + "addDocumentBookMark.action", "docId", "cp13-d1");
        assertTrue(service().isDocumentBookMarked(host(), "cp13-d1"));
        call(D + "cancelDocumentBookMark.action", "docId", "cp13-d1");
        assertFalse(service().isDocumentBookMarked(host(), "cp13-d1"));
        assertEquals("/plt_cp/pages/document/loadDocumentRecommend.jsp", view(D + "loadDocumentRecommend.action", "docId", "cp13-d1"));
        // personIds is split on commas, and an entry row is stored for each id, the unknown one
        // included, giving 2 rows for the document. An empty list gets an empty body back.
        assertEquals(true, call(D + "addDocumentRecommend.action", "docId", "cp13-d1", "personIds", USER_PERSON + ",cp13-nobody").get("result"));
        assertEquals(2, count("SELECT COUNT(*) FROM t_dm_documentrecommendentry e JOIN t_dm_documentrecommend r ON r.FID = e.FParentId WHERE r.FDocId = 'cp13-d1'"));
        assertEquals("", body(D + "addDocumentRecommend.action", "docId", "cp13-d1", "personIds", ""));
    }

    @Test
    public void readHistory() throws Exception { // reads the CM reader table
        // Two reader rows for the same content, the second read the later.
        sql("INSERT INTO T_CM_Reader (FID, FContentID, FReader, FReaderDep, FReadTime) VALUES ('cp14-r1', 'cp14-doc', 'Ada Admin', 'Dornemex', "
                + "TIMESTAMP '2024-05-01 09:30:00'), ('cp14-r2', 'cp14-doc', 'Uli User', 'Sales', TIMESTAMP '2024-05-02 11:00:00')");
        admin();
        assertEquals("/plt_cp/pages/document/documentReadHistoryManager.jsp", view(D + "documentReadHistoryManager.action", "id", "cp14-doc"));
        // Paging here uses pagingParam.pageNo and pagingParam.pageSize. With a page size of 1 the
        // total still counts both rows. The single row shown is the later read, formatted to the
        // minute.
        JSONObject page = call(D + "queryDocumentHistory.action", "id", "cp14-doc", "pagingParam.pageNo", "1", "pagingParam.pageSize", "1");
        assertEquals(2, page.getIntValue("total"));
        assertEquals("2024-05-02 11:00", page.getJSONArray("rows").getJSONObject(0).get("readTime"));
        // The export writes an HSSF workbook to the response. getLastRowNum is zero-based, so 2
        // means three rows: one above the two readers.
        body(D + "exportReadHistory.action", "id", "cp14-doc");
        assertEquals(2, new org.apache.poi.hssf.usermodel.HSSFWorkbook(new java.io.ByteArrayInputStream(response.getContentAsByteArray()))
                .getSheetAt(0).getLastRowNum());
    }

    @Test
    public void portlet() throws Exception {
        area("cp15");
        // Portlet set cp15-ps links both categories, while cp15-empty links only a category id
        // that has no row.
        sql("INSERT INTO T_DM_PortletSetCat (FId, FParentID, FCategoryID) VALUES ('cp15-1', 'cp15-ps', 'cp15-c1'), ('cp15-2', 'cp15-ps', 'cp15-c2'),"
                + " ('cp15-3', 'cp15-empty', 'cp15-gone')");
        admin();
        // cp15-ps yields d1 and d2 with the draft left out, and cp15-empty yields the "nodata"
        // marker instead of rows.
        assertEquals(2, list("findPortletDocsList", "pId", "cp15-ps").getIntValue("total"));
        assertEquals("nodata", list("findPortletDocsList", "pId", "cp15-empty").get("data"));
        newRequest();
        // A quote in pId is placed both in the raw query string and in the parameters. The action
        // then forwards to the portlet error page instead of listing.
        request.setQueryString("pId=cp15-ps%27&pageNo=1&pageSize=5");
        params("pId", "cp15-ps'", "pageNo", "1", "pageSize", "5");
        executeAction(D + "findPortletDocsList.action");
        assertEquals("/cp/common/portletErr.jsp", response.getForwardedUrl());
        assertEquals(false, call(D + "findPortletDocsAttr.action", "pId", "cp15-ps").get("result"));
        JSONObject person = call(D + "checkIsPerson.action");
        assertEquals(true, person.get("isPerson"));
        assertEquals(false, person.get("result"));
        // All three documents are published and pinned with a window from the zero timestamp to
        // far ahead. This brings the former draft into the feed, so the row count rises from 2 to
        // 3.
        sql("UPDATE T_DM_Document SET FState = 1, FIsTop = '1', FDocSerialNO = '2', FTopStartTime = ?, FTopEndTime = ? WHERE FID LIKE 'cp15-d%'",
                new Timestamp(0), Timestamp.valueOf("2999-01-01 00:00:00"));
        assertEquals(3, list("findPortletDocsList", "pId", "cp15-ps").getJSONArray("rows").size()); // all three pinned at place 2
    }
}
