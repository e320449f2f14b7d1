package com.dornemex.portal.biz.module.page.dao.impl;

import static org.junit.Assert.assertEquals;

import com.dornemex.portal.biz.module.page.dao.PageDAO;
import com.dornemex.portal.web.JobTestCase;
import org.junit.Test;

/** 012-22: imported ERP menus are ordered after the children their parent already has. */
public class PageDAOImplTest extends JobTestCase {
    @Test
    public void maxNodeOrderOfTheParentsChildren() throws Exception {
        String space = F + "01";
        Object max = value("SELECT MAX(FNodeOrder) FROM T_JP_Page WHERE FParentNodeId = ?", space);
        assertEquals(((Number) max).intValue(), ((PageDAO) applicationContext.getBean("pageDAO")).findMaxNodeLevelById(space));
    }
}
