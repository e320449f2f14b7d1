/*
 * Checks two separations. Permissions loaded during one user's request must not carry into the
 * next user's request. Two areas whose categories share the same numbers must not mix.
 * area(prefix) gives every area the same category numbers, m25 and m25!001, so only the area and
 * category ids keep the areas apart.
 */
package com.dornemex.portal.plt.cp.module.document.action;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.dornemex.portal.plt.cp.CpCase;
import java.sql.Timestamp;
import org.junit.Test;

/** A user's document permissions stay in his request; areas and their columns, numbered alike, stay apart. */
public class DocumentIsolationTest extends CpCase {
    static final String D = "/plt_cp/document/";

    /** Area p-area with column p-c1 (number m25) and its child p-c2 (m25!001), both readable by the administrator; a document in each. */
    private static void area(String p) throws Exception {
        sql("INSERT INTO T_DM_DocArea (FID, FName_l2, FNumber, FIndex, FState) VALUES (?, ?, ?, 1, 1)", p + "-area", p, p);
        sql("INSERT INTO T_DM_Category (FID, FName_l2, FNumber, FLongNumber, FLevel, FIsLeaf, FState, FDocAreaID, FIndex) VALUES (?, 'Top', 'm25', 'm25',"
                + " 1, 0, 1, ?, 1), (?, 'Child', '001', 'm25!001', 2, 1, 1, ?, 1)", p + "-c1", p + "-area", p + "-c2", p + "-area");
        sql("INSERT INTO T_DM_CategoryPerson (FID, FParentID, FPersonID, FPermList) VALUES (?, ?, ?, '4'), (?, ?, ?, '4')",
                p + "-cp1", p + "-c1", ADMIN_PERSON, p + "-cp2", p + "-c2", ADMIN_PERSON);
        // Document i goes in category c_i, issued i seconds after the zero timestamp, so d2 is the
        // later.
        for (int i = 1; i <= 2; i++) {
            sql("INSERT INTO T_DM_Document (FID, FTitle, FCreatePersonId, FAuthorID, FCategoryID, FState, FWFState, FisHistory, FIssueTime, FCreateTime,"
                    + " FContentType) VALUES (?, ?, ?, ?, ?, 1, 3, 0, ?, ?, '1')", p + "-d" + i, p + " doc" + i, ADMIN_PERSON, ADMIN_PERSON,
                    p + "-c" + i, new Timestamp(i * 1000L), new Timestamp(0));
        }
    }

    /**
     * Reads the total that findDocsList reports for a category on the first page of 20.
     */
    private int total(String category) throws Exception {
        return call(D + "findDocsList.action", "categoryId", category, "pageNo", "1", "pageSize", "20").getIntValue("total");
    }

    @Test
    public void permissionsStayWithTheirRequest() throws Exception {
        area("m25p");
        admin();
        // This call loads permissions for the administrator. The ordinary user, who holds no
        // grant, must then still count no document in c1.
        ok(D + "getAuthorOtherContent.action", "docId", "m25p-d1");
        signIn("user", "user");
        assertEquals(0, total("m25p-c1"));
    }

    @Test
    public void areasKeepTheirOwnColumns() throws Exception {
        area("m25a");
        area("m25b");
        admin();
        // With a second area seeded under the same numbers, m25a's tree returns only its own two
        // categories. Its c1 count is its own document plus its child's, none from m25b.
        assertEquals(asList("m25a-c2", "m25a-c1"), col(JSON.parseArray(body(D + "findDmLeftTree.action", "id", "m25a-area", "type", "docarea")), "id"));
        assertEquals(2, total("m25a-c1"));
    }
}
