package com.dornemex.portal.plt.cm.module.column.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.cp.eip.cm.ContentManageFactory;
import com.dornemex.portal.plt.cm.CmCase;
import java.io.ByteArrayOutputStream;
import java.awt.image.BufferedImage;
import javax.imageio.ImageIO;
import org.junit.Test;

public class ColumnManagerActionTest extends CmCase {
    static final String A = "/plt_cm/column/";

    private JSONArray tree(String uri, String... params) throws Exception {
        return JSON.parseArray(body(A + uri, params));
    }

    @Test
    public void trees() throws Exception { // 005-01
        signIn("administrator", "admin");
        String c1 = column("Trees A"), c2 = column("Trees B");
        String k1 = klass(c1, "", "name", "Top"), k2 = klass(c1, k1, "name", "Sub");
        String admin = tree("getColumnTree.action", "needRoot", "true", "columnPerm", "admin").toString();
        assertTrue(admin.contains(k2) && admin.contains(c2));
        assertTrue(tree("getColumnTree.action", "needRoot", "false", "columnPerm", "edit").toString().contains(k1));
        assertTrue(tree("getTreeByColumnType.action", "columnType", "10", "columnPerm", "read").toString().contains(c1));
        assertTrue(body(A + "getAllColumn.action").contains(c2));
        JSONArray classes = tree("getAllClassByClumnId.action", "columnId", c1);
        assertEquals(2, classes.size());
        assertEquals(k1, classes.getJSONObject(1).getString("pId"));
        assertEquals("", body(A + "getAllClassByClumnId.action", "columnId", c2)); // no classes: nothing written
        signIn("cm005", "cm005"); // a plain user administers no column until a role makes them class admin of one
        assertFalse(tree("getColumnTree.action", "needRoot", "false", "columnPerm", "admin").toString().contains(c1));
        sql("INSERT INTO T_CM_ClassAdmin (FID, FColumnID, FRoleID) VALUES (?, ?, ?)", id("cm005-ca"), c1, role("Column admins"));
        String mine = tree("getColumnTree.action", "needRoot", "false", "columnPerm", "admin").toString();
        assertTrue(mine.contains(c1) && !mine.contains(c2));
    }

    @Test
    public void columns() throws Exception { // 005-02
        signIn("administrator", "admin");
        assertEquals("/plt_cm/fragments/error/noLicense.jsp", view(A + "columnManager.action"));
        assertTrue(ContentManageFactory.getLocalInstance(WebContextUtil.getEasContext(request)).ifCMAdmin()); // the step after the licence
        assertEquals("/plt_cm/pages/column/toColumnDetail.jsp", view(A + "toColumnDetail.action", "id", ""));
        assertEquals("add", request.getAttribute("operType"));
        assertEquals("/plt_cm/pages/column/newArticleDetail.jsp", view(A + "toColumnDetail.action", "id", "tSFimQEREADgAAD5wKgSr7n/tuc="));
        String id = column("Portal news", "inNewPortlet", "true", "scrollCount", "7");
        JSONObject col = call(A + "getColumn.action", "id", id).getJSONObject("result");
        assertEquals("Portal news", col.getString("columnName"));
        assertEquals("7", col.getString("scrollCount"));
        assertEquals("ENABLE", value("SELECT FStatus FROM T_JP_PortletDefinition WHERE FPreferences LIKE ?", "%" + id + "%"));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        upload(A + "saveColumn.action", "pic.png", "image/png", png.toByteArray(), "ID", id, "columnName", "Portal news 2", "columnType", "COMMON",
                "effect", "false", "inNewPortlet", "true");
        col = call(A + "getColumn.action", "id", id).getJSONObject("result");
        assertEquals("Portal news 2", col.getString("columnName"));
        assertTrue(col.getJSONObject("picFile").getString("uploadFilePath").startsWith("/plt_cm/resource/"));
        assertEquals("DISABLE", value("SELECT FStatus FROM T_JP_PortletDefinition WHERE FPreferences LIKE ?", "%" + id + "%"));
        assertTrue(call(A + "deletePic.action", "columnId", id).getBooleanValue("success"));
        assertNull(value("SELECT FColumnPicture FROM T_CM_Column WHERE FID = ?", id));
        String k = klass(id, "");
        JSONObject r = call(A + "deleteColumn.action", "id", id);
        assertFalse(r.getBooleanValue("success"));
        assertEquals("1", r.getString("result")); // a class under it
        assertEquals("0", call(A + "deleteColumn.action", "id", "").getString("result"));
        assertTrue(call(A + "deleteClass.action", "id", k).getBooleanValue("success"));
        assertTrue(call(A + "deleteColumn.action", "id", id).getBooleanValue("success"));
        assertEquals(0, count("SELECT COUNT(*) FROM T_CM_Column WHERE FID = ?", id));
        assertEquals(0, count("SELECT COUNT(*) FROM T_JP_PortletDefinition WHERE FPreferences LIKE ?", "%" + id + "%"));
    }

    @Test
    public void lookups() throws Exception { // 005-03
        signIn("administrator", "admin");
        String role = role("Editors 03");
        assertTrue(call(A + "getRoles.action").getJSONArray("result").toString().contains(role));
        sql("MERGE INTO T_WFD_ProcessDef (FID, FName_l2, FBizPackage, FBizName, FOperation) KEY(FID) VALUES ('cm005-wf', 'Publish approval', "
                + "'com.dornemex.eas.cp.eip.cm', 'CMPublish', 'post')");
        assertTrue(call(A + "getProcessInfo.action").getJSONArray("result").toString().contains("Publish approval"));
        String t = call("/plt_cm/template/saveTemplate.action", "tempTitle", "T03", "tempDesc", "d", "tempContent", "c").getString("result");
        JSONArray templates = call(A + "getCmTemplate.action").getJSONArray("result");
        assertEquals("00", templates.getJSONObject(0).getString("id")); // "none" first
        assertTrue(templates.toString().contains(t));
        assertEquals("false", body(A + "getIsEnableLightApp.action"));
        sql("MERGE INTO T_BAS_Param (FID, FNumber, FValue) KEY(FID) VALUES ('cm005-xt', 'XTNews', 'true')");
        assertEquals("true", body(A + "getIsEnableLightApp.action"));
        sql("DELETE FROM T_BAS_Param WHERE FID = 'cm005-xt'");
    }

    @Test
    public void classes() throws Exception { // 005-04
        signIn("administrator", "admin");
        String c = column("Classes"), editors = role("Editors 04");
        assertEquals("/plt_cm/pages/column/toClassDetail.jsp", view(A + "toClassDetail.action", "id", "", "columnId", c, "parentId", ""));
        String k1 = klass(c, "", "name", "One");
        assertTrue(call(A + "saveClass.action", "id", k1, "name", "One*", "columnID", c, "parentID", "", "templetID", "00", "desc", "x",
                "editorRoleIDs", editors, "docAddRoleIDs", editors).getBooleanValue("success"));
        JSONObject k = call(A + "getClassById.action", "id", k1).getJSONObject("result");
        assertEquals("One*", k.getString("name"));
        assertEquals("Editors 04", k.getString("editorRoleNames"));
        String k2 = klass(c, k1, "name", "Two");
        assertEquals(0, count("SELECT COUNT(*) FROM T_CM_Class WHERE FID = ? AND FIsLeaf = 1", k1));
        assertEquals("2", call(A + "deleteClass.action", "id", k1).getString("result")); // a class under it
        String doc = content(c, k2, "In Two");
        assertEquals("1", call(A + "deleteClass.action", "id", k2).getString("result")); // a content in it
        assertTrue(call("/plt_cm/content/deleteContents.action", "ids", doc).getBooleanValue("success"));
        assertTrue(call(A + "deleteClass.action", "id", k2).getBooleanValue("success"));
        assertEquals(1, count("SELECT COUNT(*) FROM T_CM_Class WHERE FID = ? AND FIsLeaf = 1", k1)); // the parent is a leaf again
        assertEquals("0", call(A + "deleteClass.action", "id", "").getString("result"));
    }

    @Test
    public void permissions() throws Exception { // 005-04: can-add / can-remove, administrator and plain user
        signIn("administrator", "admin");
        String c = column("Perms"), k1 = klass(c, ""), k2 = klass(c, k1);
        assertTrue(call(A + "haveClassAddPermi.action", "nodeType", "clumn", "nodeId", c).getBooleanValue("success"));
        assertTrue(call(A + "haveRemoveClassPermi.action", "nodeType", "class", "nodeId", k2).getBooleanValue("success"));
        signIn("cm005", "cm005");
        assertFalse(call(A + "haveClassAddPermi.action", "nodeType", "clumn", "nodeId", c).getBooleanValue("success"));
        assertFalse(call(A + "haveClassAddPermi.action", "nodeType", "class", "nodeId", k1).getBooleanValue("success"));
        assertFalse(call(A + "haveRemoveClassPermi.action", "nodeType", "class", "nodeId", k2).getBooleanValue("success"));
        sql("INSERT INTO T_CM_ClassEditRole (FID, FClassID, FRoleID) VALUES (?, ?, ?)", id("cm005-ce"), k1, role("Class editors"));
        assertTrue(call(A + "haveClassAddPermi.action", "nodeType", "class", "nodeId", k1).getBooleanValue("success"));
        assertTrue(call(A + "haveRemoveClassPermi.action", "nodeType", "class", "nodeId", k2).getBooleanValue("success")); // editor of the parent
        assertFalse(call(A + "haveClassAddPermi.action", "nodeType", "clumn", "nodeId", c).getBooleanValue("success"));
    }
}
