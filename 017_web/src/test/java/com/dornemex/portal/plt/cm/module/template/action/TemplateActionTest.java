package com.dornemex.portal.plt.cm.module.template.action;

import static org.junit.Assert.*;

import com.dornemex.portal.plt.cm.CmCase;
import org.junit.Test;

public class TemplateActionTest extends CmCase {
    static final String A = "/plt_cm/template/";

    private String save(String... params) throws Exception {
        return call(A + "saveTemplate.action", params).getString("result");
    }

    @Test
    public void templates() throws Exception { // 005-19
        signIn("administrator", "admin");
        assertEquals("/plt_cm/fragments/error/noLicense.jsp", view(A + "templateManager.action"));
        String t1 = save("tempTitle", "Zeta 19", "tempDesc", "z", "tempContent", "&lt;b&gt;Z&lt;/b&gt;");
        String t2 = save("tempTitle", "Alpha 19", "tempDesc", "a", "tempContent", "<i>A</i>");
        assertEquals("保存失败,存在非法字符", save("tempTitle", "X", "tempDesc", "x", "tempContent", "<script>alert</script>"));
        assertEquals(t1, save("id", t1, "tempTitle", "Zeta 2", "tempDesc", "z", "tempContent", "<b>Z2</b>"));
        assertEquals("Zeta 2", call(A + "getTemplateById.action", "id", t1).getJSONObject("result").getString("title"));
        String all = call(A + "getTemplateTree.action").getJSONArray("result").toString();
        assertTrue(all.contains(t1) && all.contains(t2));
        assertEquals("/plt_cm/pages/template/toTemplateDetail.jsp", view(A + "toTemplateDetail.action", "id", t2));
        String c = column("Templated 19"), k = klass(c, "", "templetID", t2);
        assertEquals("iAi", call(A + "getTemplateContenByClassId.action", "classId", k).getString("result")); // saving strips '.<>()=/*|
        assertEquals("1", call(A + "deleteTemplate.action", "id", t2).getString("result")); // a class uses it
        assertEquals("0", call(A + "deleteTemplate.action", "id", "").getString("result"));
        assertTrue(call(A + "deleteTemplate.action", "id", t1).getBooleanValue("success"));
        assertEquals(0, count("SELECT COUNT(*) FROM T_CM_Template WHERE FID = ?", t1));
    }
}
