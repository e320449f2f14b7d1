/*
 * Runs the edit admin filter for the content query. The administrator passes and a plain user is
 * redirected. The reader passes once a class grants the readers role the right to add documents.
 */
package com.dornemex.portal.plt.cm.module.filter;

import static org.junit.Assert.assertEquals;

import com.dornemex.portal.plt.cm.CmCase;
import org.junit.Test;

public class CMIsEditAdminFilterTest extends CmCase {
    @Test
    public void cmOrEditAdmin() throws Exception {
        as("administrator");
        assertEquals("chain", through(new CMIsEditAdminFilter(), "/plt_cm/content/editQuery.action"));
        as("user");
        assertEquals(NOADMIN, through(new CMIsEditAdminFilter(), "/plt_cm/content/editQuery.action"));
        as("administrator");
        // The grant is made as the administrator, so it exists before the reader's check.
        klass(column("Writers 23"), "", "docAddRoleIDs", READERS);
        as("reader");
        assertEquals("chain", through(new CMIsEditAdminFilter(), "/plt_cm/content/editQuery.action")); // may add documents to a class
    }
}
