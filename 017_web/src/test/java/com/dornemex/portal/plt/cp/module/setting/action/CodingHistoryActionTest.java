package com.dornemex.portal.plt.cp.module.setting.action;

import static org.junit.Assert.*;

import com.dornemex.portal.plt.cp.CpCase;
import org.junit.Test;

public class CodingHistoryActionTest extends CpCase {
    @Test
    public void history() throws Exception { // 006-22
        sql("INSERT INTO T_ODM_CodingHistory (FID, FCodingDate, FFormName, FOdmNumber, FOdmSubject, FCUID, FLastUpdateTime) VALUES"
                + " ('cp22-h1', TIMESTAMP '2024-08-01 10:00:00', 'cp22 Notice form', 'cp22-N1', 'Budget', ?, TIMESTAMP '2024-08-01 10:00:00'),"
                + " ('cp22-h2', TIMESTAMP '2024-08-05 10:00:00', 'cp22 Letter form', 'cp22-L2', 'Hiring', ?, TIMESTAMP '2024-08-05 10:00:00'),"
                + " ('cp22-h3', TIMESTAMP '2024-08-05 10:00:00', 'cp22 Other', 'cp22-O3', 'X', 'cp22-other-cu', TIMESTAMP '2024-08-05 10:00:00')", CU, CU);
        admin();
        String uri = SET + "codingHistoryListCodingHistory.action";
        assertEquals(java.util.Arrays.asList("cp22-h2", "cp22-h1"), col(page(uri, "odmNumber", "cp22").getJSONArray("rows"), "id"));
        assertEquals(java.util.Arrays.asList("cp22-h2"), col(page(uri, "odmTemplateName", "cp22", "startCodingDate", "2024-08-02",
                "endCodingDate", "2024-08-31").getJSONArray("rows"), "id"));
        assertEquals("Hiring", page(uri, "odmSubject", "Hir", "odmNumber", "cp22").getJSONArray("rows").getJSONObject(0).get("odmSubject"));
    }
}
