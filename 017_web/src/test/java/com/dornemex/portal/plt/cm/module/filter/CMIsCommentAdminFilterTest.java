package com.dornemex.portal.plt.cm.module.filter;

import static org.junit.Assert.assertEquals;

import com.dornemex.portal.plt.cm.CmCase;
import org.junit.Test;

public class CMIsCommentAdminFilterTest extends CmCase {
    @Test
    public void cuAdminOrCommentPermission() throws Exception { // 005-22
        as("administrator");
        assertEquals("chain", through(new CMIsCommentAdminFilter(), "/plt_cm/comment/updateCommentState.action"));
        as("cm005");
        assertEquals(NOADMIN, through(new CMIsCommentAdminFilter(), "/plt_cm/comment/updateCommentState.action"));
        sql("MERGE INTO T_PM_PermItem (FID, FName) KEY(FID) VALUES ('cm005-pi', 'cm_updatecommentstate_showorhidden')");
        sql("INSERT INTO T_PM_RolePerm (FID, FRoleID, FPermItemID) VALUES (?, ?, 'cm005-pi')", id("cm005-rp"), role("Comment admins 22"));
        assertEquals("chain", through(new CMIsCommentAdminFilter(), "/plt_cm/comment/updateCommentState.action"));
    }
}
