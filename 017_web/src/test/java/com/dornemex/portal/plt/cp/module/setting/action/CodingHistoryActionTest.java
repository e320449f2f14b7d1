/*
 * Queries the seeded coding history through its list action with several filters and checks which
 * row ids come back and in what order.
 */
package com.dornemex.portal.plt.cp.module.setting.action;

import static org.junit.Assert.*;

import com.dornemex.portal.plt.cp.CpCase;
import org.junit.Test;

public class CodingHistoryActionTest extends CpCase {
    @Test
    public void history() throws Exception { // on the seeded coding history
        String h1 = "LPqJ86J7PRfckrHiUmIzwk9EQ0g=", h2 = "C6gepwEaj41QbIeLTSroTk9EQ0g=";
        admin();
        String uri = SET + "codingHistoryListCodingHistory.action";
        // Both seeded rows match the number filter, with h2 expected before h1.
        assertEquals(java.util.Arrays.asList(h2, h1), col(page(uri, "odmNumber", "DNX-2024").getJSONArray("rows"), "id"));
        // The template name plus an August date range narrows the result to h2 alone.
        assertEquals(java.util.Arrays.asList(h2), col(page(uri, "odmTemplateName", "form", "startCodingDate", "2024-08-02",
                "endCodingDate", "2024-08-31").getJSONArray("rows"), "id"));
        // Subject and number filters match partial text, as 'Hir' and 'DNX' show.
        assertEquals("Hiring plan", page(uri, "odmSubject", "Hir", "odmNumber", "DNX").getJSONArray("rows").getJSONObject(0).get("odmSubject"));
    }
}
