/*
 * Drives the personal actions through signed-in requests: the official-account guide shows until a
 * request hides it, a fresh access token is stored yet not renewed, and building a token fails
 * with the host's licence error. Each answer is read either as JSON or as the raw body.
 */
package com.dornemex.portal.web.module.other.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.web.PortalTestCase;
import com.dornemex.stub.HostDb;
import org.junit.Test;

/** Official-account guide, cloud access token. */
public class BossPersonalActionTest extends PortalTestCase {

    @Test
    public void guideShowsUntilClosed() throws Exception {
        signIn("administrator", "admin");
        assertTrue(json("/portal/other/bossGzhGuide.action").getBooleanValue("success"));
        newRequest();
        // Sending "hideen" as true hides the guide; that call answers with an empty body, and the
        // next read reports failure.
        params("hideen", "true");
        assertEquals("", executeAction("/portal/other/bossGzhGuide.action"));
        newRequest();
        assertFalse(json("/portal/other/bossGzhGuide.action").getBooleanValue("success"));
    }

    @Test
    public void tokenNotDueForRenewalAnswersNo() throws Exception {
        signIn("user", "user");
        assertEquals("NO", json("/portal/other/encryptAccessToken.action").getJSONObject("result").getString("accessToken"));
        newRequest(); // a fresh token, valid for 2 days, is stored and still answers NO
        // An expiresIn of 172800 seconds is 2 days (172800 / 86400), counted from now, so no
        // renewal is due.
        String token = "{\"accessToken\":\"t1\",\"expiresIn\":172800,\"timestamp\":" + System.currentTimeMillis() + "}";
        params("accessToken", token);
        assertEquals("NO", json("/portal/other/encryptAccessToken.action").getJSONObject("result").getString("accessToken"));
        // The whole JSON string is stored word for word as this user's token.
        assertTrue(HostDb.query("SELECT 1 FROM T_BAS_OfficialAccount WHERE FCreatorID = ? AND FToken = ?", USER_ID, token).next());
    }

    @Test
    public void tokenRequestStopsAtTheRefusedLicence() throws Exception { // licence data is refused by the host
        signIn("user", "user");
        JSONObject r = json("/portal/other/buildAccessTokenInfo.action");
        assertFalse(r.getBooleanValue("success"));
        assertTrue(r.getJSONObject("errinfo").getString("stackInfo").contains("LicenseException"));
    }
}
