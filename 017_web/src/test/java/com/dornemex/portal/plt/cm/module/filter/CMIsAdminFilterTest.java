/*
 * Runs the CM admin filter for a template save. The administrator passes to the chain, and a user
 * who only administers a column is redirected.
 */
package com.dornemex.portal.plt.cm.module.filter;

import static org.junit.Assert.assertEquals;

import com.dornemex.portal.plt.cm.CmCase;
import org.junit.Test;

public class CMIsAdminFilterTest extends CmCase {
    @Test
    public void cmAdminOnly() throws Exception {
        as("administrator");
        assertEquals("chain", through(new CMIsAdminFilter(), "/plt_cm/template/saveTemplate.action"));
        // A column gets the editors role as its class admins before the user is switched.
        column("Admins 20", "classAdminIDs", EDITORS);
        as("cm005");
        assertEquals(NOADMIN, through(new CMIsAdminFilter(), "/plt_cm/template/saveTemplate.action")); // a column admin is no CM admin
    }
}
