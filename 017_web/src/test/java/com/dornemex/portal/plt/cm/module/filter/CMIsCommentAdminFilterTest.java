package com.dornemex.portal.plt.cm.module.filter;

import static org.junit.Assert.assertEquals;

import com.dornemex.portal.plt.cm.CmCase;
import org.junit.Test;

public class CMIsCommentAdminFilterTest extends CmCase {
    static final String URI = "/plt_cm/comment/updateCommentState.action";

    @Test
    public void cuAdminOrCommentPermission() throws Exception { // 005-22
        signIn("administrator", "admin");
        assertEquals("chain", through(new CMIsCommentAdminFilter(), "CMIsCommentAdminFilter", URI));
        signIn("cm005", "cm005");
        assertEquals(NOADMIN, through(new CMIsCommentAdminFilter(), "CMIsCommentAdminFilter", URI));
        sql("MERGE INTO T_PM_PermItem (FID, FName) KEY(FID) VALUES ('cm005-pi-cs', 'cm_updatecommentstate_showorhidden')");
        sql("INSERT INTO T_PM_RolePerm (FID, FRoleID, FPermItemID) VALUES (?, ?, 'cm005-pi-cs')", id("cm005-rp"), role("Comment admins 22"));
        assertEquals("chain", through(new CMIsCommentAdminFilter(), "CMIsCommentAdminFilter", URI));
    }
}
