/*
 * Drives the permission module's web actions end to end through the JobTestCase request helpers:
 * roles, role members and blacklists, granting resource rights to roles, and the organisation,
 * user, app-centre and process pickers. Each test signs in as administrator first. Ids returned by
 * one action, such as role ids from role(), feed the next call. Results are checked through the
 * JSON answer, the forwarded view, request attributes, the action's value stack via prop, or
 * direct SQL. One test calls the two org-admin service beans from two threads and checks that each
 * call returns what it returns alone.
 */
package com.dornemex.portal.plt.portal.module.perm.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.module.perm.dto.OrgAdminDTO;
import com.dornemex.portal.biz.module.perm.service.OrgAdminService;
import com.dornemex.portal.biz.module.perm.service.OrgAdminTreeService;
import com.dornemex.portal.web.JobTestCase;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import org.junit.Test;

public class PermActionsTest extends JobTestCase {
    /**
     * R and AU are the action path prefixes for role management and authorization. SALES is a
     * fixed id that the tests expect to find in the organisation data; it is used as a group id, a
     * tree node id and an admin org id below.
     */
    static final String R = "/plt_portal/perm/roleManage/", AU = "/plt_portal/perm/authorize/", SALES = "GQ6aqPpxWXXVYyAHD5W3GU9SR1U=";

    /**
     * Builds the multilingual name JSON that the role actions take, with the same text under en,
     * zh_CN and zh_TW. For example, name("Buyers 51") gives {"en":"Buyers 51","zh_CN":"Buyers
     * 51","zh_TW":"Buyers 51"}. The text is inserted without escaping, so it must not contain
     * quotes or backslashes.
     */
    static String name(String n) {
        return "{\"en\":\"" + n + "\",\"zh_CN\":\"" + n + "\",\"zh_TW\":\"" + n + "\"}";
    }

    /** A property of the action that served the last request. */
    static Object prop(String expr) {
        // Evaluates the expression as OGNL against the value stack of the current ActionContext,
        // which belongs to the most recent request. Call it right after view and before any other
        // request.
        return com.opensymphony.xwork2.ActionContext.getContext().getValueStack().findValue(expr);
    }

    /**
     * Creates a role through saveRole and returns the id that the action answers in result. The
     * description carries a <b> tag, which roles() checks is not stored as sent. A failed save
     * stops the test with the whole JSON answer as the message.
     */
    private String role(String n) throws Exception {
        JSONObject r = call(R + "saveRole.action", "roleDto.role.name", name(n), "roleDto.role.description", "<b>d</b>");
        assertTrue(r.toJSONString(), r.getBooleanValue("success"));
        return r.getString("result");
    }

    @Test
    public void roles() throws Exception {
        signIn("administrator", "admin");
        String a = role("Auditors 51"), b = role("Buyers 51");
        // The name filter "51" matches both new roles, so total is 2 as long as no other role name
        // in the data contains 51.
        JSONObject list = call(R + "findRoleList.action", "pagingParam.pageNo", "1", "pagingParam.pageSize", "50", "roleDto.role.name", "51");
        assertEquals(2, list.getIntValue("total"));
        // The stored description must not keep the <b> tag that role() sent.
        assertFalse(value("SELECT FDescription FROM T_JP_PermRole WHERE FID = ?", a).toString().contains("<b>"));
        assertEquals("/plt_portal/pages/perm/findRole.jsp", view(R + "findRole.action", "roleDto.role.id", a));
        // Saving with an existing id renames that role instead of adding one. The new name still
        // contains 51, so the role keeps matching the filter below.
        assertTrue(call(R + "saveRole.action", "roleDto.role.id", a, "roleDto.role.name", name("Auditors 51x")).getBooleanValue("success"));
        assertTrue(call(R + "deleteRole.action", "roleDto.role.id", b).getBooleanValue("success"));
        // Auditors 51x remains after Buyers 51 is deleted, so the same filter now counts 1.
        assertEquals(1, call(R + "findRoleList.action", "pagingParam.pageNo", "1", "pagingParam.pageSize", "50", "roleDto.role.name", "51").getIntValue("total"));
        assertEquals("/plt_portal/pages/perm/error.jsp", view(R + "findRole.action")); // no role bound
    }

    @Test
    public void members() throws Exception {
        signIn("administrator", "admin");
        String r = role("Members 52");
        // User ids are passed as one comma-separated parameter; ADMIN and USER make two members.
        assertTrue(call(R + "createRefRoleUser.action", "roleId", r, "userIds", ADMIN + "," + USER).getBooleanValue("success"));
        assertTrue(call(R + "createRefRoleGroup.action", "roleId", r, "groupIds", SALES).getBooleanValue("success"));
        // The member page exposes userList and groupList on the action, and prop reads them right
        // after this request.
        assertEquals("/plt_portal/pages/perm/manageRoleMember.jsp", view(R + "manageRoleMember.action", "roleDto.role.id", r));
        assertEquals(2, ((java.util.List<?>) prop("userList")).size());
        assertEquals(1, ((java.util.List<?>) prop("groupList")).size());
        assertTrue(call(R + "deleteRefRoleUser.action", "roleId", r, "userIds", USER).getBooleanValue("success"));
        assertTrue(call(R + "deleteRefRoleGroup.action", "roleId", r, "groupIds", SALES).getBooleanValue("success"));
        // The view is repeated only to put a fresh action on the value stack; its forward was
        // already checked above.
        view(R + "manageRoleMember.action", "roleDto.role.id", r);
        assertEquals(1, ((java.util.List<?>) prop("userList")).size());
        assertEquals(0, ((java.util.List<?>) prop("groupList")).size());
    }

    @Test
    public void blacklist() throws Exception {
        signIn("administrator", "admin");
        String r = role("Black 53");
        // Both users are blacklisted in one call with type ROLE_BLACK_USER, and the blacklist page
        // then lists them as userList.
        assertTrue(call(R + "createBlack.action", "roleId", r, "blackIds", USER + "," + ADMIN, "blackType", "ROLE_BLACK_USER").getBooleanValue("success"));
        assertEquals("/plt_portal/pages/perm/findRoleBlack.jsp", view(R + "findRoleBlack.action", "roleDto.role.id", r));
        assertEquals(2, ((java.util.List<?>) prop("userList")).size());
        // Removing USER alone leaves ADMIN, so the list shrinks from 2 to 1.
        assertTrue(call(R + "deleteBlack.action", "roleId", r, "blackIds", USER).getBooleanValue("success"));
        view(R + "findRoleBlack.action", "roleDto.role.id", r);
        assertEquals(1, ((java.util.List<?>) prop("userList")).size());
    }

    @Test
    public void pickerPages() throws Exception {
        signIn("administrator", "admin");
        // The picker echoes its parameters back as request attributes: muti passes through as
        // TRUE, and selectedId comes back under seletedIds.
        assertEquals("/plt_portal/pages/perm/orgMultiF7.jsp", view(AU + "orgMultiF7.action", "muti", "TRUE", "selectedId", "a,b"));
        assertEquals("TRUE", request.getAttribute("muti"));
        assertEquals("a,b", request.getAttribute("seletedIds"));
        // A muti value other than TRUE, here maybe, is exposed as the string false.
        assertEquals("/plt_portal/pages/perm/userMultiF7.jsp", view(AU + "userMultiF7.action", "muti", "maybe"));
        assertEquals("false", request.getAttribute("muti"));
    }

    @Test
    public void authorization() throws Exception {
        signIn("administrator", "admin");
        String r1 = role("Readers 47"), r2 = role("Writers 47"), space = F + "01";
        // One call grants VIEW on the SPACE resource F + "01" to both roles, with their ids joined
        // by a comma in permIds.
        JSONObject c = call(AU + "createRefRes.action", "perm.resId", space, "perm.resType", "SPACE", "perm.permInfo", "VIEW",
                "perm.permType", "ROLE", "permIds", r1 + "," + r2);
        assertTrue(c.toJSONString(), c.getBooleanValue("success"));
        assertEquals("/plt_portal/pages/perm/authorizeDetail.jsp", view(AU + "authorizeDetail.action", "perm.resId", space, "perm.resType", "SPACE", "perm.permInfo", "VIEW"));
        // roleList on the detail page holds one entry per role granted VIEW, here 2.
        assertEquals(2, ((java.util.List<?>) prop("roleList")).size());
        assertTrue(call(AU + "createRefRes.action", "perm.resId", space, "perm.resType", "SPACE", "perm.permInfo", "saveAs",
                "perm.permType", "ROLE", "permIds", r2).getBooleanValue("success")); // a second right for a member with a row
        // FPermInfo stores one member's rights on one resource as a JSON object of flags. After
        // the second grant, r2's row has saveAs set while edit stays unset.
        JSONObject info = JSON.parseObject((String) value("SELECT FPermInfo FROM T_JP_PermRefRes WHERE FResId = ? AND FPermId = ?", space, r2));
        assertTrue(info.getBooleanValue("saveAs"));
        assertFalse(info.getBooleanValue("edit"));
        assertEquals("/plt_portal/pages/perm/findSelectItem.jsp", view(AU + "findSelectItem.action", "perm.resId", space, "perm.resType", "SPACE",
                "perm.permInfo", "VIEW", "perm.permType", "ROLE"));
        // Revoking VIEW from r1 alone leaves only r2 in the detail list.
        assertTrue(call(AU + "deleteRefRes.action", "perm.resId", space, "perm.resType", "SPACE", "perm.permInfo", "VIEW", "perm.permType", "ROLE", "perm.permId", r1).getBooleanValue("success"));
        view(AU + "authorizeDetail.action", "perm.resId", space, "perm.resType", "SPACE", "perm.permInfo", "VIEW");
        assertEquals(1, ((java.util.List<?>) prop("roleList")).size());
        // The bulk delete of the space's VIEW grants must also succeed.
        assertTrue(call(AU + "deleteRefResAll.action", "perm.resId", space, "perm.resType", "SPACE", "perm.permInfo", "VIEW").getBooleanValue("success"));
    }

    @Test
    public void orgTree() throws Exception {
        signIn("administrator", "admin");
        // Without an id, the tree action answers from the top level; only the body text is
        // checked.
        assertTrue(body("/plt_portal/perm/orgF7/findOrgTree.action").contains("Dornemex"));
        // With a node id, the action answers a JSON array; col gathers the id fields of its
        // entries, and SALES must be among them.
        assertTrue(col(JSON.parseArray(body("/plt_portal/perm/orgF7/findOrgTree.action", "id", "RZN7j0zyTjkvSKyZgr4FTk9SR1U=")), "id").contains(SALES));
        // searchOrgTree matches on part of a name, so Sal must find the entry named Sales.
        assertTrue(col(JSON.parseArray(body("/plt_portal/perm/orgF7/searchOrgTree.action", "name", "Sal")), "name").contains("Sales"));
        assertEquals("/plt_portal/pages/perm/orgF7WrapPage.jsp", view("/plt_portal/perm/orgF7/orgF7WrapPage.action", "uid", "u1"));
        assertEquals("checkbox", request.getAttribute("checkStyle"));
    }

    @Test
    public void orgAdminPicker() throws Exception {
        signIn("administrator", "admin");
        String o = "/plt_portal/perm/orgF7/";
        // With showAllOrg true, the tree data must include the SALES node.
        assertTrue(call(o + "getOrgAdminTreeJsonData.action", "oaDto.showAllOrg", "true").getJSONArray("treeData").toJSONString().contains(SALES));
        // Paging is sent both as currentPage and pageSize and as pagingParam.pageNo.
        JSONObject s = call(o + "getOrgAdminSearchData.action", "currentPage", "1", "pageSize", "10", "pagingParam.pageNo", "1", "oaDto.showAllOrg", "true");
        assertTrue(s.getIntValue("totalCount") >= 2);
        // Selected ids come back as records; the first entry for SALES is named Sales.
        assertEquals("Sales", call(o + "getOrgAdminSelectedData.action", "oaDto.seletedIds", SALES).getJSONArray("list").getJSONObject(0).getString("name"));
        assertNotNull(call(o + "getOrgAdminJsonData.action", "currentPage", "1", "pageSize", "10", "pagingParam.pageNo", "1", "oaDto.showAllOrg", "true").get("list"));
    }

    @Test
    public void orgAdminPickersServedAtOnceKeepTheirOwnOrgs() throws Exception { // one service bean serves every request
        signIn("administrator", "admin");
        // Both services are looked up in the application context by their bean names.
        final OrgAdminService service = (OrgAdminService) applicationContext.getBean("orgAminService");
        // One portal context, taken from the signed-in administrator, is shared by all four
        // callables and both threads.
        final PortalContext ctx = portalContext();
        Callable<Map<String, Object>> sales = () -> service.getJsonData(ctx, new PagingParam(1, 10), org(SALES));
        Callable<Map<String, Object>> top = () -> service.getJsonData(ctx, new PagingParam(1, 10), org("RZN7j0zyTjkvSKyZgr4FTk9SR1U="));
        final OrgAdminTreeService tree = (OrgAdminTreeService) applicationContext.getBean("orgAminTreeService");
        // org(SALES) is called twice to get two separate DTOs. Setting showAllOrg on one and an
        // unknown cuId on the other therefore leaves each unaffected by the other.
        final OrgAdminDTO all = org(SALES), none = org(SALES);
        all.setShowAllOrg(true);
        none.setCuId("no-such-unit");
        Callable<Map<String, Object>> salesTree = () -> tree.getJsonData(ctx, none), allTree = () -> tree.getJsonData(ctx, all);
        // Each callable first runs alone on this thread. Its result, as a string, is the baseline
        // that every concurrent run must match.
        String salesAlone = sales.call().toString(), topAlone = top.call().toString();
        String salesTreeAlone = salesTree.call().toString(), allTreeAlone = allTree.call().toString();
        // Two threads let each pair of calls overlap inside the shared beans.
        ExecutorService pool = Executors.newFixedThreadPool(2);
        try {
            // A hundred rounds give the pairs repeated chances to overlap. Any state that one call
            // leaves in a bean for the other shows up as a result that differs from its baseline.
            for (int i = 0; i < 100; i++) {
                // Both futures are submitted before either is awaited, so the two calls can run at
                // the same time.
                Future<Map<String, Object>> s = pool.submit(sales), t = pool.submit(top);
                assertEquals(salesAlone, s.get().toString());
                assertEquals(topAlone, t.get().toString());
                Future<Map<String, Object>> st = pool.submit(salesTree), at = pool.submit(allTree);
                assertEquals(salesTreeAlone, st.get().toString());
                assertEquals(allTreeAlone, at.get().toString());
            }
        } finally {
            // The pool is shut down even when an assertion fails, so its threads do not outlive
            // the test.
            pool.shutdown();
        }
    }

    /**
     * Builds a new DTO for the given admin org with showSub set. Each call returns its own object.
     */
    private static OrgAdminDTO org(String adminOrgId) {
        OrgAdminDTO dto = new OrgAdminDTO();
        dto.setAdminOrgId(adminOrgId);
        dto.setShowSub(true);
        return dto;
    }

    @Test
    public void userPicker() throws Exception {
        signIn("administrator", "admin");
        // An empty name filter still answers with a list key.
        JSONObject r = call("/plt_portal/perm/userF7/findUserList.action", "currentPage", "1", "pageSize", "10", "pagingParam.pageNo", "1", "userDto.name", "");
        assertNotNull(r.get("list"));
        // An admin org id that matches nothing yields totalCount 0.
        assertEquals(0, call("/plt_portal/perm/userF7/findUserList.action", "currentPage", "1", "pageSize", "10", "pagingParam.pageNo", "1",
                "userDto.name", "", "userDto.adminOrgId", "no-such-org").getIntValue("totalCount"));
        // Selected user ids are joined by a semicolon here, not a comma, and both users come back.
        JSONObject sel = call("/plt_portal/perm/userF7/findSelectedUserList.action", "userDto.seletedIds", ADMIN + ";" + USER);
        assertEquals(2, sel.getJSONArray("list").size());
    }

    @Test
    public void appCenterAndProcessPickers() throws Exception {
        signIn("administrator", "admin");
        JSONObject r = call("/plt_portal/perm/appcenterF7/findAppcenterList.action", "currentPage", "1", "pageSize", "10");
        // Without subMenuIds, the list action answers an errinfo object whose msg is this text,
        // including the trailing space.
        assertEquals("subMenuIds is empty! ", r.getJSONObject("errinfo").getString("msg"));
        // The id none matches nothing and gives an empty list rather than an error.
        assertEquals(0, call("/plt_portal/perm/appcenterF7/findSelectedAppcenterList.action", "seletedIds", "none").getJSONArray("list").size());
        // The process picker answers in the same way as the app-centre picker.
        r = call("/plt_portal/perm/processF7/findProcessList.action", "currentPage", "1", "pageSize", "10");
        assertEquals("subMenuIds is empty! ", r.getJSONObject("errinfo").getString("msg"));
        assertEquals(0, call("/plt_portal/perm/processF7/findSelectedProcessList.action", "seletedIds", "none").getJSONArray("list").size());
    }
}
