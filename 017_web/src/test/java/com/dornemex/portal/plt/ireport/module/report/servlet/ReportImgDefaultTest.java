package com.dornemex.portal.plt.ireport.module.report.servlet;

import static org.junit.Assert.assertArrayEquals;

import com.dornemex.portal.plt.ireport.module.report.action.MyReportActionTest;
import com.dornemex.portal.web.JobTestCase;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;

/** 009-02: a report without an icon answers the default picture, exactly its bytes. */
public class ReportImgDefaultTest extends JobTestCase {
    @Test
    public void reportWithoutIconGetsTheDefaultPicture() throws Exception {
        MyReportActionTest.seed();
        signIn("user", "user");
        request.setMethod("GET");
        request.setRequestURI("/plt_ireport/reportImgServlet");
        request.addParameter("id", "irt-r2");
        serve(new ReportImgServlet(), true);
        assertArrayEquals(Files.readAllBytes(Paths.get("src/main/webapp/res/img/global/icons/default-common-img.png")), response.getContentAsByteArray());
    }
}
