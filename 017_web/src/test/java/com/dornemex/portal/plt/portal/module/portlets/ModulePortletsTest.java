/*
 * Builds each module portlet class and drives it as a container would. processAction stores
 * preferences, processEvent is used for the theme portlet, and show() renders in VIEW, EDIT or
 * HELP mode. Checks read the JSP path the portlet included, the request attributes it set and the
 * preferences or rows it saved. The req field ties show() to the assertions after it, since it
 * holds the last render request. A final test runs AppCenterDataFilter on two URIs to see one
 * answered and one passed on.
 */
package com.dornemex.portal.plt.portal.module.portlets;

import static org.junit.Assert.*;

import com.dornemex.portal.plt.portal.module.biz.portlet.*;
import com.dornemex.portal.plt.portal.module.frame.portlet.*;
import com.dornemex.portal.plt.portal.module.frame.servlet.AppCenterDataFilter;
import com.dornemex.portal.plt.portal.module.page.portlet.*;
import com.dornemex.portal.plt.portal.module.personal.portlet.*;
import com.dornemex.portal.plt.portal.module.portlet.portlet.*;
import com.dornemex.portal.plt.portal.module.report.portlet.SimpleReportViewPortlet;
import com.dornemex.portal.web.JobTestCase;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletMode;
import javax.xml.namespace.QName;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.portlet.MockActionResponse;
import org.springframework.mock.web.portlet.MockEvent;
import org.springframework.mock.web.portlet.MockEventRequest;
import org.springframework.mock.web.portlet.MockEventResponse;
import org.springframework.mock.web.portlet.MockRenderRequest;
import org.springframework.mock.web.portlet.MockRenderResponse;

/** The part's portlets, each as its portlet.xml entry: view (and edit, help, action) in the signed-in session. */
public class ModulePortletsTest extends JobTestCase {
    /**
     * Last render request built by show(). Its attributes must be read before the next show() call
     * replaces it.
     */
    private MockRenderRequest req;

    /**
     * Registers the portlet under its simple class name and builds a render request in the given
     * mode, with prefs as name/value pairs. It then calls the matching GenericPortlet mode method
     * directly. It returns the include path from the mock response, which is null if nothing was
     * included.
     */
    private String show(GenericPortlet p, PortletMode mode, String... prefs) throws Exception {
        portlet(p, p.getClass().getSimpleName());
        req = render(mode, prefs);
        MockRenderResponse resp = new MockRenderResponse();
        if (PortletMode.EDIT.equals(mode)) {
            // doEdit, doHelp and doView are protected in GenericPortlet, hence the lookup there
            // and setAccessible. invoke still runs the subclass override.
            java.lang.reflect.Method m = GenericPortlet.class.getDeclaredMethod("doEdit", javax.portlet.RenderRequest.class, javax.portlet.RenderResponse.class);
            m.setAccessible(true);
            m.invoke(p, req, resp);
        } else if (PortletMode.HELP.equals(mode)) {
            java.lang.reflect.Method m = GenericPortlet.class.getDeclaredMethod("doHelp", javax.portlet.RenderRequest.class, javax.portlet.RenderResponse.class);
            m.setAccessible(true);
            m.invoke(p, req, resp);
        } else {
            // Any mode other than EDIT or HELP, VIEW included, goes to doView.
            java.lang.reflect.Method m = GenericPortlet.class.getDeclaredMethod("doView", javax.portlet.RenderRequest.class, javax.portlet.RenderResponse.class);
            m.setAccessible(true);
            m.invoke(p, req, resp);
        }
        return resp.getIncludedUrl();
    }

    @Test
    public void dataAnalysis() throws Exception {
        signIn("administrator", "admin");
        DataAnalysisPortlet p = new DataAnalysisPortlet();
        assertEquals("/WEB-INF/fragments/biz/dataAnalysis/DataAnalysis_view.jsp", show(p, PortletMode.VIEW));
        // With no saved preferences, the items attribute is the text "[]".
        assertEquals("[]", req.getAttribute("items"));
        // list is a JSON array of two items whose statisticsName is itself escaped JSON.
        // processAction must store one items value per entry, two here.
        javax.portlet.ActionRequest a = action("list", "[{\"statisticsName\":\"{\\\"en\\\":\\\"Sales\\\"}\",\"field\":\"amount\"},{\"statisticsName\":\"{\\\"en\\\":\\\"Cost\\\"}\",\"field\":\"cost\"}]");
        p.processAction(a, new MockActionResponse());
        assertEquals(2, a.getPreferences().getValues("items", null).length);
        // EDIT mode renders the same view JSP as VIEW.
        assertEquals("/WEB-INF/fragments/biz/dataAnalysis/DataAnalysis_view.jsp", show(p, PortletMode.EDIT));
    }

    @Test
    public void processCard() throws Exception {
        signIn("administrator", "admin");
        ProcessCardPortlet p = new ProcessCardPortlet();
        assertEquals("/WEB-INF/fragments/biz/process/PorcessConfig_view.jsp", show(p, PortletMode.VIEW));
        // With no processCardStyle preference, the card style is ICON.
        assertEquals("ICON", req.getAttribute("processCardStyle"));
        // Saves two entries for instance ins05 in LIST style. The count expects one
        // T_JP_ProcessCardPortlet row per entry, two here.
        javax.portlet.ActionRequest a = action("list", "[{\"id\":\"e05a\",\"name\":\"Apply\",\"dataBadge\":\"1\"},{\"id\":\"e05b\",\"name\":\"Approve\",\"dataBadge\":\"\"}]",
                "_insId", "ins05", "processCardStyle", "LIST", "processId", "card05");
        p.processAction(a, new MockActionResponse());
        assertEquals(2, count("SELECT COUNT(*) FROM T_JP_ProcessCardPortlet WHERE FInsId = 'ins05'"));
        // Renders again with e05a as the items preference; the items attribute must then include
        // the saved name Apply.
        show(p, PortletMode.VIEW, "items", "e05a", "processId", "card05");
        assertTrue(req.getAttribute("items").toString().contains("Apply"));
    }

    @Test
    public void qingAndQuickStart() throws Exception { // quick start: from the step after the page-permission licence check
        signIn("administrator", "admin");
        QingAnalysisPortlet q = new QingAnalysisPortlet();
        javax.portlet.ActionRequest a = action("qingCardName", "Sales 07", "qingCardId", "q07");
        // The card id is checked as a stored preference. The id and name are then passed back as
        // preferences to the EDIT render, which exposes qingCardName.
        q.processAction(a, new MockActionResponse());
        assertEquals("q07", a.getPreferences().getValue("qingCardId", null));
        assertEquals("/WEB-INF/fragments/biz/qingAnalysis/QingAnalysis_view.jsp", show(q, PortletMode.EDIT, "qingCardId", "q07", "qingCardName", "Sales 07"));
        assertEquals("Sales 07", req.getAttribute("qingCardName"));
        // QuickStartPortlet comes after the licence check, so licensed() is called between the two
        // portlets.
        licensed();
        QuickStartPortlet s = new QuickStartPortlet();
        // Two menu ids in the list give two items preference values.
        a = action("list", "[{\"id\":\"" + F + "02\"},{\"id\":\"" + F + "04\"}]");
        s.processAction(a, new MockActionResponse());
        assertEquals(2, a.getPreferences().getValues("items", null).length);
        assertEquals("/WEB-INF/fragments/biz/quickStart/QuickStart_view.jsp", show(s, PortletMode.VIEW));
    }

    @Test
    public void adminMenuAndSideNav() throws Exception { // admin menu: licence refused
        signIn("administrator", "admin");
        assertEquals("/WEB-INF/fragments/frame/admin/PortalAdminMenuPortlet_view.jsp", show(new PortalAdminMenuPortlet(), PortletMode.VIEW));
        // No licensed() call comes before this render, and the attribute holds the Boolean false.
        assertEquals(false, req.getAttribute("hasLicence"));
        SideNavMenuPortlet s = new SideNavMenuPortlet();
        // pageSize, viewType and maxRow are saved together, but only pageSize is checked.
        javax.portlet.ActionRequest a = action("pageSize", "8", "viewType", "list", "maxRow", "3");
        s.processAction(a, new MockActionResponse());
        assertEquals("8", a.getPreferences().getValue("pageSize", null));
        assertEquals("/WEB-INF/fragments/frame/sideNavMenu/SideNavMenuPortlet_view.jsp", show(s, PortletMode.VIEW, "pageId", F + "01", "maxRow", "3"));
        assertEquals("/WEB-INF/fragments/frame/sideNavMenu/SideNavMenuPortlet_edit.jsp", show(s, PortletMode.EDIT, "pageSize", "8"));
    }

    @Test
    public void navConfigPortlets() throws Exception {
        signIn("administrator", "admin");
        // All seven config portlets include the same SysTmplConfigPortlet_view.jsp and set
        // modelTitle and pageId. The class name labels a failed title check.
        GenericPortlet[] all = {new AppCenterNavConfigPortlet(), new HeaderNavConfigPortlet(), new IBussinessNavPortlet(), new RolePortalConfigPortlet(),
                new SearchNavConfigPortlet(), new SysTmplConfigPortlet(), new SystemPageNavConfigPortlet()};
        for (GenericPortlet p : all) {
            assertEquals("/WEB-INF/fragments/page/config/SysTmplConfigPortlet_view.jsp", show(p, PortletMode.VIEW));
            assertNotNull(p.getClass().getSimpleName(), req.getAttribute("modelTitle"));
            assertNotNull(req.getAttribute("pageId"));
        }
        // PlanManagerPortlet has its own JSP and a fixed description.
        assertEquals("/WEB-INF/fragments/page/config/PlanManagerPortlet.jsp", show(new PlanManagerPortlet(), PortletMode.VIEW));
        assertEquals("Page plans.", req.getAttribute("modelDesc"));
        assertEquals("/WEB-INF/fragments/page/config/SysPageConfigPortlet_view.jsp", show(new SysPageConfigPortlet(), PortletMode.VIEW));
    }

    @Test
    public void navViewPortlets() throws Exception { // custom menu: from the step after the licence check
        signIn("administrator", "admin");
        IconOnlyPortlet io = new IconOnlyPortlet();
        javax.portlet.ActionRequest a = action("maxRow", "4");
        io.processAction(a, new MockActionResponse());
        assertEquals("4", a.getPreferences().getValue("maxRow", null));
        // The saved maxRow is passed back as a preference to the EDIT render, which sets an edit
        // attribute.
        assertEquals("/WEB-INF/fragments/page/viewtmpl/IconOnlyPortlet_view.jsp", show(io, PortletMode.EDIT, "pageId", F + "01", "maxRow", "4"));
        assertNotNull(req.getAttribute("edit"));
        // The four tree-style views all include TreePortlet_view.jsp and copy the pageId
        // preference into the request attribute.
        GenericPortlet[] tree = {new IconViewPortlet(), new SlidingDoorPortlet(), new ThreeLevelPortlet(), new TreePortlet()};
        for (GenericPortlet p : tree) {
            assertEquals("/WEB-INF/fragments/page/viewtmpl/TreePortlet_view.jsp", show(p, PortletMode.VIEW, "pageId", F + "01"));
            assertEquals(F + "01", req.getAttribute("pageId"));
        }
        licensed();
        // After licensed() the custom menu includes the tile menu JSP. A pageName of "../x.jsp"
        // leaves the included path unchanged.
        assertEquals("/WEB-INF/fragments/page/viewtmpl/TileMenuPortlet_view.jsp", show(new CustomMenuPortlet(), PortletMode.VIEW, "pageId", F + "01"));
        assertEquals("/WEB-INF/fragments/page/viewtmpl/TileMenuPortlet_view.jsp", show(new CustomMenuPortlet(), PortletMode.VIEW, "pageId", F + "01", "pageName", "../x.jsp"));
    }

    @Test
    public void personalPortlets() throws Exception {
        signIn("administrator", "admin");
        MyFavoritePortlet f = new MyFavoritePortlet();
        javax.portlet.ActionRequest a = action("maxRow", "6");
        f.processAction(a, new MockActionResponse());
        assertEquals("6", a.getPreferences().getValue("maxRow", null));
        // As with the icon view, maxRow comes back as a preference and EDIT sets the edit
        // attribute.
        assertEquals("/WEB-INF/fragments/personal/myfavorite/MyFavoritePortlet_view.jsp", show(f, PortletMode.EDIT, "maxRow", "6"));
        assertNotNull(req.getAttribute("edit"));
        assertEquals("/WEB-INF/fragments/personal/personalset/PersonalProfilePortlet_view.jsp", show(new PersonalProfilePortlet(), PortletMode.VIEW));
    }

    @Test
    public void containerAndThemes() throws Exception {
        signIn("administrator", "admin");
        ContainerPortlet c = new ContainerPortlet();
        javax.portlet.ActionRequest a = action("orderType", "desc");
        c.processAction(a, new MockActionResponse());
        assertEquals("desc", a.getPreferences().getValue("orderType", null));
        // Each of the three modes includes its own ContainerPortlet JSP.
        assertEquals("/WEB-INF/fragments/portlet/ContainerPortlet/ContainerPortlet_view.jsp", show(c, PortletMode.VIEW, "orderType", "desc"));
        assertEquals("/WEB-INF/fragments/portlet/ContainerPortlet/ContainerPortlet_edit.jsp", show(c, PortletMode.EDIT));
        assertEquals("/WEB-INF/fragments/portlet/ContainerPortlet/ContainerPortlet_help.jsp", show(c, PortletMode.HELP));
        // portlet(...) hands back the registered instance, which receives the event directly.
        PortletThemeDetailPortlet d = portlet(new PortletThemeDetailPortlet(), "PortletThemeDetailPortlet");
        MockEventResponse er = new MockEventResponse();
        // An event named themeId with value theme-66 must become the render parameter themeID,
        // whose case differs from the event name.
        d.processEvent(new MockEventRequest(new MockEvent(new QName("themeId"), "theme-66")), er);
        assertEquals("theme-66", er.getRenderParameter("themeID"));
    }

    @Test
    public void reportViewer() throws Exception {
        signIn("administrator", "admin");
        // MERGE keeps the rep74 row unique on reruns. It holds the SQL, a pie chart named Users
        // and a fixed portlet id. The render reaches it through the simpleReportId preference.
        sql("MERGE INTO T_JP_SimpleReport (FId, FPortletId, FName, FReportSql, FChartType, FChartName, FShowStyle) KEY(FId) VALUES ('rep74', '6b1f0c52-0d1e-4a8e-9c1a-012000000007', '{\"en\":\"Report 74\"}', "
                + "'select FName_l2 from T_PM_User', 'pie', 'Users', 'chart')");
        assertEquals("/WEB-INF/fragments/report/SimpleReportViewPortlet_view.jsp", show(new SimpleReportViewPortlet(), PortletMode.VIEW, "simpleReportId", "rep74"));
        assertEquals("Users", req.getAttribute("chartName"));
    }

    @Test
    public void appCenterDataFilter() throws Exception {
        // Signed in as the plain user for the filter checks.
        signIn("user", "user");
        AppCenterDataFilter f = new AppCenterDataFilter();
        newRequest();
        request.setRequestURI("/portal/appCenterData.html");
        // For appCenterData.html the filter writes "1111" as the response body.
        f.doFilter(request, response, new MockFilterChain());
        assertEquals("1111", response.getContentAsString());
        newRequest();
        request.setRequestURI("/portal/other.html");
        MockFilterChain chain = new MockFilterChain();
        // For any other URI, a request recorded on the MockFilterChain shows the filter passed it
        // on down the chain.
        f.doFilter(request, response, chain);
        assertNotNull(chain.getRequest());
    }
}
