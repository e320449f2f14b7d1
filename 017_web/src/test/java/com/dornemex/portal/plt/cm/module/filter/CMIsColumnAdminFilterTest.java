package com.dornemex.portal.plt.cm.module.filter;

import static org.junit.Assert.*;

import com.dornemex.portal.plt.cm.CmCase;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class CMIsColumnAdminFilterTest extends CmCase {
    @Test
    public void columnOrClassAdmin() throws Exception { // 005-21
        as("administrator");
        assertEquals("chain", through(new CMIsColumnAdminFilter(), "/plt_cm/column/saveColumn.action"));
        as("cm005");
        assertEquals(NOADMIN, through(new CMIsColumnAdminFilter(), "/plt_cm/column/saveColumn.action"));
        String editors = role("Class editors 21");
        sql("INSERT INTO T_CM_ClassEditRole (FID, FClassID, FRoleID) VALUES (?, 'cm005-class', ?)", id("cm005-ce"), editors);
        assertEquals("chain", through(new CMIsColumnAdminFilter(), "/plt_cm/column/saveColumn.action")); // class admin
        sql("DELETE FROM T_CM_ClassEditRole WHERE FRoleID = ?", editors);
        sql("INSERT INTO T_CM_ClassAdmin (FID, FColumnID, FRoleID) VALUES (?, 'cm005-column', ?)", id("cm005-ca"), role("Column admins 21"));
        assertEquals("chain", through(new CMIsColumnAdminFilter(), "/plt_cm/column/saveColumn.action")); // column admin
    }

    @Test
    public void exceptionNeitherChainsNorRedirects() throws Exception { // 005-21: without a host context the check throws
        MockHttpServletResponse response = new MockHttpServletResponse();
        MockFilterChain chain = new MockFilterChain();
        new CMIsColumnAdminFilter().doFilter(new MockHttpServletRequest(), response, chain);
        assertNull(chain.getRequest());
        assertNull(response.getRedirectedUrl());
    }
}
