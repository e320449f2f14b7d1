/*
 * Tests the row count of the latest-documents portlet for the current control unit. With no saved
 * setting the load reports 5, and each save stores a new record.
 */
package com.dornemex.portal.plt.cp.module.setting.action;

import static org.junit.Assert.*;

import com.dornemex.portal.plt.cp.CpCase;
import org.junit.Test;

public class OdmPortletActionTest extends CpCase {
    @Test
    public void rows() throws Exception {
        // Clears this unit's saved setting so the load starts from the default of 5.
        sql("DELETE FROM T_ODM_LatestPRS WHERE FCUID = ?", CU);
        admin();
        assertEquals(5, ok(SET + "odmPortletLoadOdmPortlet.action").getJSONObject("result").getIntValue("rows"));
        String first = ok(SET + "odmPortletSaveOdmPortlet.action", "portletRows", "8").getString("result");
        assertEquals(first, ok(SET + "odmPortletLoadOdmPortlet.action").getJSONObject("result").get("id"));
        // Saving with the first id returns a different id. The count queries show the first record
        // removed and the second kept, so an update replaces the record rather than editing it.
        String second = ok(SET + "odmPortletSaveOdmPortlet.action", "id", first, "portletRows", "12").getString("result");
        assertEquals(12, ok(SET + "odmPortletLoadOdmPortlet.action").getJSONObject("result").getIntValue("rows"));
        assertEquals(0, count("SELECT COUNT(*) FROM T_ODM_LatestPRS WHERE FID = ?", first));
        assertEquals(1, count("SELECT COUNT(*) FROM T_ODM_LatestPRS WHERE FID = ?", second));
    }
}
