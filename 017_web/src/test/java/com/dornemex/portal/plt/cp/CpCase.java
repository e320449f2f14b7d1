package com.dornemex.portal.plt.cp;

import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.web.JobTestCase;
import java.util.Arrays;
import javax.servlet.Servlet;
import org.springframework.mock.web.MockHttpServletResponse;

/** Input rows and short forms of the content-portal (006) tests; ids made here are unique in the JVM. */
public abstract class CpCase extends JobTestCase {
    protected static final String ADMIN_PERSON = "4/oEcxJBU7h+cfk/2vbMBVBFUlM=", USER_PERSON = "Mrg5am+hPHwYIKj8Ba8dwVBFUlM=",
            CU = "RZN7j0zyTjkvSKyZgr4FTk9SR1U=", SALES = "GQ6aqPpxWXXVYyAHD5W3GU9SR1U=", SET = "/plt_cp/setting/";
    /**
     * Page 1 of 10 rows, put in front of the caller's pairs by page().
     */
    protected static final String[] PAGE = {"pagingParam.pageNo", "1", "pagingParam.pageSize", "10"};
    /**
     * Static, so every subclass in the JVM shares it and each column() call takes the next number.
     */
    private static int classes;

    protected static String uuid(String type) {
        return BOSUuid.create(type).toString();
    }

    /** An effective CM column of the type (10 common, 50 attachment, 60 picture ...) with one class; returns {column, class}. */
    protected static String[] column(String name, int type) throws Exception {
        // The counter is raised before use, so the first call numbers its class 901000 and the
        // second 902000.
        String col = uuid("CMCL"), cls = uuid("CMCS"), number = "" + (900000 + 1000 * ++classes);
        // numbers 1000 apart: 005 numbers a new class one above the newest, which may be one of these (all made "in 2000")
        sql("INSERT INTO T_CM_Column (FID, FName_l2, FColumnType, FEffect, FControlUnitID, FCuFilter, FInNewPortlet) VALUES (?, ?, ?, 1, ?, 0, 1)",
                col, name, type, CU);
        sql("INSERT INTO T_CM_Class (FID, FNumber, FName_l2, FColumnID, FLevel, FLongNumber, FIsLeaf, FControlUnitID, FCreateTime) VALUES"
                + " (?, ?, 'K', ?, 1, ?, 1, ?, TIMESTAMP '2000-01-01 00:00:00')", cls, number, col, number, CU);
        return new String[] {col, cls};
    }

    /** A published HTML content of the column by the administrator; returns its id. */
    protected static String content(String[] column, String title) throws Exception {
        String id = uuid("CMCT");
        sql("INSERT INTO T_CM_Content (FID, FTitle, FKeyword, FSummary, FClassID, FColumnID, FStatus, FSource, FContentType, FCanCopy, FIsComment,"
                + " FIsRoleControl, FClicks, FControlUnitID, FCreatorID, FCreateTime, FLastUpdateTime) VALUES (?, ?, 'kw', ?, ?, ?, 2, 1, 1, 1, 1, 0, 0,"
                + " ?, ?, CURRENT_TIMESTAMP, CURRENT_TIMESTAMP)", id, title, "sum " + title, column[1], column[0], CU, ADMIN);
        return id;
    }

    /** An attachment with the bytes, linked to the business object. */
    protected static void attach(String attachment, String bo, String name, String ext, byte[] data) throws Exception {
        sql("INSERT INTO T_BAS_Attachment (FID, FName_l2, FSimpleName, FSize, FFile, FCreateTime, FLastUpdateTime) VALUES (?, ?, ?, ?, ?,"
                + " CURRENT_TIMESTAMP, CURRENT_TIMESTAMP)", attachment, name, ext, "" + data.length, data);
        // bo may be a content id or the file id kept in a content's FFile. The tests link
        // attachments both ways.
        sql("INSERT INTO T_BAS_BoAttchAsso (FID, FBoID, FAttachmentID) VALUES (?, ?, ?)", id("cp-asso"), bo, attachment);
    }

    /** The seal file the signing client posts to /plt_cp/handleStamp before a seal stored on the server is saved. */
    public void sealFile(String id) throws Exception {
        // A one-byte file is enough. The servlet is called directly with the save-seal pair.
        multipart("/plt_cp/handleStamp", new com.dornemex.portal.plt.cp.module.setting.servlet.HandleStamp(), "SIGNSFILE", new byte[] {1},
                "id", id, "saveType", "saveSeal");
    }

    /** Posts a multipart form with the file as the field: to the servlet (pairs as request parameters) or, with none, to the action
     *  of the uri through Struts' upload handling (pairs as form fields). */
    public void multipart(String uri, Servlet servlet, String field, byte[] file, String... pairs) throws Exception {
        // A fresh request comes first, so parameters of an earlier call do not reach this post.
        newRequest();
        if (servlet != null) {
            params(pairs);
        }
        // The file always goes as f.png of type image/png. For a servlet the pairs are already
        // parameters, so no form fields go with it.
        postMultipart(uri, servlet, field, "f.png", "image/png", file, servlet != null ? new String[0] : pairs);
    }

    public MockHttpServletResponse response() {
        return response;
    }

    /** call(..) for the helpers other test classes share. */
    public JSONObject run(String uri, String... params) throws Exception {
        return call(uri, params);
    }

    protected void admin() throws Exception {
        signIn("administrator", "admin");
    }

    protected PortalContext ctx() {
        return portalContext();
    }

    protected JSONObject ok(String uri, String... params) throws Exception {
        JSONObject r = call(uri, params);
        // The whole answer is the failure message, so a failed call shows what the server said.
        assertTrue(r.toString(), r.getBooleanValue("success"));
        return r;
    }

    /** The paged list of an action (pagingParam page 1 of 10, then the pairs). */
    protected JSONObject page(String uri, String... params) throws Exception {
        // page("x", "a", "1") sends pagingParam.pageNo 1, pagingParam.pageSize 10, then a 1.
        String[] all = Arrays.copyOf(PAGE, PAGE.length + params.length);
        System.arraycopy(params, 0, all, PAGE.length, params.length);
        return call(uri, all);
    }
}
