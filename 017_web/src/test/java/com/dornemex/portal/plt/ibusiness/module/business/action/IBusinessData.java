package com.dornemex.portal.plt.ibusiness.module.business.action;

import com.dornemex.stub.HostDb;

/** 008's input: the shipped meeting-room list UI and its solutions (ALL the administrator's, NORTH his org unit's), a page
 *  tree of PLAN nodes with one PAGE node, and one under the hard-coded default personal space. */
public final class IBusinessData {
    public static final String UI = "com.dornemex.eas.cp.mrm.client.MeetingRoomListUI", ALL = "6b1f0c52-0d1e-4a8e-9c1a-008000000020",
            NORTH = "6b1f0c52-0d1e-4a8e-9c1a-008000000021";
    public static final String SPACE = "ibt-space", FIRST = "ibt-p1", SECOND = "ibt-p2", PAGE = "ibt-p3";
    public static final String HOME = "d11970e0-5eeb-41de-83d1-8d6ae6b4f0a3", HOME_FIRST = "ibt-h1", HOME_SECOND = "ibt-h2";
    private static boolean done;

    private IBusinessData() {
    }

    /**
     * The done flag, under the class lock, makes seeding run once per JVM. MERGE on FId would also
     * leave one row per id if it ran again.
     */
    public static synchronized void seed() throws Exception {
        if (done) {
            return;
        }
        // Parents come before children. Level 2 sits directly under a space and level 3 one below.
        // Paths end in the parent chain, e.g. ".../ibt-space/ibt-p1/ibt-p2" for SECOND.
        page(FIRST, SPACE, 2, "PLAN", SPACE);
        page(SECOND, FIRST, 3, "PLAN", SPACE + "/" + FIRST);
        // PAGE is SECOND's sibling under FIRST, but of type PAGE rather than PLAN.
        page(PAGE, FIRST, 3, "PAGE", SPACE + "/" + FIRST);
        page(HOME_FIRST, HOME, 2, "PLAN", HOME);
        page(HOME_SECOND, HOME_FIRST, 3, "PLAN", HOME + "/" + HOME_FIRST);
        done = true;
    }

    private static void page(String id, String parent, int level, String type, String path) throws Exception {
        // Every node is enabled, not hidden, and owned by portal_template_user. Its display name
        // is its id.
        HostDb.update("MERGE INTO T_JP_Page (FId, FNodeLevel, FNodeOrder, FNodePath, FParentNodeId, FHidden, FDisplayName, FNodeType, FStatus, FPermViewCtrl,"
                + " FUserId) KEY(FId) VALUES (?, ?, 1, ?, ?, 0, ?, ?, 'ENABLE', 0, 'portal_template_user')", id, level,
                "/2f9ef722-255b-4e4b-8d07-5277e353a321/" + path + "/" + id, parent, "{\"en\":\"" + id + "\"}", type);
    }
}
