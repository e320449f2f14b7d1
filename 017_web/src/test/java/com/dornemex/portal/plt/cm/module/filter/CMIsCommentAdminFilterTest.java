/*
 * Runs the comment admin filter for a comment state change under three users. The administrator
 * and cm005 pass to the chain, and the reader is redirected.
 */
package com.dornemex.portal.plt.cm.module.filter;

import static org.junit.Assert.assertEquals;

import com.dornemex.portal.plt.cm.CmCase;
import org.junit.Test;

public class CMIsCommentAdminFilterTest extends CmCase {
    @Test
    public void cuAdminOrCommentPermission() throws Exception {
        as("administrator");
        assertEquals("chain", through(new CMIsCommentAdminFilter(), "/plt_cm/comment/updateCommentState.action"));
        as("reader");
        // The reader lacks the comment permission the editors have.
        assertEquals(NOADMIN, through(new CMIsCommentAdminFilter(), "/plt_cm/comment/updateCommentState.action"));
        as("cm005"); // Content editors may show or hide comments
        assertEquals("chain", through(new CMIsCommentAdminFilter(), "/plt_cm/comment/updateCommentState.action"));
    }
}
