package com.dornemex.portal.plt.ireport.module.report.servlet;

import static org.junit.Assert.assertEquals;

import com.dornemex.portal.plt.ireport.module.report.action.MyReportActionTest;
import com.dornemex.portal.web.JobTestCase;
import org.junit.Test;

/** 009-02 report icons: the report's own image, else the default picture. */
public class ReportImgServletTest extends JobTestCase {
    @Test
    public void iconOrDefault() throws Exception {
        MyReportActionTest.seed();
        signIn("user", "user");
        request.setMethod("GET");
        request.setRequestURI("/plt_ireport/reportImgServlet");
        request.addParameter("id", "irt-r1");
        serve(new ReportImgServlet(), true);
        assertEquals("image/gif", response.getContentType());
        assertEquals("GIF", response.getContentAsString());
        newRequest();
        request.setMethod("POST");
        request.setRequestURI("/plt_ireport/reportImgServlet");
        request.addParameter("id", "irt-none");
        serve(new ReportImgServlet(), true);
        assertEquals("PNG", new String(response.getContentAsByteArray(), 1, 3, "ISO-8859-1"));
    }
}
