/*
 * Tests reserved-number rules, each tying a file words entry and a document number sequence to a
 * ';'-separated list of reserved numbers. It builds its own file words and two sequences through
 * the static helpers of the other setting tests. It then checks name and sequence clashes,
 * loading, and the block on deleting a reserved sequence. It also checks how a number marked by
 * direct SQL survives an edit and blocks a delete.
 */
package com.dornemex.portal.plt.cp.module.setting.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.plt.cp.CpCase;
import org.junit.Test;

public class ReservedNoActionTest extends CpCase {
    static final String R = SET + "reservedNo";

    @Test
    public void reserved() throws Exception {
        admin();
        String words = FileWordsActionTest.words(this, "cp29 Words", "cp29W").getString("result");
        String n1 = JSON.parseObject(OfficialDocumentNoActionTest.no(this, "cp29 No1")).getString("result");
        String n2 = JSON.parseObject(OfficialDocumentNoActionTest.no(this, "cp29 No2")).getString("result");
        // Rule A reserves 5, 7 and 9 on the first sequence; rule B reserves 1 on the second.
        String a = ok(R + "SaveReservedNo.action", "rulesName", "cp29 Rule A", "fileWordsId", words, "officialDocumentNoId", n1, "reservedNumberStr", "5;7;9")
                .getString("result");
        String b = ok(R + "SaveReservedNo.action", "rulesName", "cp29 Rule B", "fileWordsId", words, "officialDocumentNoId", n2, "reservedNumberStr", "1")
                .getString("result");
        // A repeated rule name is refused with its own message.
        assertEquals("规则名称已存在。", call(R + "SaveReservedNo.action", "rulesName", "cp29 Rule A", "fileWordsId", words, "officialDocumentNoId", n2,
                "reservedNumberStr", "3").getJSONObject("errinfo").get("desc"));
        // A new name that reuses rule A's file words and sequence is refused too.
        assertEquals(false, call(R + "SaveReservedNo.action", "rulesName", "cp29 Rule C", "fileWordsId", words, "officialDocumentNoId", n1,
                "reservedNumberStr", "3").getBooleanValue("success"));
        assertEquals(2, page(R + "ListReservedNo.action", "rulesName", "cp29").getIntValue("total"));
        JSONObject loaded = ok(R + "LoadReservedNo.action", "id", a).getJSONObject("result");
        assertEquals("5;7;9", loaded.get("reservedNumberStr"));
        assertEquals("cp29 No1", loaded.get("officialDocumentNoName"));
        // A sequence that has reserved numbers cannot be deleted.
        assertEquals("文件序号已经被预留", call(SET + "officialDocumentNoDeleteOfficialDocumentNo.action", "id", n1).getJSONObject("errinfo").get("desc"));
        // Sets FIsUsed to 2 on the entry for 5; the edit below keeps that value, and the delete of
        // rule A is then refused.
        sql("UPDATE CT_ODM_ReservedNoEntry SET FIsUsed = 2 WHERE FParentID = ? AND CFReservedNumber = '5'", a);
        // Changing 9 to 11 leaves three entries, and the entry for 5 keeps FIsUsed 2, so an edit
        // does not reset entries that stay in the list.
        ok(R + "SaveReservedNo.action", "id", a, "rulesName", "cp29 Rule A", "fileWordsId", words, "officialDocumentNoId", n1, "reservedNumberStr", "5;7;11");
        assertEquals("2", value("SELECT FIsUsed FROM CT_ODM_ReservedNoEntry WHERE FParentID = ? AND CFReservedNumber = '5'", a).toString());
        assertEquals(3, count("SELECT COUNT(*) FROM CT_ODM_ReservedNoEntry WHERE FParentID = ?", a));
        assertEquals("所选的预留号码已经被使用过", call(R + "DeleteReservedNo.action", "id", a).getJSONObject("errinfo").get("desc"));
        // Rule B has no such entry and deletes normally.
        ok(R + "DeleteReservedNo.action", "id", b);
        assertEquals(1, page(R + "ListReservedNo.action", "rulesName", "cp29").getIntValue("total"));
    }
}
