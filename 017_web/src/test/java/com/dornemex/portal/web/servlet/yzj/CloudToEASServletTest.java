/*
 * Tests sign-in through a Yunzhijia ticket by running a local HTTP server for the class. The
 * server answers with CloudServiceServlet and publishes its address in the yzj.url system
 * property. Each test calls CloudToEASServlet with ticket and page parameters and checks where it
 * redirects. A mapped account goes through index2sso.jsp with a token as its password. An account
 * of the auto-login context goes straight to the page. An unknown account gets a message body, and
 * an empty ticket goes to the SSO login.
 */
package com.dornemex.portal.web.servlet.yzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dornemex.portal.web.PortalTestCase;
import com.dornemex.stub.CloudServiceServlet;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import org.apache.commons.io.IOUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/** Sign-in with a Yunzhijia ticket (the Yunzhijia stand-in answers over HTTP on this machine). */
public class CloudToEASServletTest extends PortalTestCase {
    private static HttpServer yzj;

    @BeforeClass
    public static void startYunzhijia() throws Exception {
        // Port 0 lets the system choose a free port, which is read back when yzj.url is set.
        yzj = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Each exchange is copied into a mock POST request with its path, body and Authorization
        // header, served by CloudServiceServlet, and its body is returned with status 200.
        yzj.createContext("/stub/yzj", exchange -> {
            MockHttpServletRequest req = new MockHttpServletRequest("POST", exchange.getRequestURI().getPath());
            req.setContent(IOUtils.toByteArray(exchange.getRequestBody()));
            // If the header is missing, String.valueOf turns the null into the text "null" rather
            // than failing.
            req.addHeader("Authorization", String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")));
            MockHttpServletResponse resp = new MockHttpServletResponse();
            try {
                new CloudServiceServlet().service(req, resp);
            } catch (javax.servlet.ServletException e) {
                // The handler may only throw IOException, so a ServletException is wrapped.
                throw new java.io.IOException(e);
            }
            byte[] body = resp.getContentAsByteArray();
            // HttpServer treats a length of 0 as chunked, so an empty body is sent chunked rather
            // than with a fixed length.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        yzj.start();
        System.setProperty("yzj.url", "http://localhost:" + yzj.getAddress().getPort() + "/stub/yzj");
    }

    @AfterClass
    public static void stopYunzhijia() {
        // Clearing the property before stopping keeps the closed port out of later test classes.
        System.clearProperty("yzj.url");
        yzj.stop(0);
    }

    private String get(String... params) throws Exception {
        newRequest();
        request.setRequestURI("/portal/cloudToEASServlet");
        params(params);
        serve(new CloudToEASServlet(), true);
        // MockHttpServletResponse returns null when no redirect was sent, which the
        // unknown-account case relies on.
        return response.getRedirectedUrl();
    }

    @Test
    public void mappedAccountSignsInWithAToken() throws Exception {
        String to = get("ticket", "yzj-uli", "pageUrl", "/portal/pages/frame/main.jsp", "menu", "m1");
        assertTrue(to, to.startsWith("/portal/index2sso.jsp?isNotCheckRelogin=true&username=user&password="));
        // The token lies between "password=" (9 characters) and "&redirectTo=" (12 characters) and
        // is URL-decoded.
        String token = URLDecoder.decode(to.substring(to.indexOf("password=") + 9, to.indexOf("&redirectTo=")), "UTF-8");
        // pageUrl and menu are joined into one redirect target,
        // /portal/pages/frame/main.jsp?menu=m1.
        assertEquals("/portal/pages/frame/main.jsp?menu=m1", URLDecoder.decode(to.substring(to.indexOf("&redirectTo=") + 12), "UTF-8"));
        signIn("user", token); // what index2sso.jsp posts: the token is the password
    }

    @Test
    public void accountOfTheAutoLoginContextGoesStraightToThePage() throws Exception {
        assertEquals("/portal/pages/frame/main.jsp", get("ticket", "yzj-ada", "redirectTo", "/portal/pages/frame/main.jsp"));
    }

    @Test
    public void pageOfAnotherSiteGivesTheMainFrame() throws Exception {
        // A pageUrl on another host is replaced by the main frame.
        assertEquals("/portal/pages/frame/main.jsp", get("ticket", "yzj-ada", "pageUrl", "http://example.com/x"));
    }

    @Test
    public void unknownAccountAndBadTicket() throws Exception {
        assertEquals(null, get("ticket", "nobody"));
        // With no redirect, the servlet writes a plain UTF-8 message saying that no linked user
        // was found.
        assertEquals("找不到关联用户，用户同步后再试！", new String(response.getContentAsByteArray(), "UTF-8"));
        // An empty ticket sends the browser to the SSO login with a service parameter.
        assertTrue(get("ticket", "", "redirectTo", "/x").startsWith("/eassso/login?service="));
    }
}
