package com.dornemex.portal.plt.adr.module.action;

import com.dornemex.portal.plt.PartCase;
import org.junit.Before;

/** Input rows of the address-book tests: an org "Adr Dept" under Sales with two staff, user "adr003". */
public abstract class AdrCase extends PartCase {
    static final String ORG = "adr003-org", SALES = "GQ6aqPpxWXXVYyAHD5W3GU9SR1U=", CU = "RZN7j0zyTjkvSKyZgr4FTk9SR1U=";
    static final String P1 = "YWRyMDAzLXBlcnNvbi0wMVBFUlM=", P2 = "YWRyMDAzLXBlcnNvbi0wMlBFUlM=", OWNER = "YWRyMDAzLXBlcnNvbi0wM1BFUlM=";

    @Before
    public void adrRows() throws Exception {
        sql("MERGE INTO T_ORG_Admin (FID, FNumber, FName_l2, FParentID, FControlUnitID, FLongNumber) KEY(FID) VALUES (?, 'dnx.adr3', 'Adr Dept', ?, ?, "
                + "'dnx!dnx.sales!dnx.adr3')", ORG, SALES, CU);
        sql("MERGE INTO T_ORG_Position (FID, FNumber, FName_l2, FAdminOrgUnitID) KEY(FID) VALUES ('adr003-pos', 'A3', 'Adr Clerk', ?)", ORG);
        String[][] staff = {{P1, "1", "Adr Zeta"}, {P2, "2", "Adr Yota"}, {OWNER, "3", "Adr Owner"}};
        for (String[] p : staff) {
            sql("MERGE INTO T_BD_Person (FID, FNumber, FName_l2, FControlUnitID, FEmployeeTypeID, FIndex) KEY(FID) VALUES (?, ?, ?, ?, 'et-in-service', 1)",
                    p[0], "A003-" + p[1], p[2], CU);
            if (p[0] != OWNER) { // staff of Adr Dept
                sql("MERGE INTO T_ORG_PositionMember (FID, FPersonID, FPositionID) KEY(FID) VALUES (?, ?, 'adr003-pos')", "adr003-pm" + p[1], p[0]);
                sql("MERGE INTO T_HR_PersonContactMethod (FID, FPersonID, FEmail, FMobile, FOfficePhone) KEY(FID) VALUES (?, ?, ?, ?, ?)",
                        "adr003-pcm" + p[1], p[0], "adr" + p[1] + "@example.com", "1390000000" + p[1], "020-300" + p[1]);
            }
        }
        sql("MERGE INTO T_PM_User (FID, FNumber, FName_l2, FPassword, FPersonID, FDefOrgUnitID) KEY(FID) VALUES ('YWRyMDAzLXVzZXItMDAwMVVTRVI=', "
                + "'adr003', 'Adr Owner', 'adr003', ?, ?)", OWNER, SALES);
    }

}
