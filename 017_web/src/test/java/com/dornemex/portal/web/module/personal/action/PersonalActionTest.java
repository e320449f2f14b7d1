/*
 * Exercises the password and profile actions of a signed-in account, rendering the profile portlet
 * before and after a change to see the stored cell number. Passwords are sent Base64-encoded. A
 * wrong old password, bad profile values and the roaming-code list are checked alongside.
 */
package com.dornemex.portal.web.module.personal.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.plt.portal.module.personal.portlet.PersonalProfilePortlet;
import com.dornemex.portal.web.JobTestCase;
import com.dornemex.stub.HostDb;
import java.util.Base64;
import java.util.Map;
import javax.portlet.PortletMode;
import org.junit.Test;
import org.springframework.mock.web.portlet.MockRenderRequest;

/** Password, own profile (with 001's EASService behind them). */
public class PersonalActionTest extends JobTestCase {

    /**
     * Encodes the string's bytes, in the platform default charset, as Base64, which is the form
     * the password fields are sent in.
     */
    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes());
    }

    @SuppressWarnings("rawtypes")
    private Map profilePortlet() throws Exception { // what the Personal profile portlet shows
        MockRenderRequest view = render(PortletMode.VIEW);
        show(portlet(new PersonalProfilePortlet(), "PersonalProfilePortlet"), view);
        return (Map) view.getAttribute("map");
    }

    @Test
    public void policyTipReasonAndPasswordChange() throws Exception {
        signIn("pat", "abc"); // the seeded user under the 8-character policy
        assertTrue(json("/portal/personal/getPwdTip.action").getString("result").contains("at least 8"));
        newRequest();
        assertEquals("Your password does not meet the password policy. Change it now.", json("/portal/personal/getUpdatePwReason.action").getString("result"));
        newRequest();
        // A wrong old password fails with code 102 and an empty stackInfo.
        params("oldPwd", b64("wrong"), "newPwd", b64("abcdefgh1"));
        JSONObject wrong = json("/portal/personal/updateUserPWD.action");
        assertFalse(wrong.getBooleanValue("success"));
        assertEquals("102", wrong.getJSONObject("errinfo").getString("code"));
        assertEquals("", wrong.getJSONObject("errinfo").getString("stackInfo"));
        newRequest();
        params("oldPwd", b64("abc"), "newPwd", b64("abcdefgh1"));
        assertTrue(json("/portal/personal/updateUserPWD.action").getBooleanValue("success"));
        // Signing in with the new password works, and no change reason is given any more.
        signIn("pat", "abcdefgh1");
        assertEquals("", json("/portal/personal/getUpdatePwReason.action").getString("result"));
    }

    @Test
    @SuppressWarnings("rawtypes")
    public void ownProfileIsUpdatedAndShown() throws Exception {
        signIn("user", "user");
        assertEquals("13800000002", profilePortlet().get("cellReal")); // as seeded
        newRequest();
        params("cell", "13912345678", "backupCell", "", "email", "uli@dornemex.com", "backupEMail", "", "officePhone", "010-1234",
                "homePhone", "", "globalRoaming", "49");
        JSONObject r = json("/portal/personal/updatePersonMetaInfo.action");
        assertTrue(r.getBooleanValue("success"));
        // The update reports success with 0 as result.
        assertEquals(0, r.getIntValue("result"));
        // The new cell lands both in the person row and in its contact-method row, and the roaming
        // code is stored as "49".
        assertTrue(HostDb.query("SELECT 1 FROM T_BD_Person p JOIN T_HR_PersonContactMethod c ON c.FPersonID = p.FID WHERE p.FNumber = 'P002'"
                + " AND p.FNCell = '13912345678' AND p.FGlobalRoaming = '49' AND c.FMobile = '13912345678'").next()); // the public address book reads FMobile
        newRequest();
        // The person view forwards to its JSP with the person's data as a map in the request
        // attribute "person".
        params("personId", "Mrg5am+hPHwYIKj8Ba8dwVBFUlM=");
        executeAction("/portal/personal/personView.action");
        assertEquals("/portal/pages/personal/personView.jsp", response.getForwardedUrl());
        Map person = (Map) request.getAttribute("person");
        assertEquals("Uli User", person.get("name"));
        assertEquals("uli@dornemex.com", person.get("email"));
        assertEquals("010-1234", person.get("officePhone"));
        assertEquals("13912345678", person.get("cell"));
        // The portlet now shows the updated cell, where before it showed the seeded one.
        assertEquals("13912345678", profilePortlet().get("cellReal"));
    }

    @Test
    public void badProfileDataIsRefused() throws Exception {
        signIn("user", "user");
        // A cell with letters is refused with this exact message, trailing space included.
        params("cell", "12ab", "backupCell", "", "email", "", "backupEMail", "", "officePhone", "", "homePhone", "", "globalRoaming", "");
        JSONObject r = json("/portal/personal/updatePersonMetaInfo.action");
        assertFalse(r.getBooleanValue("success"));
        assertEquals("用户信息存在敏感字符，请重新输入 ", r.getJSONObject("errinfo").getString("msg"));
        newRequest();
        // Given only a cell value containing quotes, the update fails and the answer has no
        // errinfo at all.
        params("cell", "1' or '1'='1");
        r = json("/portal/personal/updatePersonMetaInfo.action");
        assertFalse(r.getBooleanValue("success"));
        assertEquals(null, r.get("errinfo"));
        newRequest();
        // The roaming list holds three codes.
        assertEquals(3, json("/portal/personal/getGlobalRoaming.action").getJSONObject("result").getJSONArray("globalRoamingList").size());
    }
}
