package com.dornemex.portal.plt.cm;

import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.portal.web.JobTestCase;
import java.io.IOException;
import javax.servlet.Filter;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.junit.Before;

/** Input rows and short forms of the content-management tests: a user "cm005" of their own (and "cm005np" without a person). */
public abstract class CmCase extends JobTestCase {
    protected static final String CM_USER = "Y20wMDUtdXNlci0wMDAwMVVTRVI=", NOADMIN = "/plt_cm/fragments/error/noAdmin.jsp";

    @Before
    public void cmRows() throws Exception {
        sql("MERGE INTO T_BD_Person (FID, FNumber, FName_l2) KEY(FID) VALUES ('Y20wMDUtcGVyc29uLTAwMVBFUlM=', 'C005', 'Cora Content')");
        sql("MERGE INTO T_PM_User (FID, FNumber, FName_l2, FPassword, FPersonID, FDefOrgUnitID) KEY(FID) VALUES (?, 'cm005', 'Cora Content', 'cm005', "
                + "'Y20wMDUtcGVyc29uLTAwMVBFUlM=', 'GQ6aqPpxWXXVYyAHD5W3GU9SR1U='), ('Y20wMDUtdXNlci0wMDAwMlVTRVI=', 'cm005np', 'No Person', 'cm005np', "
                + "NULL, 'GQ6aqPpxWXXVYyAHD5W3GU9SR1U=')", CM_USER);
        sql("DELETE FROM T_PM_UserRoleOrg WHERE FUserID = ?", CM_USER); // each test grants its own roles
    }

    /** Gives cm005 a role of its own (row in T_PM_Role and T_PM_UserRoleOrg); returns its id. */
    protected static String role(String name) throws Exception {
        String role = id("cm005-role");
        sql("INSERT INTO T_PM_Role (FID, FNumber, FName_l2) VALUES (?, ?, ?)", role, role, name);
        sql("INSERT INTO T_PM_UserRoleOrg (FID, FUserID, FRoleID) VALUES (?, ?, ?)", id("cm005-uro"), CM_USER, role);
        return role;
    }

    protected static String[] join(String[] first, String... then) {
        String[] all = java.util.Arrays.copyOf(first, first.length + then.length);
        System.arraycopy(then, 0, all, first.length, then.length);
        return all;
    }

    /** Saves a new column (type COMMON unless extra pairs, which come first, say otherwise); returns its id. */
    protected String column(String name, String... extra) throws Exception {
        JSONObject r = call("/plt_cm/column/saveColumn.action", join(extra, "columnName", name, "columnType", "COMMON", "effect", "true"));
        assertTrue(r.toString(), r.getBooleanValue("success"));
        return r.getString("result");
    }

    protected String klass(String column, String parent, String... extra) throws Exception {
        JSONObject r = call("/plt_cm/column/saveClass.action", join(extra, "id", "", "name", "K", "columnID", column, "parentID", parent, "templetID", "00"));
        assertTrue(r.toString(), r.getBooleanValue("success"));
        return r.getString("result");
    }

    /** Saves a new default (article) content; extra pairs come first; returns its id. */
    protected String content(String column, String klass, String title, String... extra) throws Exception {
        String id = BOSUuid.create("CMCT").toString();
        JSONObject r = call("/plt_cm/content/saveCommonContent.action", join(extra, "contentId", id, "title", title, "keyWord", "kw", "columnId", column,
                "classId", klass, "summary", "sum " + title, "beginDate", "2024-01-01", "endDate", "2030-12-31", "canCopy", "true", "contentType", "1",
                "displayNew", "false", "ifPost", "false", "ifPostEdit", "false", "isComment", "true", "isContribute", "false", "isSendMobile", "false",
                "picDisplay", "false", "picId", "", "columnType", "10", "operType", "add"));
        assertTrue(r.toString(), r.getBooleanValue("success"));
        return id;
    }

    /** Requests uri through the sign-in filters and then the filter (its web.xml config); "chain" if it let the request on, else where it redirected. */
    protected String through(final Filter filter, String name, String uri) throws Exception {
        newRequest();
        request.setRequestURI(uri);
        filter.init(filterConfig(name));
        final boolean[] passed = {false};
        serve(new HttpServlet() {
            @Override
            protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
                try {
                    filter.doFilter(req, resp, (q, s) -> passed[0] = true);
                } catch (javax.servlet.ServletException e) {
                    throw new IOException(e);
                }
            }
        }, false);
        return passed[0] ? "chain" : response.getRedirectedUrl();
    }
}
