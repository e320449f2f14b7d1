/*
 * Checks which bytes ImgServlet sends for each picture type: the stored row from T_JP_PubFile when
 * one applies, otherwise a default file from src/main/webapp. A signed-in user's logo is found
 * through the login_user_logo item of T_JP_PersonalProfile. Before sign-in, the uncheck path finds
 * it by user name and data center, given either as parameters or as the login page's cookies. An
 * id holding markup forwards to an error page.
 */
package com.dornemex.portal.web.servlet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.dornemex.portal.web.JobTestCase;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;

/** Avatars, icons and view-template pictures. */
public class ImgServletTest extends JobTestCase {
    /**
     * Four arbitrary bytes, compared byte for byte, so content served from anywhere else fails the
     * check.
     */
    private static final byte[] PICTURE = {1, 2, 3, 4};

    /**
     * Reads a default picture from the web root in the source tree, the same file the servlet is
     * expected to fall back to.
     */
    private static byte[] webFile(String path) throws Exception {
        return Files.readAllBytes(Paths.get("src/main/webapp" + path));
    }

    /**
     * The response stays in the field, so a test can check its content type, status or forward
     * after reading the bytes.
     */
    private byte[] get(String uri, String... params) throws Exception {
        newRequest();
        request.setRequestURI(uri);
        params(params);
        serve(new ImgServlet(), true);
        return response.getContentAsByteArray();
    }

    @Test
    public void ownPictureOrTheDefaultOne() throws Exception {
        signIn("user", "user");
        // With no profile item yet, USER_LOGO falls back to default-user-logo.png.
        assertArrayEquals(webFile("/res/img/global/icons/default-user-logo.png"), get("/portal/imgServlet", "type", "USER_LOGO"));
        sql("MERGE INTO T_JP_PubFile (FId, FFileType, FContent, FContentType) KEY(FId) VALUES ('t017-logo', 'USER_LOGO', ?, 'image/png')", (Object) PICTURE);
        // This profile row points login_user_logo at the PubFile id, so PICTURE is served with the
        // content type taken from FContentType.
        sql("MERGE INTO T_JP_PersonalProfile (FId, FUserId, FConfigItem, FConfigValue) KEY(FId) VALUES ('t017-pp', ?, 'login_user_logo', 't017-logo')", USER_ID);
        assertArrayEquals(PICTURE, get("/portal/imgServlet", "type", "USER_LOGO"));
        assertEquals("image/png", response.getContentType());
    }

    @Test
    public void iconsFromDatabaseOrFiles() throws Exception {
        signIn("user", "user");
        sql("MERGE INTO T_JP_PubFile (FId, FFileType, FContent, FContentType) KEY(FId) VALUES ('t017-icon', 'COMMON_IMG', ?, 'image/gif')", (Object) PICTURE);
        // A COMMON_IMG id that exists in the table is served from it; a missing .png id falls back
        // to the default common picture, and VIEWTMPL_PIC falls back to its own default.
        assertArrayEquals(PICTURE, get("/portal/imgServlet", "type", "COMMON_IMG", "id", "t017-icon"));
        byte[] common = webFile("/res/img/global/icons/default-common-img.png");
        assertArrayEquals(common, get("/portal/imgServlet", "type", "COMMON_IMG", "id", "sys_missing.png"));
        assertArrayEquals(webFile("/res/img/global/icons/default-viewtmpl.png"), get("/portal/imgServlet", "type", "VIEWTMPL_PIC", "id", "none.png"));
    }

    @Test
    public void loginPageAskedBeforeSignIn() throws Exception {
        sql("MERGE INTO T_JP_PubFile (FId, FCreator, FFileType, FContent, FContentType, FLastUpdateTime) KEY(FId) VALUES ('t017-login', 'administrator', 'USER_LOGO', ?, 'image/png', CURRENT_TIMESTAMP)", (Object) PICTURE);
        // No sign-in here: the administrator's picture is reached through the userName and
        // dataCenter parameters alone.
        assertArrayEquals(PICTURE, get("/portal/uncheck/imgServlet", "type", "USER_LOGO", "userName", "administrator", "dataCenter", "dnx"));
        assertEquals(200, response.getStatus());
    }

    @Test
    public void loginPageShowsThePictureTheUserSaved() throws Exception { // saved through 012's image upload, asked with the login page's cookies
        signIn("administrator", "admin");
        // The image is first stored as a temporary upload, then cropped to 3 by 2 at scale 1 and
        // saved as USER_LOGO; the saved row's id is read from the request attribute id.
        upload("/plt_portal/pub/imageManage/uploadTempImg.action", "me.png", "image/png", png());
        body("/plt_portal/pub/imageManage/saveImg.action", "fileType4Upload", "USER_LOGO", "cropModel.x", "0", "cropModel.y", "0",
                "cropModel.width", "3", "cropModel.height", "2", "cropModel.scale", "1");
        java.sql.Blob saved = (java.sql.Blob) field("T_JP_PubFile", "FContent", (String) request.getAttribute("id"));
        // The new request has no parameters naming the user, so user name and data center come
        // only from the EasPortalUsername and EasPortalDataCenterCode cookies.
        request = new org.springframework.mock.web.MockHttpServletRequest(servletContext, "GET", "/portal/uncheck/imgServlet");
        response = new org.springframework.mock.web.MockHttpServletResponse();
        request.setCookies(new javax.servlet.http.Cookie("EasPortalUsername", "administrator"), new javax.servlet.http.Cookie("EasPortalDataCenterCode", "dnx"));
        params("type", "USER_LOGO");
        serve(new ImgServlet(), true);
        // Blob.getBytes counts from position 1, so this compares the whole stored content.
        assertArrayEquals(saved.getBytes(1, (int) saved.length()), response.getContentAsByteArray());
    }

    @Test
    public void unsafeParametersGoToTheErrorPage() throws Exception {
        signIn("user", "user");
        get("/portal/imgServlet", "type", "COMMON_IMG", "id", "<script>");
        // The id '<script>' is not looked up; the request forwards to unvalibaleUrl.jsp.
        assertEquals("/pages/common/unvalibaleUrl.jsp", response.getForwardedUrl());
    }
}
