/*
 * Runs the column admin filter for a column save under several users. The administrator passes and
 * a plain user is redirected. The reader passes first as a class editor, then as a column admin
 * once the class role is cleared. The second test calls the filter on a bare mock request and
 * expects a redirect rather than a pass.
 */
package com.dornemex.portal.plt.cm.module.filter;

import static org.junit.Assert.*;

import com.dornemex.portal.plt.cm.CmCase;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class CMIsColumnAdminFilterTest extends CmCase {
    @Test
    public void columnOrClassAdmin() throws Exception {
        as("administrator");
        assertEquals("chain", through(new CMIsColumnAdminFilter(), "/plt_cm/column/saveColumn.action"));
        as("user");
        assertEquals(NOADMIN, through(new CMIsColumnAdminFilter(), "/plt_cm/column/saveColumn.action"));
        as("administrator");
        // Giving the readers role to the class as editors is what lets the reader through next.
        String c = column("Class editors 21"), k = klass(c, "", "editorRoleIDs", READERS);
        as("reader");
        assertEquals("chain", through(new CMIsColumnAdminFilter(), "/plt_cm/column/saveColumn.action")); // class admin
        as("administrator");
        // Passing the class id back to klass updates the same class and clears its editor roles.
        klass(c, "", "id", k, "editorRoleIDs", ""); // Content readers edit the class no more ...
        column("Column admins 21", "classAdminIDs", READERS); // ... but administer a column
        as("reader");
        assertEquals("chain", through(new CMIsColumnAdminFilter(), "/plt_cm/column/saveColumn.action")); // column admin
    }

    @Test
    public void exceptionRedirectsToNoAdmin() throws Exception { // without a host context the check throws
        MockHttpServletResponse response = new MockHttpServletResponse();
        MockFilterChain chain = new MockFilterChain();
        new CMIsColumnAdminFilter().doFilter(new MockHttpServletRequest(), response, chain);
        // The chain was never invoked, so it holds no request.
        assertNull(chain.getRequest());
        assertEquals(NOADMIN, response.getRedirectedUrl());
    }
}
