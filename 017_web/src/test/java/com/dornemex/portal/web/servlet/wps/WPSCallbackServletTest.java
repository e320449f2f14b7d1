/*
 * Drives the WPS callback servlet through a whole edit round, with a signed-in administrator and
 * an attachment inserted by SQL. The token is first fetched from the token endpoint inside that
 * session and kept in a field. wps() then sends each later call without the session, carrying only
 * that token in a header. The tests follow file info, permission, download, upload, version list
 * and user list, then check the stored bytes and the history rows. Other tests show that a token
 * the server did not sign raises SecurityException, and that a path holding script markup is
 * redirected.
 */
package com.dornemex.portal.web.servlet.wps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.web.PortalTestCase;
import com.dornemex.stub.HostDb;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/** The WPS web-office callbacks for editing an attachment. */
public class WPSCallbackServletTest extends PortalTestCase {
    private static final String FILES = "/portal/wpsToEASServlet/v3/3rd/files/";
    /**
     * Set by each test before the first wps() call, because wps() copies it into the
     * X-Weboffice-Token header.
     */
    private String token;

    /** A call of the WPS server: no portal session, the token in X-Weboffice-Token. */
    private String wps(String method, String path) throws Exception {
        // A fresh request built for each call carries no session, so only the token header can
        // identify the user.
        request = new MockHttpServletRequest(servletContext, method, FILES + path);
        request.addHeader("X-Weboffice-Token", token);
        response = new MockHttpServletResponse();
        serve(new WPSCallbackServlet(), true);
        return new String(response.getContentAsByteArray(), "UTF-8");
    }

    @Test
    public void openEditSaveAndListVersions() throws Exception {
        String att = BOSUuid.create("F4AF").toString();
        // The file id is the attachment id with '/', '+' and '=' turned into _2F, _2B and _3D,
        // plus _status_EDIT. For example, "a/b=" becomes "a_2Fb_3D_status_EDIT".
        String file = att.replace("/", "_2F").replace("+", "_2B").replace("=", "_3D") + "_status_EDIT";
        sql("INSERT INTO T_BAS_Attachment (FID, FName_l2, FSimpleName, FSizeInByte, FFile, FCreateTime, FLastUpdateTime, FLastUpdateUserID) "
                + "VALUES (?, 'memo', 'txt', 2, ?, CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, ?)", att, "v1".getBytes(), ADMIN_ID);
        sql("INSERT INTO T_BAS_BoAttchAsso (FID, FBoID, FAttachmentID) VALUES (?, 't017-bo-w', ?)", BOSUuid.create("172F").toString(), att);
        signIn("administrator", "admin");
        request.setRequestURI(FILES + "token");
        serve(new WPSCallbackServlet(), true);
        // This call still runs in the signed-in session, and its code field becomes the token for
        // every later callback.
        token = JSON.parseObject(response.getContentAsString()).getString("code");

        JSONObject info = JSON.parseObject(wps("GET", file)).getJSONObject("data");
        assertEquals("memo.txt", info.getString("name"));
        assertEquals(file, info.getString("id"));
        assertEquals(1, JSON.parseObject(wps("GET", file + "/permission")).getJSONObject("data").getIntValue("update"));
        // The same attachment with _status_VIEW is expected to report update 0, while EDIT reports
        // 1.
        assertEquals(0, JSON.parseObject(wps("GET", file.replace("EDIT", "VIEW") + "/permission")).getJSONObject("data").getIntValue("update"));
        String url = JSON.parseObject(wps("GET", file + "/download")).getJSONObject("data").getString("url");
        // The URL ends with the id without its status suffix, then "||", then the token.
        assertTrue(url.endsWith("getFileDownloadWithId/" + file.replace("_status_EDIT", "") + "||" + token));

        response = new MockHttpServletResponse(); // the file behind that url (the token may hold a '/', so not as a path)
        // 22 is the length of "getFileDownloadWithId/", so the substring is the id, "||" and the
        // token.
        new WPSCallbackServlet().getFileDownloadWithPathId(url.substring(url.lastIndexOf("getFileDownloadWithId/") + 22), request, response);
        assertEquals("v1", response.getContentAsString());

        request = new MockHttpServletRequest(servletContext, "POST", FILES + file + "/upload");
        request.addHeader("X-Weboffice-Token", token);
        request.setContentType("multipart/form-data; boundary=B1");
        request.setContent(("--B1\r\nContent-Disposition: form-data; name=\"file\"; filename=\"memo.txt\"\r\n\r\nv2\r\n--B1--\r\n").getBytes());
        response = new MockHttpServletResponse();
        serve(new WPSCallbackServlet(), true);
        // The first upload reports version 1. The history row keeps the old bytes v1 in a separate
        // attachment, and the original attachment now holds v2.
        assertEquals(1, JSON.parseObject(response.getContentAsString()).getJSONObject("data").getIntValue("version"));
        IRowSet rs = HostDb.query("SELECT a.FFile, h.FVersion FROM T_BAS_AttachmentWPSHistroy h JOIN T_BAS_Attachment a ON a.FID = h.FAttachmentID WHERE h.FParentAttachmentID = ?", att);
        assertTrue(rs.next());
        assertEquals("v1", new String(rs.getBytes("FFile")));
        assertTrue(HostDb.query("SELECT 1 FROM T_BAS_Attachment WHERE FID = ? AND FFile = ?", att, "v2".getBytes()).next());

        // After one upload there is exactly one version, and version 1 keeps the attachment's
        // name.
        assertEquals(1, JSON.parseObject(wps("GET", file + "/versions")).getJSONArray("data").size());
        assertEquals("memo.txt", JSON.parseObject(wps("GET", file + "/versions/1")).getJSONObject("data").getString("name"));
        assertTrue(JSON.parseObject(wps("GET", file + "/versions/1/download")).getJSONObject("data").getString("url").contains("getFileDownloadWithId/"));
        assertTrue(wps("GET", "users").contains("Ada Admin"));
    }

    @Test
    public void versionDownloadUrlEncodesTheVersionId() throws Exception {
        // The old version's id holds '/', '+' and '=' so that the download URL must encode all
        // three.
        String att = "t017-wps-parent", old = "t017/old+v1=";
        for (String id : new String[] {att, old}) {
            sql("INSERT INTO T_BAS_Attachment (FID, FName_l2, FSimpleName, FSizeInByte, FFile, FCreateTime, FLastUpdateTime, FLastUpdateUserID) "
                    + "VALUES (?, 'memo', 'txt', 2, ?, CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, ?)", id, id.getBytes(), ADMIN_ID);
            sql("INSERT INTO T_BAS_BoAttchAsso (FID, FBoID, FAttachmentID) VALUES (?, 't017-bo-v', ?)", "asso-" + id, id);
        }
        sql("INSERT INTO T_BAS_AttachmentWPSHistroy (FID, FAttachmentID, FParentAttachmentID, FVersion) VALUES ('t017-h1', ?, ?, 1)", old, att);
        signIn("administrator", "admin");
        request.setRequestURI(FILES + "token");
        serve(new WPSCallbackServlet(), true);
        token = JSON.parseObject(response.getContentAsString()).getString("code");

        String url = JSON.parseObject(wps("GET", att + "_status_EDIT/versions/1/download")).getJSONObject("data").getString("url");
        String path = url.substring(url.lastIndexOf("getFileDownloadWithId/") + 22);
        // "t017/old+v1=" becomes "t017_2Fold_2Bv1_3D" before the "||" and the token.
        assertEquals("t017_2Fold_2Bv1_3D", path.substring(0, path.indexOf("||")));
        response = new MockHttpServletResponse();
        new WPSCallbackServlet().getFileDownloadWithPathId(path, request, response);
        // Downloading through the encoded path gives the old attachment's bytes, which are its own
        // id.
        assertEquals(old, response.getContentAsString());
    }

    /** A token the server did not sign (plain Base64 of the token's text) opens no attachment. */
    @Test(expected = SecurityException.class)
    public void fileInfoRefusesAnUnsignedToken() throws Exception {
        sql("INSERT INTO T_BAS_Attachment (FID, FName_l2, FSimpleName, FSizeInByte, FFile, FCreateTime, FLastUpdateTime, FLastUpdateUserID) "
                + "VALUES ('t017-wps-unsigned', 'memo', 'txt', 2, ?, CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, ?)", "v1".getBytes(), ADMIN_ID);
        // Base64 of plain text in the token's field layout, with no server signature.
        token = java.util.Base64.getEncoder().encodeToString(("wps-" + ADMIN_ID + "||eas||dnx||l2||c1||administrator-wps").getBytes("UTF-8"));
        wps("GET", "t017-wps-unsigned_status_VIEW");
    }

    /** The download URL's token must be one the server signed, too. */
    @Test(expected = SecurityException.class)
    public void downloadRefusesAnUnsignedToken() throws Exception {
        sql("INSERT INTO T_BAS_Attachment (FID, FName_l2, FSimpleName, FSizeInByte, FFile, FCreateTime, FLastUpdateTime, FLastUpdateUserID) "
                + "VALUES ('t017-wps-unsigned-d', 'memo', 'txt', 2, ?, CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, ?)", "v1".getBytes(), ADMIN_ID);
        token = java.util.Base64.getEncoder().encodeToString(("wps-" + ADMIN_ID + "||eas||dnx||l2||c1||administrator-wps").getBytes("UTF-8"));
        // %7C%7C is the percent-encoded "||" between the id and the token.
        wps("GET", "getFileDownloadWithId/t017-wps-unsigned-d%7C%7C" + token);
    }

    @Test
    public void scriptInThePathIsRefused() throws Exception {
        token = "";
        wps("GET", "x<script>");
        // A path holding markup ends in a redirect to the invalid-parameter page, not a file
        // answer.
        assertEquals("/eassso/unreg/unvalibaleParam.jsp", response.getRedirectedUrl());
    }
}
