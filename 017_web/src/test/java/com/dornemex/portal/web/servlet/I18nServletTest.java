/*
 * Sends a request to the i18n servlet for a resource named in the r parameter and checks the
 * decoded body. A bundle under the i18n path comes back with its keys. A properties resource
 * outside it gives an empty body.
 */
package com.dornemex.portal.web.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dornemex.portal.web.PortalTestCase;
import org.junit.Test;

/** An i18n bundle sent to the browser. */
public class I18nServletTest extends PortalTestCase {

    @Test
    public void bundleOfTheLocaleIsSent() throws Exception {
        signIn("user", "user");
        request.setRequestURI("/portal/i18nServlet");
        // The r value is a resource path, a comma, and then the locale.
        params("r", "res/portal/i18n/portlet/ContainerPortlet/ContainerPortlet,zh_CN");
        serve(new I18nServlet(), true);
        assertTrue(new String(response.getContentAsByteArray(), "UTF-8").contains("ContainerPortlet.result.draginsuc"));
    }

    @Test
    public void propertiesOutsideTheBundlesAreNotSent() throws Exception {
        signIn("user", "user");
        request.setRequestURI("/portal/i18nServlet");
        params("r", "portal-db,en"); // the database settings, not an i18n bundle
        serve(new I18nServlet(), true);
        // An empty body, not an error, is the expected answer for a resource that is not a bundle.
        assertEquals("", new String(response.getContentAsByteArray(), "UTF-8"));
    }
}
