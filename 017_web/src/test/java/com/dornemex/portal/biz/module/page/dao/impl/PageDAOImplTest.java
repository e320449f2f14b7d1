package com.dornemex.portal.biz.module.page.dao.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dornemex.portal.web.JobTestCase;
import org.junit.Test;

/** 012-22: an imported ERP menu is ordered after the children its parent already has (findMaxNodeLevelById). */
public class PageDAOImplTest extends JobTestCase {
    @Test
    public void importedMenuFollowsTheParentsChildren() throws Exception {
        String space = F + "01", menu = "6u3K38SWTu6Z1Fjesbpc5f033J8=";
        int max = ((Number) value("SELECT MAX(FNodeOrder) FROM T_JP_Page WHERE FParentNodeId = ?", space)).intValue();
        signIn("administrator", "admin");
        assertTrue(call("/plt_portal/page/page/createExternalLink.action", "pageDto.page.parentNodeId", space, "pageDto.page.nodeType", "EXTERNAL_LINK",
                "pageDto.elink.menuItemIdColl", menu).getBooleanValue("success"));
        assertEquals(max + 1, ((Number) value("SELECT FNodeOrder FROM T_JP_Page WHERE FParentNodeId = ? AND FNodeType = 'EXTERNAL_LINK'", space)).intValue());
    }
}
