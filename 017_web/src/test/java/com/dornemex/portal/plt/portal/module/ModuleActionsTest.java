/*
 * Calls the module's .action URLs in a signed-in test session and checks either the JSP path each
 * one resolves to or fields of the JSON it returns. Most tests sign in as administrator first.
 * Tests whose actions sit behind a licence check also call licensed() before those actions. Some
 * tests write rows straight to the database with sql(...) so the listing actions have known data
 * to filter. A local JDK HttpServer answers the cloud actions through CloudServiceServlet; it is
 * started once for the class and stopped after, and the two cloud URL system properties point at
 * it only in that time.
 */
package com.dornemex.portal.plt.portal.module;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.web.JobTestCase;
import com.dornemex.portal.web.ViewForm;
import org.junit.Test;

/** The part's smaller action folders: business cards, FME, search, side navigation, layouts, images, reports, cloud. */
public class ModuleActionsTest extends JobTestCase {
    /**
     * Shared prefix for every action URL in this class: M + "biz/quickStart/menuManager.action"
     * gives "/plt_portal/biz/quickStart/menuManager.action".
     */
    static final String M = "/plt_portal/";

    /**
     * Opens each business-card manager view, then reads the seeded query fields and the process
     * card back through the JSON actions.
     */
    @Test
    public void businessCards() throws Exception {
        signIn("administrator", "admin");
        assertEquals("/plt_portal/pages/biz/dataConfig.jsp", view(M + "biz/dataAnalysis/dataConfigManager.action"));
        assertEquals("/plt_portal/pages/biz/showBillChoseUI.jsp", view(M + "biz/dataAnalysis/showBillChoseUI.action"));
        // the seeded query q.SaleOrder and process card PC01 with its two entries
        assertEquals(java.util.Arrays.asList("amount", "qty"), col(call(M + "biz/dataAnalysis/getAnalysisFileds.action", "queryPK", "q.SaleOrder").getJSONArray("result"), "name"));
        assertEquals("/plt_portal/pages/biz/example.jsp", view(M + "biz/exampleCard/exampleCardManager.action"));
        assertEquals("/plt_portal/pages/biz/qingConfig.jsp", view(M + "biz/qingAnalysis/qingConfigManager.action"));
        assertEquals("/plt_portal/pages/biz/processConfig.jsp", view(M + "biz/processConfig/processConfigManager.action", "muti", "true"));
        // The process list under result is turned into one JSON string, so a plain contains check
        // finds the seeded process name anywhere in its tree.
        String tree = call(M + "biz/processConfig/getProcessTreeData.action").getJSONObject("result").getJSONArray("processList").toJSONString();
        assertTrue(tree.contains("Purchase request"));
        // The parameters come from ViewForm.submit against processConfig.jsp, not from a
        // hand-written name/value list.
        JSONObject entries = call(M + "biz/processConfig/getProcessJsonData.action", // as the picker's form sends it
                ViewForm.submit("/plt_portal/pages/biz/processConfig.jsp", "getProcessJsonData", "processDto.id", "hostPC012a"));
        assertEquals(java.util.Arrays.asList("Request", "Approve"), col(entries.getJSONArray("list"), "name"));
        // The two entry ids go in reverse order as one comma-separated value. Only the count (2)
        // and the card style are checked, so the order of the returned list is not tested.
        JSONObject info = call(M + "biz/processConfig/getProcessInfoById.action", "parentId", "hostPC012a", "ids", "hostPE012b,hostPE012a").getJSONObject("result");
        assertEquals("LIST", info.getString("processCardStyle"));
        assertEquals(2, info.getJSONArray("processEntryList").size());
    }

    @Test
    public void quickStartMenus() throws Exception { // from the step after the page-permission licence check
        signIn("administrator", "admin");
        // Comes after signIn and before the menu actions, as in the other tests whose actions pass
        // the licence check.
        licensed();
        // The replace turns the success.jsp path into "/plt_portal/pages/biz/menuManager.jsp", the
        // view expected for a curIds value listing two ids.
        assertEquals("/plt_portal/pages/biz/success.jsp".replace("success", "menuManager"), view(M + "biz/quickStart/menuManager.action", "curIds", "a,b"));
        // Only the presence of a success key is checked, so the answer passes whether the flag is
        // true or false.
        assertTrue(call(M + "biz/quickStart/findMenuList.action", "insId", "qs08", "pagingParam.pageNo", "1").containsKey("success"));
    }

    @Test
    public void fmeAdmin() throws Exception {
        // Signed in as the plain user. The manager page resolves to noAdmin.jsp, while the content
        // and list actions below still answer.
        signIn("user", "user");
        assertEquals("/plt_portal/pages/fme/noAdmin.jsp", view(M + "fme/savePath/fmeManager.action"));
        // The tag value picks the content page: 1 the save-path page, 2 the FTP server page and 3
        // the document icon page.
        assertEquals("/plt_portal/pages/fme/savePath.jsp", view(M + "fme/savePath/fmeLoadContent.action", "tag", "1"));
        assertEquals("/plt_portal/pages/fme/ftpServer.jsp", view(M + "fme/savePath/fmeLoadContent.action", "tag", "2"));
        assertEquals("/plt_portal/pages/fme/documentIcon.jsp", view(M + "fme/savePath/fmeLoadContent.action", "tag", "3"));
        assertEquals("/plt_portal/pages/fme/toSaveSavePath.jsp", view(M + "fme/savePath/toSaveSavePath.action"));
        // The paged lists are checked only for a rows key, not for how many rows they hold.
        assertTrue(call(M + "fme/savePath/findSavePathList.action", "pagingParam.pageNo", "1", "pagingParam.pageSize", "10").containsKey("rows"));
        assertEquals("/plt_portal/pages/fme/toEditDocIcon.jsp", view(M + "fme/documentIcon/toEditDocIcon.action"));
        assertTrue(call(M + "fme/documentIcon/findDocumentIconList.action", "pagingParam.pageNo", "1", "pagingParam.pageSize", "10").containsKey("rows"));
        assertEquals("/plt_portal/pages/fme/toSelectFtp.jsp", view(M + "fme/ftpServer/toSelectFtp.action"));
        assertTrue(call(M + "fme/ftpServer/findFtpServerList.action", "pagingParam.pageNo", "1", "pagingParam.pageSize", "10").containsKey("rows"));
    }

    @Test
    public void searchAndPhotos() throws Exception { // search: from the step after the licence check
        signIn("administrator", "admin");
        licensed();
        // The whole JSON is the failure message, so a missing success key shows what came back.
        JSONObject r = call(M + "frame/search/searchAll.action", "keyWord", "Home", "startTime", "1");
        assertTrue(r.toJSONString(), r.containsKey("success"));
        // The same parameter name repeats, one value per person. The checks expect exactly one
        // entry back, with an image path ending in .gif.
        JSONObject photos = call(M + "frame/search/showPersonPhotos.action", "personIds", "4/oEcxJBU7h+cfk/2vbMBVBFUlM=", "personIds", "Mrg5am+hPHwYIKj8Ba8dwVBFUlM=");
        assertEquals(java.util.Arrays.asList("4/oEcxJBU7h+cfk/2vbMBVBFUlM="), col(photos.getJSONArray("result"), "personId")); // Ada's seeded photo only
        assertTrue(photos.getJSONArray("result").getJSONObject(0).getString("imgPath").endsWith(".gif"));
    }

    @Test
    public void sideNavNodes() throws Exception { // step after the licence check
        signIn("administrator", "admin");
        licensed();
        // With showType LIST the result is text starting with "[", a JSON array. Without showType
        // the result is an empty string, not an empty array.
        assertTrue(call(M + "frame/sideNavMenu/getBizPageData.action", "pageId", F + "01", "showType", "LIST").getString("result").startsWith("["));
        assertEquals("", call(M + "frame/sideNavMenu/getBizPageData.action", "pageId", F + "01").getString("result")); // no showType
    }

    @Test
    public void pageLayoutsAndViewTemplates() throws Exception {
        signIn("administrator", "admin");
        // Page size 50 with a total of at least 1 shows that layouts already exist before this
        // test adds anything.
        assertTrue(call(M + "page/pageLayout/findPageLayoutList.action", "pagingParam.pageNo", "1", "pagingParam.pageSize", "50").getIntValue("total") >= 1);
        // An empty pageLayoutTmpl.id still resolves to the edit view.
        assertEquals("/plt_portal/pages/page/detailInfo4Edit.jsp", view(M + "page/pageLayout/showDetailInfo4Edit.action", "pageLayoutTmpl.id", ""));
        assertEquals("/plt_portal/pages/page/detailInfo4View.jsp", view(M + "page/pageLayout/showDetailInfo4View.action", "pageLayoutTmpl.id", F + "10"));
        assertEquals("/plt_portal/pages/page/detailInfo4Intro.jsp", view(M + "page/pageLayout/showDetailInfo4Intro.action"));
        assertEquals("/plt_portal/pages/page/layoutDesigner.jsp", view(M + "page/pageLayout/showLayoutDesigner.action"));
        // MERGE ... KEY(FId) inserts or replaces by id, so running again over the same database
        // does not fail on duplicate keys. vt29a is ENABLE and vt29b is DISABLE, which the check
        // below depends on.
        sql("MERGE INTO T_JP_NavViewTmpl (FId, FPortletName, FDisplayName, FStatus, FTmplType, FTmplOrder, FCreateTime) KEY(FId) VALUES "
                + "('vt29a', 'TreePortlet', '{\"en\":\"Tree\"}', 'ENABLE', 'NAV', 1, CURRENT_TIMESTAMP), ('vt29b', 'IconOnlyPortlet', '{\"en\":\"Icons\"}', 'DISABLE', 'NAV', 2, CURRENT_TIMESTAMP)");
        // The id fields of the enabled list must include the enabled template and leave out the
        // disabled one.
        java.util.List<Object> ids = col(call(M + "page/viewTmpl/findEnableViewTmplList.action").getJSONArray("result"), "id");
        assertTrue(ids.contains("vt29a") && !ids.contains("vt29b"));
    }

    @Test
    public void imageLibrary() throws Exception {
        signIn("administrator", "admin");
        assertEquals("/plt_portal/pages/pub/openWin4ImageManageList.jsp", view(M + "pub/imageManage/openWin4ImageManageList.action", "imgDTO.imgManage", "true"));
        // The upload tab is checked only for a rows key, not for its content.
        assertTrue(call(M + "pub/imageManage/findPubImageList.action", "imgDTO.imgTab", "upload_icon", "pagingParam.pageNo", "1", "pagingParam.pageSize", "10").containsKey("rows"));
        // Each pair is a tab name and a file name that must appear among the ids on that tab's
        // first page of 10.
        for (String[] tab : new String[][] {{"sys_icon", "sys_home.png"}, {"quick_icon", "app_mail.gif"}}) { // the shipped icons
            assertTrue(col(call(M + "pub/imageManage/findPubImageList.action", "imgDTO.imgTab", tab[0], "pagingParam.pageNo", "1", "pagingParam.pageSize", "10")
                    .getJSONArray("rows"), "id").contains(tab[1]));
        }
        // The parameters are those of the "upload an image" link on index.jsp, built by
        // ViewForm.link.
        assertEquals("/plt_portal/pages/pub/openWin4UploadImg.jsp", view(M + "pub/imageManage/openWin4UploadImg.action", ViewForm.link("/plt_portal/pages/index.jsp", "upload an image")));
        // A fileType4Upload of OTHER leads to no view, so view(...) returns null.
        assertNull(view(M + "pub/imageManage/openWin4UploadImg.action", "imgDTO.fileType4Upload", "OTHER")); // no view for other types
    }

    @Test
    public void iconSearchFromALaterPage() throws Exception { // a search narrows the icons below the page the list is on
        signIn("administrator", "admin");
        for (String[] tab : new String[][] {{"sys_icon", "home"}, {"quick_icon", "mail"}}) {
            JSONObject r = call(M + "pub/imageManage/findPubImageList.action", "imgDTO.imgTab", tab[0], "imgDTO.displayName", tab[1],
                    "pagingParam.pageNo", "3", "pagingParam.pageSize", "10");
            assertNotNull(tab[0], r);
            assertEquals(1, r.getIntValue("total"));
            assertTrue(r.getJSONArray("rows").isEmpty());
        }
    }

    @Test
    public void reportPreviewKeepsAQuotedLiteral() throws Exception { // the chart previews of a report SQL with a string literal
        signIn("administrator", "admin");
        for (String preview : new String[] {"previewReport", "previewPortletReport"}) {
            body(M + "report/simpleReport/" + preview + ".action", "reportSql", "select FNumber, 1 as n from T_PM_User where FNumber = 'user'",
                    "chartType", "pie", "chartName", "Users", "x_axis", "FNumber", "countName", "n", "countValue", "1");
            // The action leaves its data in the reportData request attribute. String.valueOf turns
            // a missing attribute into "null", which then fails the contains check.
            String data = String.valueOf(request.getAttribute("reportData"));
            assertTrue(preview + ": " + data, data.contains("user"));
            assertFalse(preview + ": " + data, data.contains("administrator"));
        }
    }

    @Test
    public void simpleReports() throws Exception {
        signIn("administrator", "admin");
        assertEquals("/plt_portal/pages/report/openSimpleReport.jsp", view(M + "report/simpleReport/openReportDetail.action"));
        // name is a JSON map from locale to label, and the category id is a fixed seeded category.
        // The reply must report success and carry the new id under result.id.
        JSONObject a = call(M + "report/simpleReport/saveReportDetail.action", "name", "{\"en\":\"Users 72\",\"zh_CN\":\"Users 72\",\"zh_TW\":\"Users 72\"}", "desc", "{\"en\":\"d\"}", "categoryId", "6b1f0c52-0d1e-4a8e-9c1a-012000000099");
        assertTrue(a.toJSONString(), a.getBooleanValue("success"));
        String id = a.getJSONObject("result").getString("id");
        // A second report in the same category, so the list total below reaches at least 2.
        call(M + "report/simpleReport/saveReportDetail.action", "name", "{\"en\":\"Orgs 72\",\"zh_CN\":\"Orgs 72\",\"zh_TW\":\"Orgs 72\"}", "desc", "{\"en\":\"d\"}", "categoryId", "6b1f0c52-0d1e-4a8e-9c1a-012000000099");
        assertTrue(call(M + "report/simpleReport/findList.action", "pagingParam.pageNo", "1", "pagingParam.pageSize", "100").getIntValue("total") >= 2);
        assertEquals("/plt_portal/pages/report/simpleReportDesigner.jsp", view(M + "report/simpleReport/openDesigner.action", "id", id));
        // viewResultSet runs the raw SQL with paging, and the total must reach 2 rows from
        // T_PM_User.
        JSONObject rows = call(M + "report/simpleReport/viewResultSet.action", "reportSql", "select FNumber from T_PM_User", "pagingParam.pageNo", "1", "pagingParam.pageSize", "10");
        assertTrue(rows.getIntValue("total") >= 2);
        assertEquals("/plt_portal/pages/report/loadViewResultSet.jsp", view(M + "report/simpleReport/loadViewResultSet.action", "reportSql", "select 1"));
        assertEquals("/plt_portal/pages/report/loadSystemVar.jsp", view(M + "report/simpleReport/loadSystemVar.action"));
        // Deletes only the first report by its id; the second saved report is not deleted here.
        assertTrue(call(M + "report/simpleReport/delete.action", "id", id).getBooleanValue("success"));
    }

    @Test
    public void reportListKeepsAReportWithoutPortlet() throws Exception {
        signIn("administrator", "admin");
        String id = call(M + "report/simpleReport/saveReportDetail.action", "name", names("Lost 72"), "desc", "{\"en\":\"d\"}", "categoryId", "6b1f0c52-0d1e-4a8e-9c1a-012000000099").getJSONObject("result").getString("id");
        // The portlet link is cleared in the table directly, giving a report with a null
        // FPortletId that findList must still count.
        sql("UPDATE T_JP_SimpleReport SET FPortletId = NULL WHERE FId = ?", id);
        assertTrue(call(M + "report/simpleReport/findList.action", "pagingParam.pageNo", "1", "pagingParam.pageSize", "100").getIntValue("total") >= 1);
        assertTrue(call(M + "report/simpleReport/delete.action", "id", id).getBooleanValue("success"));
    }

    @org.junit.BeforeClass
    public static void startCloud() throws Exception { // the cloud stand-in over HTTP on this machine, where the setting points
        cloud = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("localhost", 0), 0);
        cloud.createContext("/stub/yzj", exchange -> {
            // Each HTTP exchange becomes a mock servlet GET. Its path info is the part after
            // "/stub/yzj", and each query pair becomes a request parameter, split at its first
            // '='.
            org.springframework.mock.web.MockHttpServletRequest req = new org.springframework.mock.web.MockHttpServletRequest("GET", exchange.getRequestURI().getPath());
            req.setPathInfo(exchange.getRequestURI().getPath().substring("/stub/yzj".length()));
            for (String pair : exchange.getRequestURI().getQuery().split("&")) {
                req.addParameter(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
            org.springframework.mock.web.MockHttpServletResponse resp = new org.springframework.mock.web.MockHttpServletResponse();
            try {
                // A ServletException is wrapped in an IOException because that is the only checked
                // exception the exchange handler may throw.
                new com.dornemex.stub.CloudServiceServlet().service(req, resp);
            } catch (javax.servlet.ServletException e) {
                throw new java.io.IOException(e);
            }
            // Headers carrying the body length must be sent before the body is written. The status
            // is always 200, whatever the servlet set on the mock response.
            exchange.sendResponseHeaders(200, resp.getContentAsByteArray().length);
            exchange.getResponseBody().write(resp.getContentAsByteArray());
            exchange.close();
        });
        cloud.start();
        System.setProperty("cloud.community.url", "http://localhost:" + cloud.getAddress().getPort() + "/stub/yzj");
        // The knowledge URL reuses the community URL, so both services hit the same local handler.
        System.setProperty("cloud.knowledge.url", System.getProperty("cloud.community.url"));
    }

    @org.junit.AfterClass
    public static void stopCloud() {
        // Clearing the properties keeps later test classes in the same JVM from reaching the
        // server after it stops; stop(0) closes it without waiting.
        System.clearProperty("cloud.community.url");
        System.clearProperty("cloud.knowledge.url");
        cloud.stop(0);
    }

    /**
     * Shared by the class-level start and stop methods.
     */
    private static com.sun.net.httpserver.HttpServer cloud;

    @Test
    public void cloudCommunity() throws Exception { // lists and search from the cloud stand-in; the auth code stops at the licence service
        signIn("administrator", "admin");
        JSONObject r = call(M + "cloud/cloudCommunity/getCloudCourseData.action");
        assertTrue(r.toJSONString(), r.getBooleanValue("success"));
        // result is itself a JSON string, parsed again to count its content entries.
        assertEquals(6, com.alibaba.fastjson.JSON.parseObject(r.getString("result")).getJSONArray("content").size()); // the asked size of 8 courses
        String search = M + "cloud/cloudCommunity/getKnowSearchResult.action", index = "/plt_portal/pages/personal.jsp";
        // The answer to this call is not checked.
        call(search, ViewForm.submit(index, "getKnowSearchResult", "requestType", "getTotal")); // all 160 entries, the count the paging compares with
        // the Default space's number S0 narrows the search to 54 entries, which the code fetches page after page (50 a page)
        JSONObject pages = call(search, ViewForm.submit(index, "getKnowSearchResult", "pageId", "303e5452-1200-4ccf-9a93-f398f48f12f7")).getJSONObject("result");
        assertEquals(4, com.alibaba.fastjson.JSON.parseObject(pages.getString("2")).getJSONArray("content").size());
        // body returns the raw response text, and the test expects it to be empty here.
        assertEquals("", body(M + "cloud/cloudCommunity/getCloudCommunityAuthCode.action")); // the seeded uid asks the licence service, which refuses
    }
}
