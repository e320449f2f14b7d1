/*
 * Tests thematic words: saving two, refusing a duplicate on create and on rename, listing filtered
 * by name, loading, renaming, deleting, and reading the permission flags.
 */
package com.dornemex.portal.plt.cp.module.setting.action;

import static org.junit.Assert.*;

import com.dornemex.portal.plt.cp.CpCase;
import org.junit.Test;

public class ThematicActionTest extends CpCase {
    static final String T = SET + "thematic";

    @Test
    public void words() throws Exception {
        admin();
        String budget = ok(T + "SaveThematic.action", "thematicName", "cp25 Budget").getString("result");
        String audit = ok(T + "SaveThematic.action", "thematicName", "cp25 Audit").getString("result");
        assertEquals("主题词已经存在", call(T + "SaveThematic.action", "thematicName", "cp25 Budget").getJSONObject("errinfo").get("desc"));
        // Audit, saved second, is listed before Budget.
        assertEquals(java.util.Arrays.asList("cp25 Audit", "cp25 Budget"), col(page(T + "ListThematic.action", "name", "cp25").getJSONArray("rows"), "name"));
        assertEquals("cp25 Audit", ok(T + "LoadThematic.action", "id", audit).getJSONObject("result").get("thematicName"));
        ok(T + "SaveThematic.action", "id", audit, "thematicName", "cp25 Audits");
        // Renaming audit to the name budget already holds fails.
        assertFalse(call(T + "SaveThematic.action", "id", audit, "thematicName", "cp25 Budget").getBooleanValue("success"));
        ok(T + "DeleteThematic.action", "id", budget);
        // Only the renamed audit word is left.
        assertEquals(java.util.Arrays.asList("cp25 Audits"), col(page(T + "ListThematic.action", "name", "cp25").getJSONArray("rows"), "name"));
        assertEquals(true, ok(T + "PermissonThematic.action").getJSONObject("result").get("cp_arcm_Thematic_Delete"));
    }
}
