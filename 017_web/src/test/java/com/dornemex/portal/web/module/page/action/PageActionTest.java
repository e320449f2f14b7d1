package com.dornemex.portal.web.module.page.action;

import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.web.PortalTestCase;
import org.junit.Test;

public class PageActionTest extends PortalTestCase {

    @Test
    public void findSpaceList() throws Exception {
        signIn("administrator", "admin");
        JSONObject r = json("/portal/page/findSpaceList.action");
        System.out.println(r);
        assertTrue(r.getBooleanValue("success"));
    }
}
