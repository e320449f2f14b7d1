/*
 * Checks how PortalPageFilter turns portal pages into Pluto page configurations, and how
 * PortalPreferencesService maps portlet windows to stored preferences. A window id reads
 * portal.<portlet name>!<key>|<n>. On a portal page the key is a portlet instance id, whose
 * preferences are rows of T_JP_PortletRuntimePreferences that the portal editor's saveInsPref also
 * writes. On a fixed page the key is the page name's hash and n tells windows apart. A page saved
 * with no portlets builds with no windows, and two users rendering one page at once each see their
 * own instance ids.
 */
package com.dornemex.portal.web.system;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.web.PortalTestCase;
import com.dornemex.stub.HostDb;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import javax.portlet.PortletMode;
import javax.portlet.WindowState;
import org.apache.pluto.container.PortletPreference;
import org.apache.pluto.container.PortletWindow;
import org.apache.pluto.container.PortletWindowID;
import org.apache.pluto.container.impl.PortletPreferenceImpl;
import org.apache.pluto.container.om.portlet.PortletDefinition;
import org.apache.pluto.driver.AttributeKeys;
import org.apache.pluto.driver.config.DriverConfiguration;
import org.apache.pluto.driver.config.impl.DriverConfigurationImpl;
import org.apache.pluto.driver.services.impl.resource.RenderConfigServiceImpl;
import org.apache.pluto.driver.services.impl.resource.ResourceConfig;
import org.apache.pluto.driver.services.portal.RenderConfig;
import org.apache.pluto.driver.services.portal.SupportedModesService;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.portlet.MockActionRequest;

/** The host page renderer stand-in: a portal page's windows carry its instance ids, and their preferences are the instance's rows. */
public class PortalPageFilterTest extends PortalTestCase {

    /**
     * Every call works on page F + "02" of the template user portal_template_user; the extra name
     * and value pairs follow, and the action's JSON reply is returned.
     */
    private JSONObject edit(String action, String... extra) throws Exception {
        newRequest();
        params("editPageDTO.pageId", F + "02", "editPageDTO.userId", "portal_template_user");
        params(extra);
        return json("/portal/page/" + action + ".action");
    }

    /**
     * Only the id carries information; the state is fixed at normal and the mode at edit.
     */
    private static PortletWindow window(final String id) {
        return new PortletWindow() {
            public PortletWindowID getId() {
                return new PortletWindowID() {
                    public String getStringId() {
                        return id;
                    }
                };
            }
            public WindowState getWindowState() {
                return WindowState.NORMAL;
            }
            public PortletMode getPortletMode() {
                return PortletMode.EDIT;
            }
            public PortletDefinition getPortletDefinition() { // all Pluto's own store asks of it is the portlet name
                // The proxy answers every method with the name between the first '.' and the '!':
                // for portal.QuickStartPortlet!h|3 that is QuickStartPortlet.
                return (PortletDefinition) Proxy.newProxyInstance(PortletDefinition.class.getClassLoader(), new Class<?>[] {PortletDefinition.class},
                        (proxy, method, args) -> id.substring(id.indexOf('.') + 1, id.indexOf('!')));
            }
        };
    }

    @Test
    public void pageWindowsCarryInstancesWhosePreferencesMeetThePortalEditor() throws Exception {
        signIn("administrator", "admin");
        // The edit runs in three steps, open, add and finish, and the added instance's id comes
        // back as result.insId.
        edit("editPage");
        String added = edit("addPortlet", "editPageDTO.portletDefId", F + "30", "editPageDTO.orderNum", "1").getJSONObject("result").getString("insId");
        assertTrue(edit("finishEditPage").getBooleanValue("success"));

        // the page shows the signed-in user's copy of the instance added to the template (other tests add theirs too)
        PortalContext ctx = (PortalContext) request.getSession().getAttribute("portal_context");
        String windowId = null, insId = null;
        for (String id : PortalPageFilter.buildPage(ctx, F + "02").getPortletIds()) {
            // The instance id is the text between '!' and '|': for portal.BIPortlet!abc|1 it is
            // abc.
            String ins = id.substring(id.indexOf('!') + 1, id.indexOf('|'));
            // A window matches when its instance is on page F02 and is either the added instance
            // or refers to it through FRefInsId; if several match, the last one wins.
            if (id.startsWith("portal.BIPortlet!") && HostDb.query("SELECT 1 FROM T_JP_PortletInstance WHERE FId = ? AND FPageId = ? AND (FId = ? OR FRefInsId = ?)", ins, F + "02", added, added).next()) {
                windowId = id;
                insId = ins;
            }
        }

        PortalPreferencesService service = new PortalPreferencesService();
        MockActionRequest portletRequest = new MockActionRequest();
        portletRequest.setSession(portletSession());
        // The stored reportId is found through the window id alone, with the value R1.
        assertArrayEquals(new String[] {"R1"}, service.getStoredPreferences(window(windowId), portletRequest).get("reportId").getValues());

        // edit mode stores into the instance row; the portal editor's saveInsPref is read back by the window
        service.store(window(windowId), portletRequest, Collections.<String, PortletPreference>singletonMap("reportId", new PortletPreferenceImpl("reportId", new String[] {"R5"})));
        // The stored value ends up as text containing R5 in the preferences row of that instance.
        assertTrue(HostDb.query("SELECT 1 FROM T_JP_PortletRuntimePreferences WHERE FInsId = ? AND FPreferences LIKE '%R5%'", insId).next());
        // The editor names the preference with the pref_ prefix, so pref_reportId sets reportId to
        // R6 in view mode.
        assertTrue(edit("saveInsPref", "editPageDTO.pageMode", "VIEW", "editPageDTO.portletInsId", insId, "pref_reportId", "R6").getBooleanValue("success"));
        Map<String, PortletPreference> stored = service.getStoredPreferences(window(windowId), portletRequest);
        assertEquals("R6", stored.get("reportId").getValues()[0]);
    }

    @Test
    public void windowsOfAFixedPageKeepTheirOwnPreferences() throws Exception { // process-card and quick-start portlets side by side on /pluto/012_module
        signIn("administrator", "admin");
        PortalPreferencesService service = new PortalPreferencesService();
        MockActionRequest portletRequest = new MockActionRequest();
        portletRequest.setSession(portletSession());
        String page = "012_module".hashCode() + "|"; // Pluto's window ids of a fixed page: portal.<name>!<page name hash>|<n>
        // The two windows share the page hash and differ in portlet name and in position, 1 and 3,
        // and each stores its own items.
        service.store(window("portal.ProcessCardPortlet!" + page + "1"), portletRequest, Collections.<String, PortletPreference>singletonMap("items", new PortletPreferenceImpl("items", new String[] {"e05a"})));
        service.store(window("portal.QuickStartPortlet!" + page + "3"), portletRequest, Collections.<String, PortletPreference>singletonMap("items", new PortletPreferenceImpl("items", new String[] {"{\"type\":\"LINK\"}"})));
        // Reading window 1 after window 3 was stored still gives e05a, so the second store did not
        // overwrite the first.
        assertArrayEquals(new String[] {"e05a"}, service.getStoredPreferences(window("portal.ProcessCardPortlet!" + page + "1"), portletRequest).get("items").getValues());
    }

    @Test
    public void aPageWithNoCacheYetRendersOnItsFirstVisit() throws Exception {
        signIn("administrator", "admin");
        newRequest(); // a page as 012's node form saves it, opened before anything built its cache
        params("pageDto.page.displayName", "{\"en\":\"N\",\"zh_CN\":\"N\",\"zh_TW\":\"N\"}", "pageDto.page.nodeType", "PAGE",
                "pageDto.page.parentNodeId", "303e5452-1200-4ccf-9a93-f398f48f12f7", "pageDto.page.pageNumber", "N1",
                "pageDto.page.permViewCtrl", "false", "pageDto.page.permEditCtrl", "false");
        // savePage answers with the new page's id under result.
        String pageId = json("/plt_portal/page/page/savePage.action").getString("result");
        PortalContext ctx = (PortalContext) request.getSession().getAttribute("portal_context");
        // Built straight away, the new page yields an empty window list instead of failing.
        assertTrue(PortalPageFilter.buildPage(ctx, pageId).getPortletIds().isEmpty());
    }

    /**
     * Splits the URI into servlet path /pluto and path info /page/<id>, and attaches the given
     * user's session.
     */
    private MockHttpServletRequest pageRequest(javax.servlet.http.HttpSession session, String pageId) {
        MockHttpServletRequest page = new MockHttpServletRequest(servletContext, "GET", "/pluto/page/" + pageId);
        page.setServletPath("/pluto");
        page.setPathInfo("/page/" + pageId);
        page.setSession(session);
        return page;
    }

    @Test
    public void twoUsersOpeningOnePageAtOnceEachSeeTheirOwnInstances() throws Exception {
        javax.servlet.http.HttpSession admin = signIn("administrator", "admin");
        edit("editPage");
        edit("addPortlet", "editPageDTO.portletDefId", F + "30", "editPageDTO.orderNum", "1");
        assertTrue(edit("finishEditPage").getBooleanValue("success"));
        javax.servlet.http.HttpSession user = signIn("user", "user");
        // Building the page directly first records what each user should later see in the driver's
        // page config.
        List<String> adminIds = new ArrayList<String>(PortalPageFilter.buildPage((PortalContext) admin.getAttribute("portal_context"), F + "02").getPortletIds());
        List<String> userIds = new ArrayList<String>(PortalPageFilter.buildPage((PortalContext) user.getAttribute("portal_context"), F + "02").getPortletIds());
        assertTrue(!adminIds.isEmpty() && !adminIds.equals(userIds)); // each has a copy of the page's instances

        // the driver as pluto-portal-driver-services-config.xml builds it: its pages in a RenderConfigServiceImpl
        ResourceConfig resources = new ResourceConfig();
        resources.setRenderConfig(new RenderConfig());
        // A proxy that answers null to every call.
        SupportedModesService modes = (SupportedModesService) Proxy.newProxyInstance(SupportedModesService.class.getClassLoader(),
                new Class<?>[] {SupportedModesService.class}, (proxy, method, args) -> null); // every portlet declared
        final DriverConfiguration config = new DriverConfigurationImpl(null, resources, new RenderConfigServiceImpl(resources), modes, null);
        // The configuration is registered under AttributeKeys.DRIVER_CONFIG and removed in the
        // finally block, so other tests run without it.
        servletContext.setAttribute(AttributeKeys.DRIVER_CONFIG, config);
        try {
            final PortalPageFilter filter = new PortalPageFilter();
            final List<String> adminSees = new ArrayList<String>(), userSees = new ArrayList<String>();
            // One-element arrays let the lambdas hand back the user's thread and any exception it
            // throws.
            final Exception[] userFailed = new Exception[1];
            final Thread[] userThread = new Thread[1];
            // This chain callback runs while the filter is still handling the administrator's
            // request; the user's request starts from inside it on a second thread.
            filter.doFilter(pageRequest(admin, F + "02"), new MockHttpServletResponse(), (req, resp) -> {
                // while the driver serves the administrator's page, the user opens the same page
                userThread[0] = new Thread(() -> {
                    try {
                        filter.doFilter(pageRequest(user, F + "02"), new MockHttpServletResponse(),
                                (q, r) -> userSees.addAll(config.getPageConfig(PortalPageFilter.PAGE_PREFIX + F + "02").getPortletIds()));
                    } catch (Exception e) {
                        userFailed[0] = e;
                    }
                });
                userThread[0].start();
                // Polls for up to 20 seconds. It stops when the user's thread has ended, or when
                // that thread is BLOCKED on a monitor with a PortalPageFilter frame on top of its
                // stack; only then does the administrator read the page config.
                long end = System.currentTimeMillis() + 20000;
                while (userThread[0].isAlive() && System.currentTimeMillis() < end && !(userThread[0].getState() == Thread.State.BLOCKED
                        && PortalPageFilter.class.getName().equals(userThread[0].getStackTrace()[0].getClassName()))) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        throw new IllegalStateException(e);
                    }
                }
                // The page config read here must still hold the administrator's ids, so the user's
                // concurrent request has not replaced them during this render.
                adminSees.addAll(config.getPageConfig(PortalPageFilter.PAGE_PREFIX + F + "02").getPortletIds());
            });
            // Waiting after the filter returns lets the user's request finish; an exception it
            // caught would show up in the next check.
            userThread[0].join(20000);
            assertEquals(null, userFailed[0]);
            assertEquals(adminIds, adminSees);
            // The user's page config holds the user's own ids, the same as building the page
            // directly gave.
            assertEquals(userIds, userSees);
        } finally {
            servletContext.removeAttribute(AttributeKeys.DRIVER_CONFIG);
        }
    }
}
