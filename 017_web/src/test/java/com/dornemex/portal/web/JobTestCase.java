/*
 * Gives job tests short helpers in three groups: Struts actions called through body, with call and
 * view built on it; portlets built by portlet and driven by show and act; and rows written by
 * instance and sql and read back by value, field and count. Each action helper starts a new
 * request in the same session, so request and response reflect only the last call. Portlet
 * requests copy the HTTP session's attributes at the moment render or action is called, so signIn
 * must come first when the portlet needs them.
 */
package com.dornemex.portal.web;

import com.alibaba.fastjson.*;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.common.util.Constant;
import com.dornemex.stub.HostDb;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.*;
import javax.portlet.*;
import javax.servlet.http.*;
import org.junit.After;
import org.springframework.mock.web.portlet.*;

/** Short forms for job tests: actions with parameter pairs (a fresh request in the session), multipart uploads (files left
 *  in the upload folder are removed after the test), portlets (show = GenericPortlet.render without the title), rows. */
public abstract class JobTestCase extends PortalTestCase {
    /**
     * Key strings written into the creator, updater and user columns of inserted rows. ADMIN
     * equals PortalTestCase.ADMIN_ID and USER equals USER_ID.
     */
    protected static final String ADMIN = "00000000-0000-0000-0000-00000000000013B7DE7F", USER = "cEuCjfmo5MZaWRZDrvayNlVTRVI=";
    /**
     * Counter shared by every test in the JVM; it is only changed inside the synchronized id
     * method.
     */
    private static int seq;
    /**
     * Upload folder listing taken before this test's first upload; while it is null, removeUploads
     * does nothing.
     */
    private Set<String> uploadsBefore;

    /**
     * Gives names such as Shell-<nanotime in base 36>-3; the counter keeps two calls in the same
     * clock tick distinct.
     */
    protected static synchronized String id(String prefix) {
        return prefix + "-" + Long.toString(System.nanoTime(), 36) + "-" + (++seq);
    }

    /**
     * names("A") gives {"en":"A","zh_CN":"A","zh_TW":"A"}, the same text under all three locales.
     */
    protected static String names(String n) {
        return "{\"en\":\"" + n + "\",\"zh_CN\":\"" + n + "\",\"zh_TW\":\"" + n + "\"}";
    }

    /**
     * Inserts a portlet instance owned by ADMIN and a runtime preferences row holding the given
     * JSON, and returns the instance id that tests put in a window id or an insId parameter.
     */
    protected static String instance(String preferences) throws Exception {
        String id = UUID.randomUUID().toString();
        sql("INSERT INTO T_JP_PortletInstance (FId, FCreator, FLastUpdater, FUserId, FDisplayName) VALUES (?, ?, ?, ?, 'Widget')", id, ADMIN, ADMIN, ADMIN);
        sql("INSERT INTO T_JP_PortletRuntimePreferences (FId, FCreator, FLastUpdater, FInsId, FPreferences) VALUES (?, ?, ?, ?, ?)",
                UUID.randomUUID().toString(), ADMIN, ADMIN, id, preferences);
        return id;
    }

    /**
     * Parameters come as name and value pairs; an odd count makes the last name throw
     * ArrayIndexOutOfBoundsException.
     */
    protected String body(String uri, String... params) throws Exception {
        newRequest();
        for (int i = 0; i < params.length; i += 2) {
            request.addParameter(params[i], params[i + 1]);
        }
        // executeAction returns the response body and throws when the status is 500 or above.
        return executeAction(uri);
    }

    protected JSONObject call(String uri, String... params) throws Exception {
        return JSON.parseObject(body(uri, params));
    }

    /**
     * The forwarded URL is the JSP the action's result chose; the action's request attributes stay
     * readable on request afterwards.
     */
    protected String view(String uri, String... params) throws Exception {
        body(uri, params);
        return response.getForwardedUrl();
    }

    protected void upload(String uri, String fileName, String type, byte[] content) throws Exception {
        // The listing is taken only before the first upload, so later uploads in the same test are
        // also removed afterwards.
        if (uploadsBefore == null) {
            uploadsBefore = files();
        }
        newRequest();
        // A null servlet sends the post through Struts' upload handling to the action, with the
        // file in the form field named upload.
        postMultipart(uri, null, "upload", fileName, type, content);
    }

    private static Set<String> files() {
        // File.list returns null when the folder is missing or cannot be read, and that case
        // counts as empty.
        String[] names = new File(Constant.TEMP_UPLOAD_PATH).list();
        return new HashSet<String>(names == null ? Collections.<String>emptyList() : Arrays.asList(names));
    }

    @After
    public void removeUploads() {
        // Only names absent from the earlier listing are deleted, so files that were there before
        // the test stay.
        if (uploadsBefore != null) {
            for (String f : files()) {
                if (!uploadsBefore.contains(f)) {
                    new File(Constant.TEMP_UPLOAD_PATH, f).delete();
                }
            }
        }
    }

    protected PortalContext portalContext() {
        // Reads the context the session keeps under portal_context; hostContext takes the
        // eas_context entry of its meta info.
        return (PortalContext) request.getSession().getAttribute("portal_context");
    }

    protected com.dornemex.bos.Context hostContext() {
        return (com.dornemex.bos.Context) portalContext().getMetaInfo().get("eas_context");
    }

    /**
     * Takes one key from each object of the array, in order; a missing key adds null, so the list
     * is as long as the array.
     */
    protected static List<Object> col(JSONArray a, String key) {
        List<Object> l = new ArrayList<Object>();
        for (int i = 0; i < a.size(); i++) {
            l.add(a.getJSONObject(i).get(key));
        }
        return l;
    }

    protected static Object value(String sql, Object... params) throws Exception {
        IRowSet rs = HostDb.query(sql, params);
        // First column of the first row, or null when no row matches; further rows are ignored.
        return rs.next() ? rs.getObject(1) : null;
    }

    protected static Object field(String table, String column, String id) throws Exception {
        // Table and column are joined into the SQL text, and only the id is bound as a parameter.
        return value("SELECT " + column + " FROM " + table + " WHERE FId = ?", id);
    }

    protected static byte[] png() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 3 by 2 RGB image encoded as PNG, for uploads that need real image bytes.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(3, 2, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        return png.toByteArray();
    }

    protected static int count(String sql, Object... params) throws Exception {
        // Expects a numeric first column; a query that returns no row gives null and so a
        // NullPointerException.
        return ((Number) value(sql, params)).intValue();
    }

    protected static <P extends GenericPortlet> P portlet(P p, String name, String... initParams) throws Exception {
        // The portlet context is rooted at src/main/webapp, so fragment paths resolve against the
        // source tree.
        MockPortletConfig config = new MockPortletConfig(new MockPortletContext("src/main/webapp"), name);
        for (int i = 0; i < initParams.length; i += 2) {
            config.addInitParameter(initParams[i], initParams[i + 1]);
        }
        // init runs after the init params are added, so a portlet that reads them in init sees
        // them.
        p.init(config);
        return p;
    }

    protected static String show(GenericPortlet p, MockRenderRequest req) throws Exception {
        // doDispatch is protected, so it is called by reflection, skipping the title step of
        // render. Exceptions from the portlet arrive wrapped in InvocationTargetException.
        java.lang.reflect.Method m = GenericPortlet.class.getDeclaredMethod("doDispatch", RenderRequest.class, RenderResponse.class);
        m.setAccessible(true);
        MockRenderResponse resp = new MockRenderResponse();
        m.invoke(p, req, resp);
        // The included URL is the fragment the portlet dispatched to, such as the
        // CustomSearchListPortlet_view.jsp path.
        return resp.getIncludedUrl();
    }

    protected static MockActionResponse act(GenericPortlet p, MockActionRequest req) throws Exception {
        MockActionResponse resp = new MockActionResponse();
        p.processAction(req, resp);
        // The response is returned so that tests can read the render parameters the action set,
        // such as DATA_SAVE_FLAG.
        return resp;
    }

    protected MockRenderRequest render(PortletMode mode, String... prefs) throws Exception {
        MockRenderRequest r = new MockRenderRequest(mode);
        // The session copies the signed-in session's attributes at this moment; later session
        // changes are not seen.
        r.setSession(portletSession());
        for (int i = 0; i < prefs.length; i += 2) {
            // Each request has its own preferences, so only the given pairs are set.
            r.getPreferences().setValue(prefs[i], prefs[i + 1]);
        }
        return r;
    }

    protected MockActionRequest action(String... params) {
        // The request's preferences start empty; the portlet stores what it saves there, and tests
        // read it back with getPreferences.
        MockActionRequest r = new MockActionRequest();
        r.setSession(portletSession());
        for (int i = 0; i < params.length; i += 2) {
            r.addParameter(params[i], params[i + 1]);
        }
        return r;
    }
}
