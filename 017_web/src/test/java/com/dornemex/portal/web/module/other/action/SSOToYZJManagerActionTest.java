/*
 * Saves sign-on settings for the external service, reads them back and asks for a login address. A
 * second save with an empty secret changes the login type, and the login address is built from the
 * stored address plus an openid and a sign parameter. An over-long address and an account without
 * an external id are the failure cases.
 */
package com.dornemex.portal.web.module.other.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.web.PortalTestCase;
import org.junit.Test;

/** Single sign-on to Yunzhijia. */
public class SSOToYZJManagerActionTest extends PortalTestCase {

    @Test
    public void savedSettingsGiveASignedLoginUrl() throws Exception {
        signIn("user", "user");
        params("type", "1", "address", "http://localhost/stub/yzj", "secret", "s3cret", "loginType", "1");
        assertTrue(json("/portal/other/saveConfig.action").getBooleanValue("success"));
        newRequest();
        params("type", "1", "address", "http://localhost/stub/yzj", "secret", "", "loginType", "2"); // keeps the secret
        json("/portal/other/saveConfig.action");
        newRequest();
        JSONObject config = json("/portal/other/getConfig.action").getJSONObject("result");
        assertEquals("http://localhost/stub/yzj", config.getString("address"));
        // "2" comes from the second save, so it replaced the first save's "1".
        assertEquals("2", config.getString("loginType"));
        newRequest();
        JSONObject r = json("/portal/other/getSSOLoginUrl.action");
        assertTrue(r.getBooleanValue("success"));
        assertTrue(r.getString("result").startsWith("http://localhost/stub/yzj?openid=yzj-uli&sign="));
    }

    @Test
    public void saveThatFailsIsNotReportedAsSaved() throws Exception {
        signIn("user", "user");
        StringBuilder address = new StringBuilder("http://localhost/stub/yzj/");
        // Starting at 26 characters and growing by 5 each time, the loop stops at 601 characters.
        while (address.length() < 600) { // longer than the stored address may be
            address.append("path/");
        }
        params("type", "1", "address", address.toString(), "secret", "s3cret", "loginType", "1");
        String body = executeAction("/portal/other/saveConfig.action");
        assertEquals(body.indexOf("\"success\""), body.lastIndexOf("\"success\"")); // one answer only
        assertFalse(JSON.parseObject(body).getBooleanValue("success"));
    }

    @Test
    public void userWithoutYunzhijiaAccountGetsTheReason() throws Exception {
        signIn("service", "service"); // the seeded service account has no Yunzhijia id
        JSONObject r = json("/portal/other/getSSOLoginUrl.action");
        assertFalse(r.getBooleanValue("success"));
        // The failure carries a non-empty reason in result instead of an address.
        assertTrue(r.getString("result").length() > 0);
    }
}
