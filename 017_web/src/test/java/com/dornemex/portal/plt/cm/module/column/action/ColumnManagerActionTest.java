/*
 * Tests column and class management as administrator, and as cm005 for rights granted through
 * roles. It covers column trees filtered by permission, saving a column with its picture and
 * linked portlet definition, lookups of roles, workflows and templates, and the rules for deleting
 * classes and columns. The base class's column and klass helpers create rows through the save
 * actions; re-saving an existing id through them is how EDITORS rights are granted. Delete
 * failures come back as code strings whose meaning differs per action: "0" for an empty id, while
 * "1" and "2" name the blocking child.
 */
package com.dornemex.portal.plt.cm.module.column.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONArray;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.cp.eip.cm.ContentManageFactory;
import com.dornemex.portal.plt.cm.CmCase;
import org.junit.Test;

public class ColumnManagerActionTest extends CmCase {
    {
        ns = "/plt_cm/column/";
    }

    /**
     * needRoot "false" leaves out the tree's root node; columnPerm picks the right the listed
     * nodes must carry: admin, edit or read.
     */
    private String tree(String perm) throws Exception {
        return text("getColumnTree", "needRoot", "false", "columnPerm", perm);
    }

    @Test
    public void trees() throws Exception {
        as("administrator");
        String c1 = column("Trees A"), c2 = column("Trees B"), k1 = klass(c1, ""), k2 = klass(c1, k1);
        assertTrue(tree("admin").contains(k2) && tree("edit").contains(c2));
        assertTrue(text("getTreeByColumnType", "columnType", "10", "columnPerm", "read").contains(c1) && text("getAllColumn").contains(c2));
        // The second entry is k2, whose pId names its parent k1.
        assertEquals(k1, JSONArray.parseArray(text("getAllClassByClumnId", "columnId", c1)).getJSONObject(1).getString("pId"));
        assertEquals("", text("getAllClassByClumnId", "columnId", c2)); // no classes: nothing
        as("cm005"); // a plain user administers only the columns a role makes them admin of
        assertFalse(tree("admin").contains(c1));
        as("administrator");
        // Re-saving c1 with EDITORS as class admins makes cm005, a Content editor, admin of c1 but
        // not of c2.
        column("Trees A", "ID", c1, "classAdminIDs", EDITORS);
        as("cm005");
        assertTrue(tree("admin").contains(c1) && !tree("admin").contains(c2));
    }

    @Test
    public void columns() throws Exception {
        as("administrator");
        // administrator is a CM admin yet gets the no-licence page, so the licence is checked
        // first.
        assertEquals(NOLICENSE, page("columnManager"));
        assertTrue(ContentManageFactory.getLocalInstance(WebContextUtil.getEasContext(request)).ifCMAdmin()); // the step after the licence
        assertEquals("/plt_cm/pages/column/toColumnDetail.jsp", page("toColumnDetail", "id", ""));
        // An existing column id opens the article detail page, while an empty id opens the
        // new-column page.
        assertEquals("/plt_cm/pages/column/newArticleDetail.jsp", page("toColumnDetail", "id", "tSFimQEREADgAAD5wKgSr7n/tuc="));
        // inNewPortlet creates a portlet definition whose preferences hold the column id; portlet
        // is the query used to find it by that id.
        String id = column("News", "inNewPortlet", "true", "scrollCount", "7"), portlet = "SELECT FStatus FROM T_JP_PortletDefinition WHERE FPreferences LIKE ?";
        assertEquals("News 7", fields(obj("getColumn", "id", id), "columnName", "scrollCount"));
        assertEquals("ENABLE", value(portlet, "%" + id + "%"));
        // A new column with effect false must not disable the portlet of the column saved above.
        column("Off", "ID", "", "effect", "false"); // a new column not in use leaves the other columns' portlets alone
        assertEquals("ENABLE", value(portlet, "%" + id + "%"));
        // Re-saving with an uploaded picture renames the column, stores the picture under
        // /plt_cm/resource/ and, with effect false, sets its portlet to DISABLE.
        upload("saveColumn", "pic.png", png(), "ID", id, "columnName", "News 2", "columnType", "COMMON", "effect", "false", "inNewPortlet", "true");
        String col = done("getColumn", "id", id);
        assertTrue(col.contains("News 2") && col.contains("/plt_cm/resource/"));
        assertEquals("DISABLE", value(portlet, "%" + id + "%"));
        assertTrue(ok("deletePic", "columnId", id));
        assertNull(value("SELECT FColumnPicture FROM T_CM_Column WHERE FID = ?", id));
        String k = klass(id, "");
        assertEquals("1", fail("deleteColumn", "id", id)); // a class under it
        assertEquals("0", fail("deleteColumn", "id", ""));
        // Once its class is gone the column deletes, and its portlet definition row goes with it.
        assertTrue(ok("deleteClass", "id", k) && ok("deleteColumn", "id", id));
        assertNull(value(portlet, "%" + id + "%"));
    }

    @Test
    public void lookups() throws Exception {
        as("administrator");
        assertTrue(done("getRoles").contains(EDITORS));
        assertTrue(done("getProcessInfo").contains("Content approval")); // the seeded CM workflow
        String t = done("/plt_cm/template/saveTemplate.action", "tempTitle", "T03", "tempDesc", "d", "tempContent", "c");
        JSONArray templates = js("getCmTemplate").getJSONArray("result");
        assertTrue(templates.getJSONObject(0).getString("id").equals("00") && templates.toString().contains(t)); // "none" first
        // getIsEnableLightApp answers "true" from the host parameter.
        assertEquals("true", text("getIsEnableLightApp")); // the seeded host parameter XTNews
    }

    @Test
    public void classes() throws Exception {
        as("administrator");
        // leaf counts 1 only while the given class is flagged as a leaf.
        String c = column("Classes"), editors = EDITORS, leaf = "SELECT COUNT(*) FROM T_CM_Class WHERE FID = ? AND FIsLeaf = 1";
        assertEquals("/plt_cm/pages/column/toClassDetail.jsp", page("toClassDetail", "id", "", "columnId", c, "parentId", ""));
        String k1 = klass(c, "");
        // Re-saving k1 under its id renames it and sets EDITORS as editor roles, which come back
        // as role names.
        assertTrue(ok("saveClass", "id", k1, "name", "One", "columnID", c, "parentID", "", "templetID", "00", "editorRoleIDs", editors));
        assertEquals("One Content editors", fields(obj("getClassById", "id", k1), "name", "editorRoleNames"));
        String k2 = klass(c, k1);
        // Adding k2 under k1 clears k1's leaf flag; deleting k2 sets it again.
        assertEquals(0, count(leaf, k1));
        assertEquals("2", fail("deleteClass", "id", k1)); // a class under it
        String doc = content(c, k2, "In Two");
        // A class that holds content cannot be deleted until the content is removed.
        assertEquals("1", fail("deleteClass", "id", k2)); // a content in it
        assertTrue(ok("/plt_cm/content/deleteContents.action", "ids", doc) && ok("deleteClass", "id", k2));
        assertEquals(1, count(leaf, k1)); // a leaf again
        assertEquals("0", fail("deleteClass", "id", ""));
    }

    @Test
    public void classPermissions() throws Exception { // may add / remove classes, administrator and plain user
        as("administrator");
        String c = column("Perms"), k1 = klass(c, ""), k2 = klass(c, k1);
        // nodeType "clumn" asks about a column and "class" about a class.
        assertTrue(ok("haveClassAddPermi", "nodeType", "clumn", "nodeId", c) && ok("haveRemoveClassPermi", "nodeType", "class", "nodeId", k2));
        as("cm005");
        // Without a role on the class, cm005 may neither add under k1 nor remove k2.
        assertFalse(ok("haveClassAddPermi", "nodeType", "class", "nodeId", k1) || ok("haveRemoveClassPermi", "nodeType", "class", "nodeId", k2));
        as("administrator");
        klass(c, "", "id", k1, "editorRoleIDs", EDITORS);
        as("cm005");
        // Making cm005's role editor of k1 lets him add under k1 and remove its child k2, but
        // still not add under the column.
        assertTrue(ok("haveClassAddPermi", "nodeType", "class", "nodeId", k1));
        assertTrue(ok("haveRemoveClassPermi", "nodeType", "class", "nodeId", k2)); // editor of the parent
        assertFalse(ok("haveClassAddPermi", "nodeType", "clumn", "nodeId", c));
    }
}
