package com.dornemex.portal.plt.cm.module.filter;

import static org.junit.Assert.assertEquals;

import com.dornemex.portal.plt.cm.CmCase;
import org.junit.Test;

public class CMIsEditAdminFilterTest extends CmCase {
    static final String URI = "/plt_cm/content/editQuery.action";

    @Test
    public void cmOrEditAdmin() throws Exception { // 005-23
        signIn("administrator", "admin");
        assertEquals("chain", through(new CMIsEditAdminFilter(), "CMIsEditAdminFilter", URI));
        signIn("cm005", "cm005");
        assertEquals(NOADMIN, through(new CMIsEditAdminFilter(), "CMIsEditAdminFilter", URI));
        sql("INSERT INTO T_CM_DocAddRole (FID, FClassID, FRoleID) VALUES (?, 'cm005-some-class', ?)", id("cm005-da"), role("Writers 23"));
        assertEquals("chain", through(new CMIsEditAdminFilter(), "CMIsEditAdminFilter", URI)); // may add documents to a class
    }
}
