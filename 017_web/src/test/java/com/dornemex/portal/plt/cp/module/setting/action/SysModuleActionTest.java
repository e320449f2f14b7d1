package com.dornemex.portal.plt.cp.module.setting.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.plt.cp.CpCase;
import org.junit.Test;

public class SysModuleActionTest extends CpCase {
    @Test
    public void orderAndVisibility() throws Exception { // 006-20
        sql("INSERT INTO T_CP_SubSystem (FID, FName_l2, FNumber, FIndex, FUrl, FVisible, FModuleName, FIsDisuse) VALUES"
                + " ('cp20-s1', 'Mail', 'cp20mail', 1, '/m', 1, 'cp', 0), ('cp20-s2', 'Chat', 'cp20chat', 2, '/c', 0, 'cp', 0),"
                + " ('cp20-s3', 'Old', 'cp20old', 3, '/o', 1, 'cp', 1)");
        admin();
        JSONObject r = ok(SET + "loadSysModuleSysModule.action").getJSONObject("result");
        assertTrue(col(r.getJSONArray("visibleList"), "id").contains("cp20-s1"));
        assertTrue(col(r.getJSONArray("notVisibleList"), "id").contains("cp20-s2"));
        assertTrue(!col(r.getJSONArray("visibleList"), "id").contains("cp20-s3"));
        java.util.List<Object> visible = col(r.getJSONArray("visibleList"), "id");
        visible.remove("cp20-s1");
        visible.add(0, "cp20-s2");
        ok(SET + "saveSysModuleSysModule.action", "sysModuleIds", join(visible));
        r = ok(SET + "loadSysModuleSysModule.action").getJSONObject("result");
        assertEquals("cp20-s2", r.getJSONArray("visibleList").getJSONObject(0).get("id"));
        assertEquals(1, r.getJSONArray("visibleList").getJSONObject(0).getIntValue("index"));
        assertTrue(col(r.getJSONArray("notVisibleList"), "id").contains("cp20-s1"));
    }

    private static String join(java.util.List<Object> ids) {
        StringBuilder sb = new StringBuilder();
        for (Object id : ids) {
            sb.append(sb.length() == 0 ? "" : ",").append(id);
        }
        return sb.toString();
    }
}
