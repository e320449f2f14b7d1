/*
 * Drives the privacy statement actions end to end and checks both the JSON replies and the rows
 * left in T_MY_PrivacyStatementCustom, as the administrator and as an ordinary user. The add
 * helper creates a statement and returns its contentId. Later steps pass that id to the HTML,
 * edit, update, status and delete actions in turn, so each test builds on rows its own earlier
 * steps wrote. Number and version together identify a statement, and one enabled statement keeps a
 * delete request from succeeding until it is disabled.
 */
package com.dornemex.portal.web.module.personal.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.biz.module.personal.entity.PrivacyStatementCustom;
import com.dornemex.portal.web.PortalTestCase;
import com.dornemex.stub.HostDb;
import org.junit.Test;

/** Privacy statement administration. */
public class PrivacyStatementCustomActionTest extends PortalTestCase {

    /**
     * Returns the contentId that the save reply carries under result; the calling test then uses
     * it as the statement's id in every later action.
     */
    private String add(String number, String version) throws Exception {
        newRequest();
        params("addType", "add", "number", number, "version", version, "displayName", "Policy", "description", "d");
        return json("/portal/personal/savePrivacyContent.action").getJSONObject("result").getString("contentId");
    }

    @Test
    public void addEditCopyListAndDelete() throws Exception {
        signIn("administrator", "admin");
        String id = add("PS-A", "1");
        newRequest();
        params("contentId", id, "content", "<p>text</p>");
        // The HTML body is saved apart from the statement's other fields, keyed by contentId, and
        // findPrivacyContentById returns it as entity.htmlContent.
        assertTrue(json("/portal/personal/savePrivacyHTML.action").getBooleanValue("success"));
        newRequest();
        params("id", id);
        assertEquals("<p>text</p>", json("/portal/personal/findPrivacyContentById.action").getJSONObject("result").getJSONObject("entity").getString("htmlContent"));

        // Each of the three edit modes forwards to the same privacyContent.jsp and hands its mode
        // back as the operatorStatus request attribute.
        for (String type : new String[] {"add", "update", "copy"}) {
            newRequest();
            params("type", type, "id", id);
            executeAction("/portal/personal/editPrivacyContent.action");
            assertEquals("/portal/pages/personal/privacyContent.jsp", response.getForwardedUrl());
            assertEquals(type, request.getAttribute("operatorStatus"));
        }
        // The request left by the loop is the copy request, whose privacyContent entity has an
        // empty id rather than the id it was opened with.
        assertEquals("", ((PrivacyStatementCustom) request.getAttribute("privacyContent")).getId());

        newRequest();
        // The row is named by id and keeps number PS-A and version 1; only its display name
        // changes.
        params("operatorStatus", "update", "id", id, "number", "PS-A", "version", "1", "displayName", "Renamed");
        assertTrue(json("/portal/personal/updatePrivacyContent.action").getBooleanValue("success"));
        newRequest();
        // Copy sends no id and a new version 2, so PS-A now has two rows, which the search on
        // numberORdisplayName reports as total 2 on page 1.
        params("operatorStatus", "copy", "number", "PS-A", "version", "2", "displayName", "Copy");
        String copy = json("/portal/personal/updatePrivacyContent.action").getJSONObject("result").getString("contentId");
        newRequest();
        params("numberORdisplayName", "PS-A", "pagingParam.pageNo", "1");
        assertEquals(2, json("/portal/personal/findAllPrivacyContent.action").getIntValue("total"));
        newRequest();
        params("id", id, "type", "ENABLE");
        assertTrue(json("/portal/personal/updatePrivacyStatusById.action").getBooleanValue("success"));
        // The enabled state is checked in the FStatus column, not only in the reply.
        assertTrue(HostDb.query("SELECT 1 FROM T_MY_PrivacyStatementCustom WHERE FId = ? AND FStatus = 'ENABLE'", id).next());
        newRequest();
        params("id", copy, "type", "ENABLE"); // only one statement may be enabled
        assertEquals("无法同时启用多条隐私声明！", json("/portal/personal/updatePrivacyStatusById.action").getString("result"));
        newRequest();
        params("ids", id + ";" + copy); // an enabled one is not deleted
        // Ids in the list are separated by ';', and the reply text mentions the enabled state
        // instead of reporting success.
        assertTrue(json("/portal/personal/deletePrivacyContentByIds.action").getString("result").contains("为启用状态"));
        newRequest();
        params("id", id, "type", "DISABLE");
        // With the first row disabled, the same two ids are deleted and the last query finds no
        // PS-A row.
        assertTrue(json("/portal/personal/updatePrivacyStatusById.action").getBooleanValue("success"));
        newRequest();
        params("ids", id + ";" + copy);
        assertTrue(json("/portal/personal/deletePrivacyContentByIds.action").getBooleanValue("success"));
        assertFalse(HostDb.query("SELECT 1 FROM T_MY_PrivacyStatementCustom WHERE FNumber = 'PS-A'").next());
    }

    @Test
    public void sameNumberAndVersionTwiceIsRefused() throws Exception {
        signIn("administrator", "admin");
        // Saving PS-B version 1 again gives success false and a message that shows the pair as
        // number(version).
        add("PS-B", "1");
        newRequest();
        params("addType", "add", "number", "PS-B", "version", "1", "displayName", "Again");
        JSONObject r = json("/portal/personal/savePrivacyContent.action");
        assertFalse(r.getBooleanValue("success"));
        assertEquals("PS-B(1) 已存在，请重新填写！", r.getString("result"));
        newRequest();
        // An empty number gets its own message, different from the one for a duplicate pair.
        params("addType", "add", "number", "", "version", "1", "displayName", "x");
        assertEquals("编码不能为空!", json("/portal/personal/savePrivacyContent.action").getString("result"));
    }

    @Test
    public void ordinaryUserMayNotAdminister() throws Exception {
        signIn("user", "user");
        params("addType", "add", "number", "PS-C", "version", "1", "displayName", "Policy");
        // The ordinary user's save gives success false and writes no PS-C row; the edit action
        // also answers success false.
        assertFalse(json("/portal/personal/savePrivacyContent.action").getBooleanValue("success"));
        assertFalse(HostDb.query("SELECT 1 FROM T_MY_PrivacyStatementCustom WHERE FNumber = 'PS-C'").next());
        newRequest();
        params("type", "add");
        assertFalse(json("/portal/personal/editPrivacyContent.action").getBooleanValue("success"));
    }

    @Test
    public void ordinaryUserMayNotChangeTheText() throws Exception {
        signIn("administrator", "admin");
        String id = add("PS-D", "1");
        newRequest();
        params("contentId", id, "content", "Our policy");
        assertTrue(json("/portal/personal/savePrivacyHTML.action").getBooleanValue("success"));
        // The administrator stored 'Our policy' first, so the check below proves the ordinary
        // user's overwrite left FHTMLCONTENT unchanged.
        signIn("user", "user");
        params("contentId", id, "content", "My policy");
        assertFalse(json("/portal/personal/savePrivacyHTML.action").getBooleanValue("success"));
        assertTrue(HostDb.query("SELECT 1 FROM T_MY_PrivacyStatementCustom WHERE FId = ? AND FHTMLCONTENT = 'Our policy'", id).next());
    }
}
