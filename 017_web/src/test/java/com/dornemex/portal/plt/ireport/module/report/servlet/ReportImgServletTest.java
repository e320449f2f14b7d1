package com.dornemex.portal.plt.ireport.module.report.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dornemex.portal.web.JobTestCase;
import org.junit.Test;

/** 009-02 report icons: the report's own image, else the default picture. */
public class ReportImgServletTest extends JobTestCase {
    @Test
    public void iconOrDefault() throws Exception {
        signIn("user", "user");
        request.setMethod("GET");
        request.setRequestURI("/plt_ireport/reportImgServlet");
        request.addParameter("id", "VyNaehM2NNZV0a4YnWl5GFJQVFI=");
        serve(new ReportImgServlet(), true);
        assertEquals("image/gif", response.getContentType());
        assertTrue(response.getContentAsString().startsWith("GIF")); // the seeded icon of Orders
        newRequest();
        request.setMethod("POST");
        request.setRequestURI("/plt_ireport/reportImgServlet");
        request.addParameter("id", "irt-none");
        serve(new ReportImgServlet(), true);
        assertEquals("PNG", new String(response.getContentAsByteArray(), 1, 3, "ISO-8859-1"));
    }
}
