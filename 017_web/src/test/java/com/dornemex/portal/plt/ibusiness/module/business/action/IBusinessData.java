package com.dornemex.portal.plt.ibusiness.module.business.action;

import com.dornemex.stub.HostDb;

/** 008's input: a list UI bound to a query on orders, its solutions (s1, s4, s5, s6 the administrator's, s2 his org
 *  unit's), a page tree of PLAN nodes with one PAGE node, and one under the hard-coded default personal space. */
public final class IBusinessData {
    public static final String UI = "com.dornemex.test.ibusiness.OrderListUI", Q = "com.dornemex.test.ibusiness.OrderQuery";
    public static final String SPACE = "ibt-space", FIRST = "ibt-p1", SECOND = "ibt-p2", PAGE = "ibt-p3";
    public static final String HOME = "d11970e0-5eeb-41de-83d1-8d6ae6b4f0a3", HOME_FIRST = "ibt-h1", HOME_SECOND = "ibt-h2";
    private static boolean done;

    private IBusinessData() {
    }

    public static synchronized void seed() throws Exception {
        if (done) {
            return;
        }
        HostDb.update("CREATE TABLE IF NOT EXISTS T_IBT_Order (FID VARCHAR(44) PRIMARY KEY, FStatus VARCHAR(20), FAmount DECIMAL(10,2))");
        HostDb.update("MERGE INTO T_IBT_Order (FID, FStatus, FAmount) KEY(FID) VALUES ('o1','open',10),('o2','open',5),('o3','done',7)");
        HostDb.update("MERGE INTO T_MD_UIDataObject (FID, FUIName, FName_l2, FType) KEY(FID) VALUES ('ibt-d1', ?, 'mainQuery', ?)", UI, Q);
        HostDb.update("MERGE INTO T_MD_UIPropertyBinding (FID, FUIName, FComponent, FPropertyName, FPropertyType, FBindingObject, FBindingField) KEY(FID)"
                + " VALUES ('ibt-b1', ?, 'tblMain', 'status.text', 'String', 'mainQuery', 'status')", UI);
        HostDb.update("MERGE INTO T_MD_QueryField (FID, FQueryName, FName_l2, FDisplayName, FMappingFieldType, FSeq, FExtendedProperties) KEY(FID) VALUES"
                + " ('ibt-f1',?,'status','Status','VARCHAR',1,'isCommonQueryFilter=true'),('ibt-f2',?,'amount','Amount','DECIMAL',2,'isCommonQueryFilter=true'),"
                + " ('ibt-f3',?,'id','Id','VARCHAR',3,'')", Q, Q, Q);
        String a = "00000000-0000-0000-0000-00000000000013B7DE7F", s = "MERGE INTO T_BAS_QuerySolution (FID, FName_l2, FParentUIName, FQueryName, FSolutionType, FUserID, FOrgUnitID,"
                + " FEntityViewInfo) KEY(FID) VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
        HostDb.update(s, "ibt-s1", "All orders", UI, Q, "USER_SOLUTION", a, null, null);
        HostDb.update(s, "ibt-s2", "Big orders", UI, Q, "ORG_SOLUTION", null, "RZN7j0zyTjkvSKyZgr4FTk9SR1U=", "where amount > 6");
        HostDb.update(s, "ibt-s4", "Facade orders", UI, Q, "USER_SOLUTION", a, null, null);
        HostDb.update(s, "ibt-s5", "Home orders", UI, Q, "USER_SOLUTION", a, null, null);
        HostDb.update(s, "ibt-s6", "Gone orders", UI, Q, "USER_SOLUTION", a, null, null);
        page(FIRST, SPACE, 2, "PLAN", SPACE);
        page(SECOND, FIRST, 3, "PLAN", SPACE + "/" + FIRST);
        page(PAGE, FIRST, 3, "PAGE", SPACE + "/" + FIRST);
        page(HOME_FIRST, HOME, 2, "PLAN", HOME);
        page(HOME_SECOND, HOME_FIRST, 3, "PLAN", HOME + "/" + HOME_FIRST);
        done = true;
    }

    private static void page(String id, String parent, int level, String type, String path) throws Exception {
        HostDb.update("MERGE INTO T_JP_Page (FId, FNodeLevel, FNodeOrder, FNodePath, FParentNodeId, FHidden, FDisplayName, FNodeType, FStatus, FPermViewCtrl,"
                + " FUserId) KEY(FId) VALUES (?, ?, 1, ?, ?, 0, ?, ?, 'ENABLE', 0, 'portal_template_user')", id, level,
                "/2f9ef722-255b-4e4b-8d07-5277e353a321/" + path + "/" + id, parent, "{\"en\":\"" + id + "\"}", type);
    }
}
