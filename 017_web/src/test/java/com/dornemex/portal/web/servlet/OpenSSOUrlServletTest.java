/*
 * Redirects the signed-in user to the given URL. The user name and an LTPA token, as username and
 * password, are appended after the URL's own query.
 */
package com.dornemex.portal.web.servlet;

import static org.junit.Assert.assertTrue;

import com.dornemex.eas.cp.eip.sso.ltpa.LtpaTokenManager;
import com.dornemex.portal.web.PortalTestCase;
import java.net.URLDecoder;
import org.junit.Test;

/** SSO jump with an LTPA token for the signed-in user. */
public class OpenSSOUrlServletTest extends PortalTestCase {

    @Test
    public void redirectCarriesUserAndToken() throws Exception {
        signIn("user", "user");
        request.setRequestURI("/portal/openSSOUrlServlet");
        params("url", "http://third.example/app?x=1");
        serve(new OpenSSOUrlServlet(), true);
        String to = response.getRedirectedUrl();
        assertTrue(to, to.startsWith("http://third.example/app?x=1&username=user&password="));
        // The token is everything after "password=", URL-decoded; 9 is the length of that prefix.
        String token = URLDecoder.decode(to.substring(to.indexOf("password=") + 9), "UTF-8");
        assertTrue(LtpaTokenManager.isValid(token, "user"));
    }
}
