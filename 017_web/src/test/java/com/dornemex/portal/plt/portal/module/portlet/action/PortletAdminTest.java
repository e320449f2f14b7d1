/*
 * Exercises the portlet administration actions for templates, apps, categories and definitions as
 * the administrator. The tests check both the JSON replies and the T_JP_ table rows, through count
 * and value queries. Each test makes its own rows. The template and category tests also delete
 * theirs and check they are gone. The prefixes T, C and D hold the template, category and
 * definition action folders.
 */
package com.dornemex.portal.plt.portal.module.portlet.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.web.JobTestCase;
import org.junit.Test;

public class PortletAdminTest extends JobTestCase {
    static final String T = "/plt_portal/portlet/portleTmpl/", C = "/plt_portal/portlet/portletCategory/", D = "/plt_portal/portlet/portletDefinition/";

    @Test
    public void templates() throws Exception {
        signIn("administrator", "admin");
        // scode arrives HTML-escaped, and the count below expects FContent to hold the unescaped
        // "<div>61</div>". The reply's tmplId names the new row.
        JSONObject saved = call(T + "saveTmpl.action", "displayName", "{\"en\":\"Frame 61\"}", "sdeceript", "d", "scode", "&lt;div&gt;61&lt;/div&gt;", "tmplcode", "frame61");
        assertEquals("The template is saved.", saved.getString("result"));
        // FContent is cast to VARCHAR(100) so it can be compared with a string parameter.
        assertEquals(1, count("SELECT COUNT(*) FROM T_JP_PortletTmpl WHERE FId = ? AND CAST(FContent AS VARCHAR(100)) = ?", saved.getString("tmplId"), "<div>61</div>"));
        // createTmpl takes raw markup and answers "Done.".
        assertEquals("Done.", call(T + "createTmpl.action", "displayName", "{\"en\":\"Box 61\"}", "sdeceript", "d", "scode", "<div>b</div>", "tmplcode", "box61").getString("result"));
        // Looks up the saved template by its code frame61, the same row as tmplId above.
        String id = value("SELECT FId FROM T_JP_PortletTmpl WHERE FCode = 'frame61'").toString();
        assertTrue(call(T + "findPortletTmplList.action", "pagingParam.pageNo", "1", "pagingParam.pageSize", "100").getIntValue("total") >= 2);
        assertTrue(call(T + "findTmplById.action", "tmplId", id).getString("result").contains("frame61"));
        // Modify, status change and delete run in that order on the same id, each checked by its
        // reply text. The last count proves no row with that id remains.
        assertEquals("The template is updated.", call(T + "modifyTmpl.action", "tmplId", id, "displayName", "{\"en\":\"Frame 61b\"}", "sdeceript", "d",
                "scode", "<p/>", "tmplcode", "frame61").getString("result"));
        assertEquals("The template status is changed.", call(T + "modifyTmplStatus.action", "tmplId", id, "tmplStatus", "DISABLE").getString("result"));
        assertEquals("The template is removed.", call(T + "delTmpl.action", "tmplId", id).getString("result"));
        assertEquals(0, count("SELECT COUNT(*) FROM T_JP_PortletTmpl WHERE FId = ?", id));
    }

    @Test
    public void apps() throws Exception { // registerPortalApp needs Pluto's registry, which runs in the started portal only
        signIn("administrator", "admin");
        JSONObject list = call("/plt_portal/portlet/portletApp/findPortletAppList.action", "pagingParam.pageNo", "1", "pagingParam.pageSize", "100");
        // plt_portal must be among the app names on the first page of 100.
        assertTrue(col(list.getJSONArray("rows"), "name").contains("plt_portal"));
        String app = value("SELECT FId FROM T_JP_PortletApp WHERE FName = 'plt_portal'").toString();
        // The result is a message, and only its start is compared.
        String r = call("/plt_portal/portlet/portletApp/modifyPortletAppStatus.action", "appId", app).getString("result");
        assertTrue(r, r.startsWith("The application status could not be changed.")); // a SYS app keeps its status
    }

    @Test
    public void categories() throws Exception {
        signIn("administrator", "admin");
        // Each save reply is parsed as JSON. Saving the same name and keywords a second time must
        // give a reply different from the first.
        JSONObject r = JSON.parseObject(body(C + "saveCategory.action", "categoryName", "{\"en\":\"Cat 63\",\"zh_CN\":\"Cat 63\",\"zh_TW\":\"Cat 63\"}", "portletKeywords", ",cat63,"));
        // The comma-wrapped keywords ",cat63," find the new row's id.
        String id = value("SELECT FId FROM T_JP_PortletCategory WHERE FPortletKeywords = ',cat63,'").toString();
        JSONObject dup = JSON.parseObject(body(C + "saveCategory.action", "categoryName", "{\"en\":\"Cat 63\",\"zh_CN\":\"Cat 63\",\"zh_TW\":\"Cat 63\"}", "portletKeywords", ",cat63,"));
        assertNotEquals(r.toJSONString(), dup.toJSONString());
        // The raw text of a fuzzy name search must contain the id.
        assertTrue(body(C + "loadCategoryList.action", "pageNum", "1", "pageSize", "100", "categoryName", "Cat 63", "isFuzzy", "true").contains(id));
        // Parsing throws if the delete reply is not JSON; the count below then shows the row is
        // gone.
        JSON.parseObject(body(C + "deleteCategory.action", "categoryIds", id));
        assertEquals(0, count("SELECT COUNT(*) FROM T_JP_PortletCategory WHERE FId = ?", id));
    }

    @Test
    public void definitions() throws Exception {
        signIn("administrator", "admin");
        // Both ids come from id("def64"), and the list check needs each of them to appear.
        String def = id("def64"), def2 = id("def64");
        for (String d : new String[] {def, def2}) { // two copies of the icon view portlet, as the part's definitions make them
            // Rows go in directly with a fixed app id and category id, ADMIN as creator, status
            // ENABLE and FCopy 1.
            sql("INSERT INTO T_JP_PortletDefinition (FId, FCreateTime, FCreator, FPortletAppId, FCategoryId, FAppName, FPortletName, FDisplayName, FSupports, "
                    + "FPortletType, FCopy, FStatus, FPermViewCtrl, FResLevel) VALUES (?, CURRENT_TIMESTAMP, ?, '6b1f0c52-0d1e-4a8e-9c1a-012000000000', "
                    + "'6b1f0c52-0d1e-4a8e-9c1a-012000000099', 'plt_portal', 'IconViewPortlet', '{\"en\":\"Def 64\",\"zh_CN\":\"Def 64\",\"zh_TW\":\"Def 64\"}', '{\"portletModes\":[\"VIEW\"]}', "
                    + "'NORMAL', 1, 'ENABLE', 0, 'EXT')", d, ADMIN);
        }
        JSONObject list = call(D + "findPortletList.action", "appName", "plt_portal", "pagingParam.pageNo", "1", "pagingParam.pageSize", "100");
        assertTrue(list.toJSONString(), list.getIntValue("total") >= 2 && list.toJSONString().contains(def) && list.toJSONString().contains(def2));
        // result is a JSON string, parsed again to read appName.
        JSONObject d = JSON.parseObject(call(D + "findPltDef.action", "pltId", def).getString("result"));
        assertEquals("plt_portal", d.getString("appName"));
        // tmpl and icon are sent empty and author as "true"; the stored display name must then
        // contain "Icons".
        assertEquals("The application is updated.", call(D + "modifyPortlet.action", "pltId", def, "displayName", "{\"en\":\"Icons\",\"zh_CN\":\"Icons\",\"zh_TW\":\"Icons\"}",
                "tmpl", "", "description", "{\"en\":\"Icons\"}", "author", "true", "icon", "").getString("result"));
        assertTrue(value("SELECT FDisplayName FROM T_JP_PortletDefinition WHERE FId = ?", def).toString().contains("Icons"));
        // The status read before and after one modifyPltStatus call must differ. The second call
        // that follows is not checked.
        String before = value("SELECT FStatus FROM T_JP_PortletDefinition WHERE FId = ?", def).toString();
        call(D + "modifyPltStatus.action", "pltId", def);
        assertNotEquals(before, value("SELECT FStatus FROM T_JP_PortletDefinition WHERE FId = ?", def).toString());
        call(D + "modifyPltStatus.action", "pltId", def);
    }
}
