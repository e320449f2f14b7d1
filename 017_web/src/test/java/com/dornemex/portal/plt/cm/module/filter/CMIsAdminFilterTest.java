package com.dornemex.portal.plt.cm.module.filter;

import static org.junit.Assert.assertEquals;

import com.dornemex.portal.plt.cm.CmCase;
import org.junit.Test;

public class CMIsAdminFilterTest extends CmCase {
    static final String URI = "/plt_cm/template/saveTemplate.action";

    @Test
    public void cmAdminOnly() throws Exception { // 005-20
        signIn("administrator", "admin");
        assertEquals("chain", through(new CMIsAdminFilter(), "CMIsAdminFilter", URI));
        signIn("cm005", "cm005");
        assertEquals(NOADMIN, through(new CMIsAdminFilter(), "CMIsAdminFilter", URI));
        sql("INSERT INTO T_CM_ClassAdmin (FID, FColumnID, FRoleID) VALUES (?, 'cm005-some-column', ?)", id("cm005-ca"), role("Column admins 20"));
        assertEquals(NOADMIN, through(new CMIsAdminFilter(), "CMIsAdminFilter", URI)); // a column admin is no CM admin
    }
}
