/*
 * Tests file words: saving, refusing duplicate names and previews, listing, enabling, editing,
 * deleting, and refusing changes to a user without permission. words() is static so other tests
 * can create file words through their own CpCase, and it fills in a fixed set of number-format
 * fields. Every name here starts with 'cp27', so mine() lists only this test's rows.
 */
package com.dornemex.portal.plt.cp.module.setting.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONArray;
import com.dornemex.portal.plt.cp.CpCase;
import org.junit.Test;

public class FileWordsActionTest extends CpCase {
    private static String a(String method) {
        return SET + method + "FileWords.action";
    }

    static final String F = SET + "fileWords";

    /** Saves file words (name, preview); returns the reply. */
    static com.alibaba.fastjson.JSONObject words(CpCase t, String name, String preview, String... extra) throws Exception {
        String[] p = {"fileWordsName", name, "fileWordsPreView", preview, "fileWordsPre", "W", "fileNumberPre", "[", "wordsType", "1",
                "fileNumberSuf", "]", "seperate", "-", "numberPre", "No", "numberSuf", ""};
        // Extra pairs go in front of the 18 default entries. With extra {"id", x} the array is
        // {"id", x, "fileWordsName", name, ...}, 20 entries long.
        String[] all = java.util.Arrays.copyOf(extra, extra.length + p.length);
        System.arraycopy(p, 0, all, extra.length, p.length);
        return t.run(F + "SaveFileWords.action", all);
    }

    private JSONArray mine() throws Exception {
        return page(F + "ListFileWords.action", "fileWordsName", "cp27").getJSONArray("rows");
    }

    @Test
    public void fileWords() throws Exception {
        admin();
        String letter = words(this, "cp27 Letter", "cp27L[2024]").getString("result");
        String notice = words(this, "cp27 Notice", "cp27N[2024]").getString("result");
        // Saving an existing name fails on the name; a new name with an existing preview fails on
        // the preview.
        assertEquals("文件字名称已经存在", words(this, "cp27 Notice", "cp27X").getJSONObject("errinfo").get("desc"));
        assertEquals("文件字预览已经存在", words(this, "cp27 Other", "cp27N[2024]").getJSONObject("errinfo").get("desc"));
        // Both new rows start with the same enabled label.
        assertEquals(java.util.Arrays.asList("启用", "启用"), col(mine(), "isEnable"));
        assertEquals("cp27L[2024]", ok(F + "LoadFileWords.action", "id", letter).getJSONObject("result").get("fileWordsPreView"));
        ok(F + "AbleFileWords.action", "id", notice, "op", "1");
        // After op 1 on the notice, the isEnable 1 filter returns the notice alone.
        assertEquals(java.util.Arrays.asList(notice), col(page(F + "ListFileWords.action", "fileWordsName", "cp27", "isEnable", "1").getJSONArray("rows"), "id"));
        // Renaming the letter keeps its own preview, so the preview check must not clash with the
        // record being edited.
        ok(F + "SaveFileWords.action", "id", letter, "fileWordsName", "cp27 Letters", "fileWordsPreView", "cp27L[2024]", "wordsType", "1");
        ok(F + "DeleteFileWords.action", "id", notice);
        assertEquals(java.util.Arrays.asList("cp27 Letters"), col(mine(), "fileWordsName"));
        assertEquals(true, ok(a("fileWordsCheckPerm")).getJSONObject("result").get("cp_odm_FileWords_edit"));
        signIn("user", "user");
        // The plain user gets the edit-permission error on save and on enable, and the
        // delete-permission error on delete.
        assertEquals("没有修改权限", words(this, "cp27 Mine", "cp27M").getJSONObject("errinfo").get("desc"));
        assertEquals("没有删除权限", call(F + "DeleteFileWords.action", "id", letter).getJSONObject("errinfo").get("desc"));
        assertEquals("没有修改权限", call(F + "AbleFileWords.action", "id", letter, "op", "0").getJSONObject("errinfo").get("desc"));
    }
}
