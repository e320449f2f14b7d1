/*
 * Checks that the direct-URL action, called by a signed-in user, returns an empty body, status 200
 * and no forward.
 */
package com.dornemex.portal.plt.sp.module.make.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dornemex.portal.web.PortalTestCase;
import org.junit.Test;

/** The direct-URL action answers with an empty body and no view. */
public class DirectUrlActionTest extends PortalTestCase {
    @Test
    public void dircUrlAnswersNothing() throws Exception {
        signIn("user", "user");
        assertEquals("", executeAction("/plt_sp/make/dircUrl.action"));
        assertEquals(200, response.getStatus());
        assertNull(response.getForwardedUrl());
    }
}
