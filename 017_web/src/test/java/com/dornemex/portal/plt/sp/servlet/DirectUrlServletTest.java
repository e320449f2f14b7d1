/*
 * Sends GET requests for /portal/directUrlServlet with a url parameter and checks whether the
 * servlet forwards under /pages/sp or redirects to the invalid-parameter page. Each test signs in
 * as the plain user first.
 */
package com.dornemex.portal.plt.sp.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dornemex.portal.web.PortalTestCase;
import org.junit.Before;
import org.junit.Test;

/** DirectUrlServlet forwards to pages under /pages/sp and turns every other path away. */
public class DirectUrlServletTest extends PortalTestCase {
    @Before
    public void user() throws Exception {
        signIn("user", "user");
    }

    /**
     * A null url leaves the parameter out entirely, which is the missing-parameter case.
     */
    private void get(String url) throws Exception {
        newRequest();
        request.setMethod("GET");
        request.setRequestURI("/portal/directUrlServlet");
        if (url != null) {
            request.addParameter("url", url);
        }
        serve(new DirectUrlServlet(), true);
    }

    @Test
    public void forwardsUnderPagesSp() throws Exception {
        get("index.jsp");
        assertEquals("/pages/sp/index.jsp", response.getForwardedUrl());
        get("demo/../index.jsp");
        assertEquals("/pages/sp/index.jsp", response.getForwardedUrl());
    }

    @Test
    public void pathsOutsideOrMissingAreRedirected() throws Exception {
        get("../../WEB-INF/web.xml");
        assertNull(response.getForwardedUrl());
        assertEquals("/eassso/unreg/unvalibaleParam.jsp", response.getRedirectedUrl());
        get(null);
        assertEquals("/eassso/unreg/unvalibaleParam.jsp", response.getRedirectedUrl());
    }
}
