/*
 * Opens the settings home page and checks that it sets uid, isAdmin and each of the eleven right
 * flags as request attributes: TRUE for administrator and FALSE for user.
 */
package com.dornemex.portal.plt.mrm.module.setting.action;

import static org.junit.Assert.*;

import com.dornemex.portal.plt.mrm.module.MrmCase;
import org.junit.Test;

/** The settings home with the user's cp_mrm_* rights. */
public class SettingActionTest extends MrmCase {
    /**
     * Request attribute names of the rights; each assertion uses the flag as its message, so a
     * failure names the flag.
     */
    private static final String[] FLAGS = {"meetingTypeDelete", "meetingTypeUpdate", "meetingRoomDelete", "meetingRoomUpdate", "meetingRoomShare",
        "meetingSettingUpdate", "meetingArchiveView", "meetingArchiveDelete", "meetingArchiveUpdate", "meetingAdminUpdate", "meetingAdminDelete"};

    @Test
    public void settingsHome() throws Exception {
        signIn("administrator", "admin");
        assertEquals("/plt_mrm/pages/setting/cpMeetingManager.jsp", view(M + "setting/cpMeetingManager.action"));
        assertNotNull(request.getAttribute("uid"));
        assertNotNull(request.getAttribute("isAdmin"));
        for (String flag : FLAGS) {
            assertEquals(flag, Boolean.TRUE, request.getAttribute(flag));
        }
        signIn("user", "user"); // holds no rights
        // Only the attributes matter on this second view, so the returned page is not checked.
        view(M + "setting/cpMeetingManager.action");
        for (String flag : FLAGS) {
            assertEquals(flag, Boolean.FALSE, request.getAttribute(flag));
        }
    }
}
