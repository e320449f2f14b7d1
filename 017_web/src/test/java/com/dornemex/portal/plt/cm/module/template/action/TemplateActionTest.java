/*
 * Creates, edits, lists, applies and deletes content templates as the administrator. A template
 * given to a class through templetID is read back through that class. Deletion is refused while a
 * class uses the template.
 */
package com.dornemex.portal.plt.cm.module.template.action;

import static org.junit.Assert.*;

import com.dornemex.portal.plt.cm.CmCase;
import org.junit.Test;

public class TemplateActionTest extends CmCase {
    {
        ns = "/plt_cm/template/";
    }

    /**
     * Returns saveTemplate's result: the template id on success, or an error message.
     */
    private String save(String... params) throws Exception {
        return js("saveTemplate", params).getString("result");
    }

    @Test
    public void templates() throws Exception {
        as("administrator");
        assertEquals(NOLICENSE, page("templateManager"));
        String t1 = save("tempTitle", "Zeta 19", "tempDesc", "z", "tempContent", "&lt;b&gt;Z&lt;/b&gt;");
        String t2 = save("tempTitle", "Alpha 19", "tempDesc", "a", "tempContent", "<i>A</i>");
        // A script tag in the content is refused with the message checked here.
        assertEquals("保存失败,存在非法字符", save("tempTitle", "X", "tempDesc", "x", "tempContent", "<script>alert</script>"));
        // Saving with an existing id updates that template and answers with the same id.
        assertEquals(t1, save("id", t1, "tempTitle", "Zeta 2", "tempDesc", "z", "tempContent", "<b>Z2</b>"));
        assertEquals("Zeta 2", fields(obj("getTemplateById", "id", t1), "title"));
        assertTrue(done("getTemplateTree").contains(t1) && done("getTemplateTree").contains(t2));
        assertEquals("/plt_cm/pages/template/toTemplateDetail.jsp", page("toTemplateDetail", "id", t2));
        String c = column("Templated 19"), k = klass(c, "", "templetID", t2);
        // Worked through: <i>A</i> without <, > and / leaves iAi.
        assertEquals("iAi", done("getTemplateContenByClassId", "classId", k)); // saving strips '.<>()=/*|
        assertEquals("1", fail("deleteTemplate", "id", t2)); // a class uses it
        // An empty id fails with code 0.
        assertEquals("0", fail("deleteTemplate", "id", ""));
        // t1 is used by no class, so it is deleted and drops out of the tree.
        assertTrue(ok("deleteTemplate", "id", t1) && !done("getTemplateTree").contains(t1));
    }
}
