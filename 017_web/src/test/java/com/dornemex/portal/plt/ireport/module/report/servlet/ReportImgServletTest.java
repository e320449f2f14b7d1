/*
 * Tests the report icon servlet in three cases: a report with its own GIF icon, an unknown id, and
 * a report without an icon, whose response must equal the default PNG on disk byte for byte. Each
 * case starts with a fresh request, and both GET and POST are served.
 */
package com.dornemex.portal.plt.ireport.module.report.servlet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dornemex.portal.web.JobTestCase;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;

/** Report icons: the report's own image, else the default picture. */
public class ReportImgServletTest extends JobTestCase {
    @Test
    public void iconOrDefault() throws Exception {
        signIn("user", "user");
        request.setMethod("GET");
        request.setRequestURI("/plt_ireport/reportImgServlet");
        request.addParameter("id", "9c3e5a10-4b2d-4f61-8a7e-009000000011");
        serve(new ReportImgServlet(), true);
        assertEquals("image/gif", response.getContentType());
        assertTrue(response.getContentAsString().startsWith("GIF")); // the seeded icon of Orders by month
        newRequest();
        request.setMethod("POST");
        request.setRequestURI("/plt_ireport/reportImgServlet");
        request.addParameter("id", "irt-none");
        serve(new ReportImgServlet(), true);
        // A PNG file begins with one signature byte followed by the letters PNG, so bytes 1 to 3
        // show that the default picture was sent for the unknown id.
        assertEquals("PNG", new String(response.getContentAsByteArray(), 1, 3, "ISO-8859-1"));
        newRequest();
        request.setMethod("GET");
        request.setRequestURI("/plt_ireport/reportImgServlet");
        request.addParameter("id", "9c3e5a10-4b2d-4f61-8a7e-009000000012"); // Returns: a report without an icon gets exactly the default picture
        serve(new ReportImgServlet(), true);
        // The path is relative to the working directory, so the test must run from the web
        // module's root.
        assertArrayEquals(Files.readAllBytes(Paths.get("src/main/webapp/res/img/global/icons/default-common-img.png")), response.getContentAsByteArray());
    }
}
