/*
 * Tests the seal picker list. Common and personal seals each appear under their own sealType, and
 * a destroyed common seal shows only under status -1. A request without sealType returns an empty
 * body.
 */
package com.dornemex.portal.plt.cp.module.setting.action;

import static org.junit.Assert.*;

import com.dornemex.portal.plt.cp.CpCase;
import org.junit.Test;

public class SealF7ActionTest extends CpCase {
    @Test
    public void picker() throws Exception {
        admin();
        sealFile("cp35-f1");
        String unit = CommonSealActionTest.seal(this, "cp35 Unit", "cp35-f1", "1"); // stored on the server: it may be destroyed
        String own = PersonalSealActionTest.seal(this, "cp35 Own", ADMIN_PERSON, "cp35-f2", "2");
        assertTrue(col(page(SET + "loadSealF7ListSealF7.action", "sealType", "common").getJSONArray("rows"), "id").contains(unit));
        assertTrue(col(page(SET + "loadSealF7ListSealF7.action", "sealType", "personal").getJSONArray("rows"), "id").contains(own));
        ok(SET + "destroySealCommonSeal.action", "ids", unit);
        // After the destroy, status -1 includes the seal and status 1 leaves it out.
        assertTrue(col(page(SET + "loadSealF7ListSealF7.action", "sealType", "common", "status", "-1").getJSONArray("rows"), "id").contains(unit));
        assertTrue(!col(page(SET + "loadSealF7ListSealF7.action", "sealType", "common", "status", "1").getJSONArray("rows"), "id").contains(unit));
        // With PAGE alone and no sealType the reply body is empty.
        assertEquals("", body(SET + "loadSealF7ListSealF7.action", PAGE));
    }
}
