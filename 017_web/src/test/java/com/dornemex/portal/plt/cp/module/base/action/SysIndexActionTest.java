package com.dornemex.portal.plt.cp.module.base.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dornemex.portal.plt.cp.CpCase;
import org.junit.Test;

public class SysIndexActionTest extends CpCase {
    private static final String A = "/plt_cp/base/";

    private JSONArray tree() throws Exception {
        return JSON.parseArray(ok(A + "sysIndex.action", "systemID", "cp03 sys").getString("result"));
    }

    @Test
    public void landingAndMenu() throws Exception { // 006-03
        sql("INSERT INTO T_BAS_FormConsoleGroups (FID, FVisible, FIndex, FName_l2, FTopClassID) VALUES ('cp03+sys', 1, 1, 'CP console', 'cp03-top')");
        sql("INSERT INTO T_BAS_FormTopClass (FID, FTopClassID, FUrl, FTitle) VALUES ('cp03-tc', 'cp03-top', '/cp03/welcome.jsp', 'Welcome')");
        sql("INSERT INTO T_BAS_FormTreeNode (FID, FName_l1, FPermItems, FParentID, FIsLeaf, FIsExpanded, FUrl, FVisible, FIndex) VALUES"
                + " ('cp03-n1', 'Folder', NULL, 'cp03+sys', 0, 1, NULL, 1, 1), ('cp03-n2', 'Open', ' ', 'cp03-n1', 1, 0, '/cp03/welcome.jsp', 1, 1),"
                + " ('cp03-n3', 'Guarded', 'cp03_perm', 'cp03-n1', 1, 0, '/cp03/g.jsp', 1, 2), ('cp03-n4', 'Hidden', NULL, 'cp03-n1', 1, 0, '/h.jsp', 0, 3)");
        admin();
        assertEquals("/plt_cp/pages/base/sysIndexData.jsp", view(A + "sysIndexData.action"));
        com.alibaba.fastjson.JSONObject landing = JSON.parseArray(ok(A + "modelData.action", "systemID", "cp03 sys").getString("result")).getJSONObject(0);
        assertEquals("CP console", landing.get("modelName"));
        assertEquals("cp03-n2", landing.get("menuId"));
        assertEquals(java.util.Arrays.asList("cp03-n1", "cp03-n2", "cp03-n3"), col(tree(), "id"));
        assertEquals("0", tree().getJSONObject(0).get("pId"));
        signIn("user", "user");
        assertEquals(java.util.Arrays.asList("cp03-n1", "cp03-n2"), col(tree(), "id"));
    }
}
