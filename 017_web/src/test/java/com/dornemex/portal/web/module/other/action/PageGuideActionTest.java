/*
 * Runs the page-guide, privacy and licence-validity actions and reads their success flag through a
 * small helper. A switch-off request changes what later reads report, so the steps within each
 * test depend on their order.
 */
package com.dornemex.portal.web.module.other.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dornemex.portal.web.PortalTestCase;
import org.junit.Test;

/** Page guides and privacy notice, licence validity notice. */
public class PageGuideActionTest extends PortalTestCase {

    /**
     * Starts a new request, sets the name/value pairs and returns the action's success flag, so
     * each check stands on a request of its own.
     */
    private boolean ok(String action, String... params) throws Exception {
        newRequest();
        params(params);
        return json("/portal/other/" + action + ".action").getBooleanValue("success");
    }

    @Test
    public void guideShowsOnceAndCanBeSwitchedOff() throws Exception {
        signIn("user", "user");
        assertTrue(ok("getIsStartPageGuide"));
        assertTrue(ok("getIsShowPageGuideDialog"));
        assertTrue(ok("showPageGuide", "guideType", "pageAdd_pageGuide"));
        // The same guide type answers true once and false on the second ask; an unknown type gives
        // an empty body.
        assertFalse(ok("showPageGuide", "guideType", "pageAdd_pageGuide"));
        newRequest();
        params("guideType", "no_such_guide");
        assertEquals("", executeAction("/portal/other/showPageGuide.action"));
        newRequest();
        params("isShow", "0");
        // An isShow of "0" switches the start guide off, after which both guide reads answer
        // false.
        assertEquals("", executeAction("/portal/other/updateIsStartPageGuide.action"));
        assertFalse(ok("getIsStartPageGuide"));
        assertFalse(ok("getIsShowPageGuideDialog"));
    }

    @Test
    public void privacyNoticeIsOnlyForTheSystemAdministrator() throws Exception {
        signIn("administrator", "admin");
        newRequest();
        params("isShow", "1");
        assertEquals("", executeAction("/portal/other/updateIsStartPrivacyGuide.action"));
        // Even with the flag set to "1", the privacy dialog is not shown to this account.
        assertFalse(ok("getIsShowPrivacyGuideDialog"));
    }

    @Test
    public void noCloudLicenceNoValidityNotice() throws Exception { // the cloud licence check refuses
        signIn("administrator", "admin");
        assertFalse(ok("getIsShowValidityNoticeUI"));
        newRequest();
        assertEquals("", executeAction("/portal/other/confirmLicenseNotic.action"));
    }
}
