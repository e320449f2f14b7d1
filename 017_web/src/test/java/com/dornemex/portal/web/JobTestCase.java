package com.dornemex.portal.web;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.common.util.Constant;
import com.dornemex.stub.HostDb;
import com.opensymphony.xwork2.ActionContext;
import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletMode;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.apache.struts2.dispatcher.Dispatcher;
import org.apache.struts2.dispatcher.mapper.ActionMapping;
import org.junit.After;
import org.springframework.mock.web.portlet.MockActionRequest;
import org.springframework.mock.web.portlet.MockPortletConfig;
import org.springframework.mock.web.portlet.MockPortletContext;
import org.springframework.mock.web.portlet.MockRenderRequest;

/** Short forms for job tests: actions with parameters, uploads, portlets, single values from the database. */
public abstract class JobTestCase extends PortalTestCase {
    protected static final String ADMIN = "Kp9ORJBdHU6Qu+OKjgLUB1VTRVI=";
    protected static final String USER = "cEuCjfmo5MZaWRZDrvayNlVTRVI=";
    private static int seq;
    private Set<String> uploadsBefore;

    /** A new id, unique in the JVM. */
    protected static synchronized String id(String prefix) {
        return prefix + "-" + Long.toString(System.nanoTime(), 36) + "-" + (++seq);
    }

    /** A display name in the three languages, as JSON. */
    protected static String names(String n) {
        return "{\"en\":\"" + n + "\",\"zh_CN\":\"" + n + "\",\"zh_TW\":\"" + n + "\"}";
    }

    /** A portlet instance of the administrator with the given runtime preferences (JSON); returns its id. */
    protected static String instance(String preferences) throws Exception {
        String id = java.util.UUID.randomUUID().toString();
        sql("INSERT INTO T_JP_PortletInstance (FId, FCreator, FLastUpdater, FCreateTime, FUserId, FDisplayName) VALUES (?, ?, ?, NOW(), ?, 'Widget')", id, ADMIN, ADMIN, ADMIN);
        sql("INSERT INTO T_JP_PortletRuntimePreferences (FId, FCreator, FLastUpdater, FCreateTime, FInsId, FPreferences) VALUES (?, ?, ?, NOW(), ?, ?)",
                java.util.UUID.randomUUID().toString(), ADMIN, ADMIN, id, preferences);
        return id;
    }

    /** Runs an action in a fresh request of the session with the given parameter pairs; returns the body. */
    protected String body(String uri, String... params) throws Exception {
        newRequest();
        for (int i = 0; i < params.length; i += 2) {
            request.addParameter(params[i], params[i + 1]);
        }
        return executeAction(uri);
    }

    protected JSONObject call(String uri, String... params) throws Exception {
        return JSON.parseObject(body(uri, params));
    }

    /** Runs an action that answers a view; returns the forwarded JSP. */
    protected String view(String uri, String... params) throws Exception {
        body(uri, params);
        return response.getForwardedUrl();
    }

    /** Posts a file as the multipart field "upload" (with parameter pairs) through Struts' upload handling. */
    protected void upload(String uri, String fileName, String type, byte[] content, String... params) throws Exception {
        if (uploadsBefore == null) {
            uploadsBefore = files();
        }
        newRequest();
        String b = "jobBoundary";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            sb.append("--").append(b).append("\r\nContent-Disposition: form-data; name=\"").append(params[i]).append("\"\r\n\r\n")
                    .append(params[i + 1]).append("\r\n");
        }
        sb.append("--").append(b).append("\r\nContent-Disposition: form-data; name=\"upload\"; filename=\"").append(fileName)
                .append("\"\r\nContent-Type: ").append(type).append("\r\n\r\n");
        byte[] head = sb.toString().getBytes("UTF-8");
        byte[] tail = ("\r\n--" + b + "--\r\n").getBytes("UTF-8");
        byte[] all = new byte[head.length + content.length + tail.length];
        System.arraycopy(head, 0, all, 0, head.length);
        System.arraycopy(content, 0, all, head.length, content.length);
        System.arraycopy(tail, 0, all, head.length + content.length, tail.length);
        request.setMethod("POST");
        request.setContentType("multipart/form-data; boundary=" + b);
        request.setContent(all);
        request.setRequestURI(uri);
        final String ns = uri.substring(0, uri.lastIndexOf('/'));
        final String name = uri.substring(uri.lastIndexOf('/') + 1).replace(".action", "");
        ActionContext.setContext(null);
        serve(new HttpServlet() {
            @Override
            protected void service(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
                Dispatcher d = Dispatcher.getInstance();
                d.serviceAction(d.wrapRequest(req), resp, new ActionMapping(name, ns, null, new java.util.HashMap<String, Object>()));
            }
        }, false);
    }

    private static Set<String> files() {
        String[] names = new File(Constant.TEMP_UPLOAD_PATH).list();
        return names == null ? new HashSet<String>() : new HashSet<String>(java.util.Arrays.asList(names));
    }

    /** Removes the files the test's uploads left in the upload folder. */
    @After
    public void removeUploads() {
        if (uploadsBefore != null) {
            for (String f : files()) {
                if (!uploadsBefore.contains(f)) {
                    new File(Constant.TEMP_UPLOAD_PATH, f).delete();
                }
            }
        }
    }

    /** The signed-in session's portal context. */
    protected com.dornemex.portal.biz.common.context.PortalContext portalContext() {
        return (com.dornemex.portal.biz.common.context.PortalContext) request.getSession().getAttribute("portal_context");
    }

    /** The host context of the signed-in session. */
    protected com.dornemex.bos.Context hostContext() {
        return (com.dornemex.bos.Context) portalContext().getMetaInfo().get("eas_context");
    }

    /** The values of one key in the objects of a JSON array. */
    protected static java.util.List<Object> col(com.alibaba.fastjson.JSONArray a, String key) {
        java.util.List<Object> l = new java.util.ArrayList<Object>();
        for (int i = 0; i < a.size(); i++) {
            l.add(a.getJSONObject(i).get(key));
        }
        return l;
    }

    /** The first column of the first row, or null. */
    protected static Object value(String sql, Object... params) throws Exception {
        IRowSet rs = HostDb.query(sql, params);
        return rs.next() ? rs.getObject(1) : null;
    }

    protected static int count(String sql, Object... params) throws Exception {
        return ((Number) value(sql, params)).intValue();
    }

    /** The portlet, initialised as the portlet.xml entry of that name with the given init-param pairs. */
    protected static <P extends GenericPortlet> P portlet(P p, String name, String... initParams) throws Exception {
        MockPortletConfig config = new MockPortletConfig(new MockPortletContext("src/main/webapp"), name);
        for (int i = 0; i < initParams.length; i += 2) {
            config.addInitParameter(initParams[i], initParams[i + 1]);
        }
        p.init(config);
        return p;
    }

    /** A render request in the signed-in session with the given preference pairs. */
    protected MockRenderRequest render(PortletMode mode, String... prefs) throws Exception {
        MockRenderRequest r = new MockRenderRequest(mode);
        r.setSession(portletSession());
        for (int i = 0; i < prefs.length; i += 2) {
            r.getPreferences().setValue(prefs[i], prefs[i + 1]);
        }
        return r;
    }

    /** An action request in the signed-in session with the given parameter pairs. */
    protected MockActionRequest action(String... params) {
        MockActionRequest r = new MockActionRequest();
        r.setSession(portletSession());
        for (int i = 0; i < params.length; i += 2) {
            r.addParameter(params[i], params[i + 1]);
        }
        return r;
    }
}
