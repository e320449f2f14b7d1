/*
 * Exercises the portal's session lifecycle against HostDb, using the request, response and helpers
 * inherited from PortalTestCase. Signing in leaves a PortalContext in the session under
 * "portal_context", together with skin and version attributes. SystemListener deletes the
 * session's T_UM_Registry row when the session is destroyed. MainJSPFilter lets a request through
 * only once that context exists, and it lets the chain's exception propagate after a single run.
 * ClientCacheFilter writes a Cache-Control max-age taken from its expireTime init parameter.
 */
package com.dornemex.portal.web.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dornemex.bos.Context;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.common.util.Constant;
import com.dornemex.portal.web.PortalTestCase;
import com.dornemex.portal.web.servlet.MainJSPFilter;
import com.dornemex.portal.web.system.context.PortalContextConstructor;
import com.dornemex.portal.web.system.filter.cache.ClientCacheFilter;
import com.dornemex.portal.web.system.listener.SystemListener;
import com.dornemex.stub.HostDb;
import java.util.HashMap;
import java.util.Locale;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletResponse;

/** Portal context at sign-in, start and logout, main-frame guard, cache header. */
public class SignInAndSessionTest extends PortalTestCase {

    @Test
    public void signInBuildsThePortalContext() throws Exception {
        HttpSession session = signIn("administrator", "admin");
        PortalContext ctx = (PortalContext) session.getAttribute("portal_context");
        assertEquals("administrator", ctx.getLoginUser().getCode());
        assertEquals(ADMIN_ID, ctx.getLoginUser().getId());
        assertEquals(Locale.CHINA, ctx.getLocale());
        assertEquals("dnx", ctx.getMetaInfo().get("current_data_center"));
        assertEquals("Dornemex", ctx.getMetaInfo().get("current_data_center_name"));
        // Both meta entries must describe one host context: the stored id has to equal the id read
        // back from the stored Context object.
        assertEquals(((Context) ctx.getMetaInfo().get("eas_context")).getContextID(), ctx.getMetaInfo().get("eas_context_id"));
        assertEquals("gray", session.getAttribute("portal_skin"));
        assertEquals(Constant.PORTAL_VERSION, session.getAttribute("portal_version"));
    }

    @Test
    public void withoutHostContextNoPortalContext() throws Exception {
        // With an empty attribute map there is no host context to build from, so initContext still
        // returns true but puts no portal context in the session.
        assertTrue(new PortalContextConstructor().initContext("x", new HashMap<String, Object>(), request, response));
        assertNull(request.getSession().getAttribute("portal_context"));
    }

    @Test
    public void endOfSessionLogsTheUserOut() throws Exception {
        // The root path ends with the separator, so names can be appended to it directly, and the
        // temp upload folder lies beneath it.
        assertTrue(Constant.SYSTEM_ROOT_PATH.endsWith(Constant.SYSTEM_PATH_SEPARATOR));
        assertTrue(Constant.TEMP_UPLOAD_PATH.startsWith(Constant.SYSTEM_ROOT_PATH));
        HttpSession session = signIn("user", "user");
        PortalContext ctx = (PortalContext) session.getAttribute("portal_context");
        // The listener deletes the registry row whose FID is the host context id, so the test
        // inserts that row itself to have a deletion to observe.
        String id = (String) ctx.getMetaInfo().get("eas_context_id");
        sql("INSERT INTO T_UM_Registry (FID, FDataCenter, FUserName, FIsPortal) VALUES (?, 'dnx', 'user', 1)", id);
        new SystemListener().sessionDestroyed(new HttpSessionEvent(session));
        assertFalse(HostDb.query("SELECT 1 FROM T_UM_Registry WHERE FID = ?", id).next());
        new SystemListener().sessionDestroyed(new HttpSessionEvent(request.getSession())); // never signed in: nothing to do
    }

    @Test
    public void mainFrameNeedsTheSignedInContext() throws Exception {
        // Without sign-in the filter redirects to the logout page and never invokes the chain, so
        // the chain records no request.
        MockFilterChain chain = new MockFilterChain();
        new MainJSPFilter().doFilter(request, response, chain);
        assertEquals("/portal/pages/frame/logout.jsp", response.getRedirectedUrl());
        assertNull(chain.getRequest());
        signIn("user", "user");
        // A fresh MockFilterChain is needed because Spring's mock chain refuses a second doFilter
        // call.
        chain = new MockFilterChain();
        new MainJSPFilter().doFilter(request, response, chain);
        assertEquals(request, chain.getRequest());
    }

    @Test
    public void aFailingMainFrameRunsOnceAndItsErrorIsShown() throws Exception {
        signIn("user", "user");
        // A one-element array lets the lambda, which may only capture effectively final locals,
        // count its calls.
        final int[] runs = {0};
        try {
            new MainJSPFilter().doFilter(request, response, (req, resp) -> {
                runs[0]++;
                throw new javax.servlet.ServletException("main.jsp failed");
            });
            fail("the main frame's error is swallowed");
        } catch (javax.servlet.ServletException e) {
            assertEquals("main.jsp failed", e.getMessage());
        }
        // Exactly one run shows the filter did not call the chain again after it failed.
        assertEquals(1, runs[0]);
    }

    @Test
    public void staticResourcesGetTheCacheHeader() throws Exception {
        ClientCacheFilter filter = new ClientCacheFilter();
        filter.init(filterConfig("ClientCacheFilter"));
        filter.doFilter(request, response, new MockFilterChain());
        assertEquals("max-age=28800", response.getHeader("Cache-Control"));
        // A separate filter instance is initialised with expireTime set, so the value it reads at
        // init is the one under test.
        MockFilterConfig custom = new MockFilterConfig();
        custom.addInitParameter("expireTime", "60");
        filter = new ClientCacheFilter();
        filter.init(custom);
        // A fresh response, so the header read back is the one this filter wrote and not the
        // earlier max-age=28800.
        MockHttpServletResponse resp = new MockHttpServletResponse();
        filter.doFilter(request, resp, new MockFilterChain());
        assertEquals("max-age=60", resp.getHeader("Cache-Control"));
    }
}
