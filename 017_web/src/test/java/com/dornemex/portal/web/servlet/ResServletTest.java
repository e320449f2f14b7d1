/*
 * Runs ResServlet against a temporary web root, without the portal test base. File paths go in
 * parameter r, separated by commas, and the test reads the merged answer. In CSS answers
 * {portal_version} becomes Constant.PORTAL_VERSION, while JS answers keep the marker. Paths under
 * WEB-INF, or climbing out of the root, add no file content, and one servlet instance carries no
 * file list from one request into the next.
 */
package com.dornemex.portal.web.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dornemex.portal.common.util.Constant;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.springframework.core.io.DefaultResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

/** JS and CSS files merged into one answer. */
public class ResServletTest {

    /**
     * Builds and initialises a new servlet for each call, with a context rooted at the given
     * directory, so calls share nothing.
     */
    private static String get(File root, String uri, String r) throws Exception {
        ResServlet servlet = new ResServlet();
        // The "file:" prefix makes the DefaultResourceLoader resolve resource paths inside the
        // temporary directory.
        MockServletContext context = new MockServletContext("file:" + root.getPath(), new DefaultResourceLoader());
        servlet.init(new MockServletConfig(context));
        MockHttpServletRequest req = new MockHttpServletRequest(context, "GET", uri);
        req.addParameter("r", r);
        MockHttpServletResponse resp = new MockHttpServletResponse();
        servlet.service(req, resp);
        return resp.getContentAsString();
    }

    @Test
    public void filesAreMergedAndCssGetsTheVersion() throws Exception {
        File root = Files.createTempDirectory("res").toFile();
        new File(root, "css").mkdirs();
        Files.write(new File(root, "css/a.css").toPath(), "a{background:url(x.png?v={portal_version})}".getBytes());
        Files.write(new File(root, "css/b.css").toPath(), "b{}".getBytes());
        new File(root, "WEB-INF").mkdirs();
        // Known text under WEB-INF lets the test prove that this file's content never reaches the
        // answer.
        Files.write(new File(root, "WEB-INF/web.xml").toPath(), "secret".getBytes());

        String css = get(root, "/resServlet/all.css", "/css/a.css,/css/b.css");
        assertTrue(css.contains("a{background:url(x.png?v=" + Constant.PORTAL_VERSION + ")}"));
        // Files appear in the order given in r: b.css comes after a.css.
        assertTrue(css.indexOf("b{}") > css.indexOf("a{"));
        // Here the .js ending of the URI, not the .css file asked for, leaves the version marker
        // as it is.
        String js = get(root, "/resServlet/all.js", "/css/a.css");
        assertTrue(js.contains("{portal_version}"));
        String hidden = get(root, "/resServlet/x.js", "/WEB-INF/web.xml,/css/../../etc/passwd");
        assertFalse(hidden.contains("secret"));
        // The answer holds two occurrences of "start*", one per requested path, although neither
        // refused file's text appears.
        assertEquals(2, hidden.split("start\\*").length - 1);
    }

    @Test
    public void aRequestGetsNoneOfTheRequestBeforeIt() throws Exception {
        File root = Files.createTempDirectory("res").toFile();
        new File(root, "css").mkdirs();
        Files.write(new File(root, "css/a.css").toPath(), "a{}".getBytes());
        ResServlet servlet = new ResServlet();
        MockServletContext context = new MockServletContext("file:" + root.getPath(), new DefaultResourceLoader());
        servlet.init(new MockServletConfig(context));
        MockHttpServletRequest first = new MockHttpServletRequest(context, "GET", "/resServlet/all.css");
        first.addParameter("r", "/css/a.css");
        MockHttpServletResponse resp = new MockHttpServletResponse();
        servlet.service(first, resp);
        assertTrue(resp.getContentAsString().contains("a{}"));
        resp = new MockHttpServletResponse(); // the one servlet instance serves the next client, who names no file
        servlet.service(new MockHttpServletRequest(context, "GET", "/resServlet/all.js"), resp);
        // The second reply is empty and has no content type, so neither the first request's files
        // nor its type carried over.
        assertEquals("", resp.getContentAsString());
        assertEquals(null, resp.getContentType());
    }
}
