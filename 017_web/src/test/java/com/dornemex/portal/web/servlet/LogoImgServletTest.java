/*
 * Checks the logos served before sign-in. With no row, the default top logo for the language is
 * served. Otherwise the FLogoContent of the T_JP_LogoSetting row for that data center and language
 * is served and also written under the web root as a file cache. A preview instead reads an
 * uploaded file named in the session's logoMaps.
 */
package com.dornemex.portal.web.servlet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.dornemex.portal.web.PortalTestCase;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import org.junit.Test;

/** Top and login logos (served before sign-in). */
public class LogoImgServletTest extends PortalTestCase {

    private byte[] get(String... params) throws Exception {
        newRequest();
        request.setRequestURI("/portal/logoImgServlet");
        params(params);
        serve(new LogoImgServlet(), true);
        return response.getContentAsByteArray();
    }

    @Test
    public void defaultThenStoredTopLogo() throws Exception {
        // There is no dnx/en row at this point, so the default English top logo is expected.
        assertArrayEquals(Files.readAllBytes(Paths.get("src/main/webapp/res/img/global/common/top_logo_default_en.png")),
                get("type", "top", "dataCenter", "dnx", "language", "en"));
        byte[] logo = {9, 8, 7};
        // The row is keyed by language l3 and data center dnx; its FLogoName is the file name the
        // cache gets under res/img/global/common.
        sql("MERGE INTO T_JP_LogoSetting (FId, FLanguage, FDataCenter, FLogoName, FLogoContent, FLastUpdateTime) KEY(FId) VALUES ('t017-logo', 'l3', 'dnx', 'top_logo_dnx_l3.png', ?, CURRENT_TIMESTAMP)", (Object) logo);
        File cached = new File(WEB_ROOT, "res/img/global/common/top_logo_dnx_l3.png");
        try {
            assertArrayEquals(logo, get("type", "top", "dataCenter", "dnx", "language", "l3"));
            assertTrue(cached.isFile()); // written as the file cache of the logo
        } finally {
            // Removed even when an assertion fails, so a later run finds no cached file.
            cached.delete();
        }
    }

    @Test
    public void previewFromTheSession() throws Exception {
        HashMap<String, Object> logo = new HashMap<String, Object>();
        // The map holds the upload path under topLogo_<language>; the file is expected under
        // res/file/upload in the web root by the same name, not at the stored path.
        logo.put("topLogo_en", "C:\\upload\\top_logo_default_en.png");
        HashMap<String, Object> logoMaps = new HashMap<String, Object>();
        logoMaps.put("i1", logo);
        request.getSession().setAttribute("logoMaps", logoMaps);
        File upload = new File(WEB_ROOT, "res/file/upload/top_logo_default_en.png");
        upload.getParentFile().mkdirs();
        Files.write(upload.toPath(), new byte[] {5, 5});
        try {
            // insId i1 picks the session entry, and language en picks its topLogo_en key.
            assertArrayEquals(new byte[] {5, 5}, get("type", "top", "language", "en", "insId", "i1"));
        } finally {
            upload.delete();
        }
    }
}
