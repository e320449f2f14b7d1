package com.dornemex.portal.web;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dornemex.bos.sso.client.SSOClientFilter;
import com.dornemex.portal.biz.core.datacenter.DataCenterFilter;
import com.dornemex.portal.web.system.SysManager;
import com.dornemex.stub.HostDb;
import java.io.IOException;
import javax.servlet.Filter;
import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import org.apache.struts2.StrutsSpringJUnit4TestCase;
import org.junit.runner.RunWith;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * Base of the portal's job tests: the real Spring XML and struts.xml, the in-memory H2 database (jdbc.url from
 * surefire), a servlet context rooted at src/main/webapp, and requests that pass the web.xml filters
 * SSOClientFilter and DataCenterFilter as in the started portal.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations = {"classpath*:spring/applicationContext-*.xml",
        "file:src/main/webapp/WEB-INF/config/spring/applicationContext-datasource.xml"})
public abstract class PortalTestCase extends StrutsSpringJUnit4TestCase<Object> {
    private static boolean started;

    @Override
    protected void initServletMockObjects() {
        servletContext = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());
        request = new MockHttpServletRequest(servletContext);
        response = new MockHttpServletResponse();
        pageContext = new MockPageContext(servletContext, request, response);
    }

    @Override
    protected void setupBeforeInitDispatcher() throws Exception {
        super.setupBeforeInitDispatcher();
        synchronized (PortalTestCase.class) {
            if (!started) { // SystemListener.contextInitialized, once per JVM like the web application
                SysManager.initialize(servletContext);
                started = true;
            }
        }
    }

    /** Signs in through the sign-in stand-in (form post to the main frame); the session then serves the next requests. */
    protected HttpSession signIn(String user, String password) throws Exception {
        MockHttpServletRequest login = new MockHttpServletRequest(servletContext, "POST", "/portal/pages/frame/main.jsp");
        login.addParameter("username", user);
        login.addParameter("password", password);
        login.addParameter("dataCenter", "dnx");
        MockHttpServletResponse resp = new MockHttpServletResponse();
        new MockFilterChain(new HttpServlet() { }, ssoFilter()).doFilter(login, resp);
        assertEquals("/portal/pages/frame/main.jsp", resp.getRedirectedUrl());
        request.setSession(login.getSession());
        return login.getSession();
    }

    /** A fresh request and response in the same session, for a second call within one test. */
    protected void newRequest() {
        HttpSession session = request.getSession();
        request = new MockHttpServletRequest(servletContext);
        request.setSession(session);
        response = new MockHttpServletResponse();
    }

    /** Runs an action, e.g. executeAction("/portal/page/findSpaceList.action"), through the filters; returns the body. */
    @Override
    protected String executeAction(final String uri) throws ServletException, java.io.UnsupportedEncodingException {
        request.setRequestURI(uri);
        serve(new HttpServlet() {
            @Override
            protected void service(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
                PortalTestCase.super.executeAction(uri);
            }
        }, false);
        return response.getContentAsString();
    }

    /** Runs an action that answers JSON and parses it. */
    protected JSONObject json(String uri) throws Exception {
        return JSON.parseObject(executeAction(uri));
    }

    /** Serves the current request with a servlet of the war, through the filters; init says whether to init it. */
    protected void serve(Servlet servlet, boolean init) throws ServletException {
        try {
            if (init) {
                servlet.init(new MockServletConfig(servletContext));
            }
            DataCenterFilter dataCenter = new DataCenterFilter();
            dataCenter.init(new MockFilterConfig(servletContext));
            new MockFilterChain(servlet, ssoFilter(), dataCenter).doFilter(request, response);
        } catch (IOException e) {
            throw new ServletException(e);
        }
    }

    private SSOClientFilter ssoFilter() throws ServletException {
        MockFilterConfig config = new MockFilterConfig(servletContext, "SSOClientFilter");
        config.addInitParameter("contextConstructor", "com.dornemex.portal.web.system.context.PortalContextConstructor");
        config.addInitParameter("mainPage", "/portal/pages/frame/main.jsp");
        SSOClientFilter filter = new SSOClientFilter();
        filter.init(config);
        return filter;
    }

    /** Input rows for a test: runs SQL with parameters on the shared database. */
    protected static int sql(String sql, Object... params) throws Exception {
        return HostDb.update(sql, params);
    }
}
