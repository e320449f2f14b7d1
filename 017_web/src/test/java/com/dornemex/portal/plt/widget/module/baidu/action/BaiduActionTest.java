/*
 * Calls the widget actions under /plt_widget/baidu/ as administrator through the JobTestCase
 * helpers. savePortlet adds or changes a portlet definition and answers with a localized message.
 * findPltDef, findPortletList and delPorlet read, list and delete that definition, and
 * saveInstance stores an instance's name and preferences. Expected messages come from the i18n
 * service, so the assertions follow the bundle's wording. strictBody and the initSession override
 * make an exception inside an action fail the test.
 */
package com.dornemex.portal.plt.widget.module.baidu.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.*;
import com.dornemex.portal.biz.common.i18n.service.II18nService;
import com.dornemex.portal.biz.common.json.DisplayName;
import com.dornemex.portal.web.JobTestCase;
import com.dornemex.portal.web.ViewForm;
import org.junit.*;

/** Baidu widgets: copies of the Baidu portlet definition, and an instance's settings. */
public class BaiduActionTest extends JobTestCase {
    private static final String A = "/plt_widget/baidu/";

    @Before
    public void admin() throws Exception {
        signIn("administrator", "admin");
    }

    private String text(String key) throws Exception {
        // Looks up the key under BaiduPortlet.result in the portal context's locale.
        return ((II18nService) applicationContext.getBean("i18nService")).getText(portalContext(), "res.widget.i18n.module.baidu.BaiduPortlet", "BaiduPortlet.result." + key);
    }

    private JSONObject definition(String plt) throws Exception {
        // The definition comes back as a JSON string under result, so it is parsed again.
        return JSON.parseObject(call(A + "findPltDef.action", "pltId", plt).getString("result"));
    }

    @Test
    public void widgetDefinitionSavedListedChangedDeleted() throws Exception {
        String name = id("Baidu map");
        // Without pltId the save adds a definition and returns its new id; in app-id mode surl
        // 4711 becomes the url.
        JSONObject r = call(A + "savePortlet.action", "displayName", names(name), "description", names("Map"), "smode", "appId", "surl", "4711");
        assertEquals(text("success"), r.getString("result"));
        String plt = r.getString("pltId");
        assertEquals("4711", definition(plt).getString("url"));
        JSONObject page = call(A + "findPortletList.action", "appName", "plt_widget", "displayName", name, "pagingParam.pageNo", "1", "pagingParam.pageSize", "10");
        assertEquals(plt, page.getJSONArray("rows").getJSONObject(0).getJSONObject("portletDefinition").getString("id"));
        // With pltId the same action changes the definition; mode and url follow smode and surl.
        r = call(A + "savePortlet.action", "pltId", plt, "displayName", names(name), "smode", "url", "surl", "http://maps.example");
        assertEquals(text("modify"), r.getString("result"));
        assertEquals("url", definition(plt).getString("mode"));
        assertEquals("http://maps.example", definition(plt).getString("url"));
        // An unknown id gets the norecord message, and nothing is added.
        assertEquals(text("norecord"), call(A + "savePortlet.action", "pltId", "bd-none", "displayName", names(name)).getString("result"));
        assertEquals(text("del"), call(A + "delPorlet.action", "pltId", plt).getString("result"));
        // The delete has removed the T_JP_PortletDefinition row.
        assertEquals(0, count("SELECT COUNT(*) FROM T_JP_PortletDefinition WHERE FId = ?", plt));
    }

    /** Runs the action as body() does, but an exception that escapes it fails the call, as the server answers it with
     *  error 500 (the test dispatcher only prints it). */
    private String strictBody(final String uri, String... params) throws Exception {
        newRequest();
        for (int i = 0; i < params.length; i += 2) {
            request.addParameter(params[i], params[i + 1]);
        }
        request.setRequestURI(uri);
        // Clearing the ActionContext makes the proxy build a new one, which initSession then
        // fills.
        com.opensymphony.xwork2.ActionContext.setContext(null);
        serve(new javax.servlet.http.HttpServlet() {
            @Override
            protected void service(javax.servlet.http.HttpServletRequest req, javax.servlet.http.HttpServletResponse resp) throws javax.servlet.ServletException {
                try {
                    getActionProxy(uri).execute();
                } catch (Exception e) {
                    // Wrapping the exception lets it leave the servlet, so serve sees the failure.
                    throw new javax.servlet.ServletException(uri, e);
                }
            }
        }, false);
        return response.getContentAsString();
    }

    @Override
    protected void initSession(com.opensymphony.xwork2.ActionContext context) { // strictBody's action keeps the signed-in session
        // The session map wraps the mock request, so the action sees the attributes signIn stored.
        context.setSession(new org.apache.struts2.dispatcher.SessionMap<String, Object>(request));
    }

    @Test
    public void unknownDefinitionIsNoError() throws Exception {
        // An unknown or missing pltId gives an empty body, with no exception.
        assertEquals("", strictBody(A + "findPltDef.action", "pltId", "bd-none"));
        assertEquals("", strictBody(A + "findPltDef.action"));
    }

    @Test
    public void instanceSettings() throws Exception {
        // The instance starts in app-id mode with address 1; the posted form switches it to URL
        // mode.
        String ins = instance("{\"preferences\":[{\"name\":\"importMode\",\"values\":[\"appId\"]},{\"name\":\"address\",\"values\":[\"1\"]}]}");
        assertEquals(text("modify"), JSON.parseObject(body(A + "saveInstance.action", ViewForm.submit("/plt_widget/pages/baidu/index.jsp", "saveInstance",
                "pltId", ins, "smode", "url", "surl", "http://news.example"))).getString("result")); // the form's title as it comes
        // The form posts no title, so the stored display name parses to an empty English name.
        assertEquals("", new DisplayName((String) field("T_JP_PortletInstance", "FDisplayName", ins)).getEn()); // the JSON pages parse
        assertTrue(((String) value("SELECT FPreferences FROM T_JP_PortletRuntimePreferences WHERE FInsId = ?", ins)).contains("http://news.example"));
        // An unknown instance id gets a message starting with the modifyerr text.
        assertTrue(call(A + "saveInstance.action", "pltId", "bd-none", "displayName", "x").getString("result").startsWith(text("modifyerr")));
    }
}
