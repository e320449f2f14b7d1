package com.dornemex.portal.web;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dornemex.bos.sso.client.SSOClientFilter;
import com.dornemex.portal.biz.cache.PortalCache;
import com.dornemex.portal.biz.common.cache.CacheProxy;
import com.dornemex.portal.biz.core.datacenter.DataCenterFilter;
import com.dornemex.portal.web.system.SysManager;
import com.dornemex.stub.HostDb;
import java.io.File;
import java.io.IOException;
import javax.portlet.PortletSession;
import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.xml.parsers.DocumentBuilderFactory;
import org.apache.struts2.StrutsSpringJUnit4TestCase;
import org.junit.After;
import org.junit.runner.RunWith;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.core.io.support.EncodedResource;
import org.springframework.jdbc.datasource.init.ScriptUtils;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.springframework.mock.web.portlet.MockPortletSession;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Base of the portal's job tests: the real Spring XML and struts.xml, the in-memory H2 database (jdbc.url from
 * surefire), a servlet context rooted at WEB_ROOT, and requests that pass the web.xml filters
 * SSOClientFilter and DataCenterFilter as in the started portal.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations = {"classpath*:spring/applicationContext-*.xml",
        "file:src/main/webapp/WEB-INF/config/spring/applicationContext-datasource.xml"})
public abstract class PortalTestCase extends StrutsSpringJUnit4TestCase<Object> {
    /** Id prefix of the rows of fixture-017.sql (loaded before the first test): F + "01" is a space, "02" its page, ... */
    protected static final String F = "17000000-0000-0000-0000-0000000000";
    protected static final String ADMIN_ID = "00000000-0000-0000-0000-00000000000013B7DE7F";
    protected static final String USER_ID = "cEuCjfmo5MZaWRZDrvayNlVTRVI=";
    private static final String WEB_XML = "src/main/webapp/WEB-INF/web.xml";
    // Static, so a script runs once per JVM across all test classes.
    private static final java.util.Set<String> FIXTURES = new java.util.HashSet<String>();
    private static boolean started;

    /** The web root the started portal runs from: the host layout under target/ (EAS_HOME, set by surefire). */
    protected static final String WEB_ROOT = System.getProperty("EAS_HOME") + "/server/deploy/portal.ear/portal.war";

    @Override
    protected void initServletMockObjects() {
        // A "file:" base with a FileSystemResourceLoader resolves resources against the deployed
        // web root, not the classpath.
        servletContext = new MockServletContext("file:" + WEB_ROOT, new FileSystemResourceLoader());
        // The URI is left empty here; executeAction and postMultipart set it per call.
        request = new MockHttpServletRequest(servletContext, "GET", "");
        response = new MockHttpServletResponse();
        pageContext = new MockPageContext(servletContext, request, response);
    }

    @Override
    protected void setupBeforeInitDispatcher() throws Exception {
        super.setupBeforeInitDispatcher();
        // Locked on the class because all test classes in the JVM share started.
        synchronized (PortalTestCase.class) {
            if (!started) { // SystemListener.contextInitialized, once per JVM like the web application
                // The fixture runs first, so SysManager.initialize sees the loaded rows.
                fixture("fixture-017.sql");
                SysManager.initialize(servletContext);
                // Set only after both steps succeed. If one throws, the next test retries, though
                // fixture() skips a script it has already taken.
                started = true;
            }
        }
    }

    /** Signs in through the sign-in stand-in (form post to the main frame); the session then serves the next requests. */
    protected HttpSession signIn(String user, String password) throws Exception {
        // The post passes only SSOClientFilter, ending at an empty servlet. Success is a redirect
        // back to the posted page.
        MockHttpServletRequest login = new MockHttpServletRequest(servletContext, "POST", "/portal/pages/frame/main.jsp");
        login.addParameter("username", user);
        login.addParameter("password", password);
        login.addParameter("dataCenter", "dnx");
        MockHttpServletResponse resp = new MockHttpServletResponse();
        new MockFilterChain(new HttpServlet() { }, ssoFilter()).doFilter(login, resp);
        assertEquals("/portal/pages/frame/main.jsp", resp.getRedirectedUrl());
        // The main request takes the new session, so later calls run signed in.
        request.setSession(login.getSession());
        // Drops the old request's parameters while keeping the session.
        newRequest();
        return login.getSession();
    }

    /** Adds request parameters: name, value, name, value, ... */
    protected void params(String... nameValue) {
        // A repeated name gets a further value rather than replacing the first.
        for (int i = 0; i < nameValue.length; i += 2) {
            request.addParameter(nameValue[i], nameValue[i + 1]);
        }
    }

    /** A fresh request and response in the same session, for a second call within one test. */
    protected void newRequest() {
        // getSession() creates a session if none exists, so the fresh request always has one.
        HttpSession session = request.getSession();
        request = new MockHttpServletRequest(servletContext, "GET", "");
        request.setSession(session);
        response = new MockHttpServletResponse();
    }

    /** Runs an action, e.g. executeAction("/portal/page/findSpaceList.action"), through the filters; returns the body. */
    @Override
    protected String executeAction(final String uri) throws ServletException, java.io.UnsupportedEncodingException {
        request.setRequestURI(uri);
        // a request starts without the previous one's action context, as on the server (else Struts' chain interceptor copies the old action's fields)
        com.opensymphony.xwork2.ActionContext.setContext(null);
        // The action runs inside a servlet so the filters wrap it.
        serve(new HttpServlet() {
            @Override
            protected void service(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
                PortalTestCase.super.executeAction(uri);
            }
        }, false);
        // Only status 500 and above throws, with the uri in the message. 4xx bodies are returned
        // to the test.
        if (response.getStatus() >= 500) {
            throw new ServletException(uri + ": error " + response.getStatus() + " " + response.getErrorMessage());
        }
        return response.getContentAsString();
    }

    /** Runs an action that answers JSON and parses it. */
    protected JSONObject json(String uri) throws Exception {
        return JSON.parseObject(executeAction(uri));
    }

    /** Serves the current request with a servlet of the war, through the filters; init says whether to init it. */
    protected void serve(Servlet servlet, boolean init) throws ServletException {
        try {
            // Actions pass false because the anonymous servlet needs no config.
            if (init) {
                servlet.init(new MockServletConfig(servletContext));
            }
            // A new DataCenterFilter per request. The chain runs SSO first, then the data center
            // filter.
            DataCenterFilter dataCenter = new DataCenterFilter();
            dataCenter.init(new MockFilterConfig(servletContext));
            new MockFilterChain(servlet, ssoFilter(), dataCenter).doFilter(request, response);
        } catch (IOException e) {
            throw new ServletException(e);
        }
    }

    /**
     * Posts the current request as a multipart form (name/value field pairs, then one file) to the servlet, or with
     * none to the action of the uri through Struts' upload handling, as a browser form does.
     */
    protected void postMultipart(String uri, Servlet servlet, String field, String fileName, String type, byte[] content,
            String... fields) throws Exception {
        java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
        for (int i = 0; i < fields.length; i += 2) {
            // Boundary "B": a value must not contain a line starting "--B". Fields are written
            // before the file part.
            body.write(("--B\r\nContent-Disposition: form-data; name=\"" + fields[i] + "\"\r\n\r\n" + fields[i + 1] + "\r\n").getBytes("UTF-8"));
        }
        body.write(("--B\r\nContent-Disposition: form-data; name=\"" + field + "\"; filename=\"" + fileName + "\"\r\nContent-Type: "
                + type + "\r\n\r\n").getBytes("UTF-8"));
        body.write(content);
        // "--B--" closes the multipart body.
        body.write("\r\n--B--\r\n".getBytes("UTF-8"));
        request.setMethod("POST");
        request.setContentType("multipart/form-data; boundary=B");
        request.setContent(body.toByteArray());
        request.setRequestURI(uri);
        // The mapping is built from the uri, bypassing Struts' mapper. For example,
        // "/portal/gui/upload.action" gives name "upload" and namespace "/portal/gui".
        final org.apache.struts2.dispatcher.mapper.ActionMapping mapping = new org.apache.struts2.dispatcher.mapper.ActionMapping(
                uri.substring(uri.lastIndexOf('/') + 1).replace(".action", ""), uri.substring(0, uri.lastIndexOf('/')), null,
                new java.util.HashMap<String, Object>());
        // As in executeAction, the previous action context must not leak into this request.
        com.opensymphony.xwork2.ActionContext.setContext(null);
        // A given servlet is inited and handles the post itself. Otherwise Struts serves the
        // mapped action.
        serve(servlet != null ? servlet : new HttpServlet() {
            @Override
            protected void service(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
                org.apache.struts2.dispatcher.Dispatcher d = org.apache.struts2.dispatcher.Dispatcher.getInstance();
                // wrapRequest installs the multipart wrapper that parses the upload before the
                // action runs.
                d.serviceAction(d.wrapRequest(req), resp, mapping);
            }
        }, servlet != null);
    }

    private SSOClientFilter ssoFilter() throws ServletException {
        SSOClientFilter filter = new SSOClientFilter();
        filter.init(filterConfig("SSOClientFilter"));
        return filter;
    }

    /** The named filter's config with its init-params from web.xml. */
    protected MockFilterConfig filterConfig(String name) {
        MockFilterConfig config = new MockFilterConfig(servletContext, name);
        try {
            // web.xml is parsed on every call. A name with no matching filter gives a config
            // without parameters.
            Element web = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(WEB_XML)).getDocumentElement();
            NodeList filters = web.getElementsByTagName("filter");
            for (int i = 0; i < filters.getLength(); i++) {
                Element f = (Element) filters.item(i);
                if (name.equals(text(f, "filter-name"))) {
                    NodeList params = f.getElementsByTagName("init-param");
                    for (int j = 0; j < params.getLength(); j++) {
                        Element p = (Element) params.item(j);
                        config.addInitParameter(text(p, "param-name"), text(p, "param-value"));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return config;
    }

    private static String text(Element e, String tag) {
        // Throws NullPointerException if the tag is absent.
        return e.getElementsByTagName(tag).item(0).getTextContent().trim();
    }

    /** A portlet session holding the signed-in session's attributes in APPLICATION_SCOPE, as Pluto hands them on. */
    protected MockPortletSession portletSession() {
        MockPortletSession ps = new MockPortletSession();
        for (String name : java.util.Collections.list(request.getSession().getAttributeNames())) {
            ps.setAttribute(name, request.getSession().getAttribute(name), PortletSession.APPLICATION_SCOPE);
        }
        return ps;
    }

    /** Runs a test-resource SQL script of input rows once per JVM (use MERGE so it may meet rows of other tests). */
    protected static synchronized void fixture(String script) throws Exception {
        // add returns false for a script already run, so repeat calls are no-ops.
        if (FIXTURES.add(script)) {
            try (java.sql.Connection c = HostDb.connection()) {
                // Read as UTF-8 so non-ASCII text in the script survives. The connection closes
                // after the script.
                ScriptUtils.executeSqlScript(c, new EncodedResource(new ClassPathResource(script), "UTF-8"));
            }
        }
    }

    /** Lets the code's licence check answer "licensed" (its cached result) for the rest of the test: the step after the check. */
    protected static void licensed() {
        // forgetLicence clears this flag after each test.
        PortalCache.setLicenseFlag(true);
    }

    @After
    public void forgetLicence() {
        // Clears the flag after every test, so a cached licence result, true or false, never
        // carries into the next test.
        CacheProxy.getCache().clear("portal_license_flag");
    }

    /** Input rows for a test: runs SQL with parameters on the shared database. */
    protected static int sql(String sql, Object... params) throws Exception {
        // Returns the number of rows changed.
        return HostDb.update(sql, params);
    }
}
