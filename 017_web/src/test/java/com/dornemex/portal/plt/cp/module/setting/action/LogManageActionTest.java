/*
 * Tests the seal log pages and the spreadsheet export. A newly saved seal appears in the
 * management log, and the seeded stamp log is listed and filtered by date. Each export type yields
 * an HSSF workbook that is read back from the response bytes.
 */
package com.dornemex.portal.plt.cp.module.setting.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.plt.cp.CpCase;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

public class LogManageActionTest extends CpCase {
    @Test
    public void logs() throws Exception {
        admin();
        String seal = CommonSealActionTest.seal(this, "cp34 Seal", "cp34-f", "2");
        JSONObject manage = page(SET + "loadManagerLogLogManage.action", "sealId", seal);
        assertEquals(1, manage.getIntValue("total"));
        assertEquals("cp34 Seal", manage.getJSONArray("rows").getJSONObject(0).get("sealName"));
        JSONObject stamps = page(SET + "loadStampLogLogManage.action", "sealId", "seal-dnx");
        // The two seeded stamps are expected in this order.
        assertEquals(java.util.Arrays.asList("Order DNX-9", "Contract DNX-7"), col(stamps.getJSONArray("rows"), "billTitle"));
        // The begin date keeps only one of them.
        assertEquals(1, page(SET + "loadStampLogLogManage.action", "sealId", "seal-dnx", "beginDate", "2024-09-02").getIntValue("total"));
        for (String type : new String[] {"managelog", "stamplog", "commonSealPermission", "personalSealPermission"}) {
            body(SET + "exportLogLogManage.action", "type", type, "isShowDate", "true");
            // Each known type must parse as an old-format Excel workbook with exactly one sheet;
            // the type serves as the assertion message.
            HSSFWorkbook book = new HSSFWorkbook(new java.io.ByteArrayInputStream(response.getContentAsByteArray()));
            assertEquals(type, 1, book.getNumberOfSheets());
        }
        body(SET + "exportLogLogManage.action", "type", "stamplog", "sealId", "seal-dnx");
        // getLastRowNum is zero-based, so 2 means three rows, one more than the two stamp rows.
        assertEquals(2, new HSSFWorkbook(new java.io.ByteArrayInputStream(response.getContentAsByteArray())).getSheetAt(0).getLastRowNum());
        // An unknown type writes an empty body.
        assertEquals(0, body(SET + "exportLogLogManage.action", "type", "nothing").length());
    }
}
