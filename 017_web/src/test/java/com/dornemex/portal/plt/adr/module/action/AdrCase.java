package com.dornemex.portal.plt.adr.module.action;

import com.dornemex.portal.web.JobTestCase;
import org.junit.Before;

/** Input rows of the address-book tests: an org "Adr Dept" under Sales with two staff, and a user "adr003" of its own. */
public abstract class AdrCase extends JobTestCase {
    static final String ORG = "adr003-org", SALES = "GQ6aqPpxWXXVYyAHD5W3GU9SR1U=";
    static final String P1 = "YWRyMDAzLXBlcnNvbi0wMVBFUlM=", P2 = "YWRyMDAzLXBlcnNvbi0wMlBFUlM=", OWNER = "YWRyMDAzLXBlcnNvbi0wM1BFUlM=";

    @Before
    public void adrRows() throws Exception {
        sql("MERGE INTO T_ORG_Admin (FID, FNumber, FName_l2, FParentID, FControlUnitID, FLongNumber) KEY(FID) VALUES (?, 'dnx.adr3', 'Adr Dept', ?, "
                + "'RZN7j0zyTjkvSKyZgr4FTk9SR1U=', 'dnx!dnx.sales!dnx.adr3')", ORG, SALES);
        sql("MERGE INTO T_ORG_Position (FID, FNumber, FName_l2, FAdminOrgUnitID) KEY(FID) VALUES ('adr003-pos', 'A3', 'Adr Clerk', ?)", ORG);
        String[][] staff = {{P1, "A003-1", "Adr Zeta", "1"}, {P2, "A003-2", "Adr Yota", "2"}, {OWNER, "A003-3", "Adr Owner", null}};
        for (String[] p : staff) {
            sql("MERGE INTO T_BD_Person (FID, FNumber, FName_l2, FControlUnitID, FEmployeeTypeID, FIndex) KEY(FID) VALUES (?, ?, ?, "
                    + "'RZN7j0zyTjkvSKyZgr4FTk9SR1U=', 'et-in-service', 1)", p[0], p[1], p[2]);
            if (p[3] != null) {
                sql("MERGE INTO T_ORG_PositionMember (FID, FPersonID, FPositionID, FIsPrimary) KEY(FID) VALUES (?, ?, 'adr003-pos', 1)", "adr003-pm" + p[3], p[0]);
                sql("MERGE INTO T_HR_PersonContactMethod (FID, FPersonID, FEmail, FMobile, FOfficePhone) KEY(FID) VALUES (?, ?, ?, ?, ?)",
                        "adr003-pcm" + p[3], p[0], "adr" + p[3] + "@example.com", "1390000000" + p[3], "020-300" + p[3]);
            }
        }
        sql("MERGE INTO T_PM_User (FID, FNumber, FName_l2, FPassword, FPersonID, FDefOrgUnitID) KEY(FID) VALUES "
                + "('YWRyMDAzLXVzZXItMDAwMVVTRVI=', 'adr003', 'Adr Owner', 'adr003', ?, ?), ('YWRyMDAzLXVzZXItMDAwMlVTRVI=', 'adr003np', "
                + "'Adr No Person', 'adr003np', NULL, ?)", OWNER, SALES, SALES);
    }

}
