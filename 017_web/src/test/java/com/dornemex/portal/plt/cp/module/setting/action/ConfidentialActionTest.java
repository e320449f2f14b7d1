/*
 * Tests confidential units of two kinds: unitType 0 with an org unit and a person list, and
 * unitType 1 with an org unit number. It covers saving, refusing a duplicate name, filtered
 * listing, loading, re-saving a loaded record, permission flags and deleting. The re-save sends
 * the loaded JSON back as form fields, and one key must be renamed because the load reply and the
 * save form spell the names field differently.
 */
package com.dornemex.portal.plt.cp.module.setting.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.plt.cp.CpCase;
import org.junit.Test;

public class ConfidentialActionTest extends CpCase {
    static final String C = SET + "confidential";

    @Test
    public void units() throws Exception {
        admin();
        String inside = ok(C + "SaveConfidential.action", "unitName", "cp24 Secret sales", "unitType", "0", "orgUnitName", "Sales", "orgUnitId", SALES,
                "conNames", "Ada Admin;Uli User", "conIds", ADMIN_PERSON + ";" + USER_PERSON).getString("result");
        ok(C + "SaveConfidential.action", "unitName", "cp24 Outside Co", "unitType", "1", "orgUnitNum", "EXT-9");
        // Same name as the unit just saved, with a different number, so the duplicate-name error
        // comes back.
        JSONObject dup = call(C + "SaveConfidential.action", "unitName", "cp24 Outside Co", "unitType", "1", "orgUnitNum", "EXT-10");
        assertEquals("名称已经存在", dup.getJSONObject("errinfo").get("desc"));
        // Both cp24 units match the name filter.
        assertEquals(2, page(C + "ListConfidential.action", "name", "cp24").getIntValue("total"));
        JSONObject row = page(C + "ListConfidential.action", "name", "cp24 Secret", "unitType", "0").getJSONArray("rows").getJSONObject(0);
        assertEquals("Sales", row.get("orgUnitName"));
        JSONObject loaded = ok(C + "LoadConfidential.action", "id", inside).getJSONObject("result");
        assertEquals(ADMIN_PERSON + ";" + USER_PERSON, loaded.get("conIds"));
        assertEquals("Ada Admin;Uli User", loaded.get("connames"));
        // Flattens every loaded key and value into alternating name and value entries for the save
        // action, so the array needs two slots per key.
        String[] renamed = new String[loaded.size() * 2];
        int i = 0;
        for (String k : loaded.keySet()) {
            renamed[i++] = "connames".equals(k) ? "conNames" : k; // the form's field for the loaded names
            // unitType is forced to '0' rather than taken from the load reply.
            renamed[i++] = "unitType".equals(k) ? "0" : loaded.getString(k);
        }
        ok(C + "SaveConfidential.action", renamed);
        // After the round trip the names are unchanged, so the renamed field was accepted by the
        // save.
        assertEquals("Ada Admin;Uli User", page(C + "ListConfidential.action", "name", "cp24 Secret").getJSONArray("rows").getJSONObject(0).get("conNames"));
        assertEquals(true, ok(C + "PermissonConfidential.action").getJSONObject("result").get("cp_arcm_Confidential_Update"));
        ok(C + "DeleteConfidential.action", "id", inside);
        assertEquals(1, page(C + "ListConfidential.action", "name", "cp24").getIntValue("total"));
        signIn("user", "user");
        // The plain user's permission reply has the view flag false.
        assertEquals(false, ok(C + "PermissonConfidential.action").getJSONObject("result").get("cp_arcm_Confidential_View"));
    }
}
