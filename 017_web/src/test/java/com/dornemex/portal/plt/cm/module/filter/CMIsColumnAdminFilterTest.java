package com.dornemex.portal.plt.cm.module.filter;

import static org.junit.Assert.*;

import com.dornemex.portal.plt.cm.CmCase;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class CMIsColumnAdminFilterTest extends CmCase {
    static final String URI = "/plt_cm/column/saveColumn.action";

    private String through() throws Exception {
        return through(new CMIsColumnAdminFilter(), "CMIsColumnAdminFilter", URI);
    }

    @Test
    public void columnOrClassAdmin() throws Exception { // 005-21
        signIn("administrator", "admin");
        assertEquals("chain", through());
        signIn("cm005", "cm005");
        assertEquals(NOADMIN, through());
        String classEditors = role("Class editors 21");
        sql("INSERT INTO T_CM_ClassEditRole (FID, FClassID, FRoleID) VALUES (?, 'cm005-some-class', ?)", id("cm005-ce"), classEditors);
        assertEquals("chain", through()); // class admin
        sql("DELETE FROM T_CM_ClassEditRole WHERE FRoleID = ?", classEditors);
        sql("INSERT INTO T_CM_ClassAdmin (FID, FColumnID, FRoleID) VALUES (?, 'cm005-some-column', ?)", id("cm005-ca"), role("Column admins 21"));
        assertEquals("chain", through()); // column admin
    }

    @Test
    public void exceptionNeitherChainsNorRedirects() throws Exception { // 005-21: no host context, so the check throws
        MockHttpServletResponse response = new MockHttpServletResponse();
        MockFilterChain chain = new MockFilterChain();
        new CMIsColumnAdminFilter().doFilter(new MockHttpServletRequest(), response, chain);
        assertNull(chain.getRequest());
        assertNull(response.getRedirectedUrl());
    }
}
