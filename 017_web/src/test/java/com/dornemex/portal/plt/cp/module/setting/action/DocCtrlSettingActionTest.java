/*
 * Tests the document-control settings: the per-control-unit forced flag and file type, the two
 * office-control switches, and the check for an office plugin file on disk under EAS_HOME. The
 * test creates and deletes that file to drive both outcomes. It ends by saving both switches off
 * with an empty per-unit list and deleting the file again.
 */
package com.dornemex.portal.plt.cp.module.setting.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.plt.cp.CpCase;
import java.io.File;
import org.junit.Test;

public class DocCtrlSettingActionTest extends CpCase {
    private static String a(String method) {
        return SET + method + "DocCtrlSetting.action";
    }

    static final String D = SET + "DocCtrlSetting.action";

    /**
     * Loads every control-unit setting unpaged, finds the position of the given id in the ids
     * column and returns that entry; a missing id gives index -1, and the lookup fails.
     */
    private JSONObject setting(String cu) throws Exception {
        JSONArray all = ok(a("loadCuDocCtrlSetting"), "isPage", "false").getJSONArray("result");
        return all.getJSONObject(col(all, "id").indexOf(cu));
    }

    private static final String NORTH = "dmNorthCU000000000000000000="; // the seeded second control unit

    @Test
    public void perControlUnit() throws Exception {
        admin();
        assertEquals("0", setting(NORTH).get("isForced"));
        assertEquals("1", setting(NORTH).get("fileType"));
        // docCtrlStr carries per-unit settings as a JSON array; here the north unit becomes forced
        // with file type 2.
        ok(a("saveDocCtrlSetting"), "isUserIWeb", "0", "isUseNTKOType", "1",
                "docCtrlStr", "[{\"id\":\"" + NORTH + "\",\"name\":\"Dornemex North\",\"isForced\":\"1\",\"fileType\":\"2\"}]");
        assertEquals("1", setting(NORTH).get("isForced"));
        assertEquals("2", setting(NORTH).get("fileType"));
        assertEquals("1", ok(a("getUseNTKOValue")).get("result"));
        assertEquals("0", ok(a("getOfficeValue")).get("result"));
        File cab = new File(System.getProperty("EAS_HOME"), "server/deploy/easweb.ear/eas_web.war/dynform/trdActiveCtrls/iWebOffice2009.cab");
        cab.delete();
        // Without the file, the file check, a save that turns that control on, and the download
        // check all fail.
        assertEquals(false, call(a("checkWebOfficeFile"), "isUserIWeb", "1").get("success"));
        assertEquals(false, call(a("saveDocCtrlSetting"), "isUserIWeb", "1", "isUseNTKOType", "0").get("success"));
        assertEquals(false, call(SET + "isIwebOfficeExistDownload.action").get("success"));
        cab.getParentFile().mkdirs();
        // A one-byte file is enough for the existence checks to pass.
        java.nio.file.Files.write(cab.toPath(), new byte[] {1});
        assertEquals(true, call(SET + "isIwebOfficeExistDownload.action").get("success"));
        ok(a("saveDocCtrlSetting"), "isUserIWeb", "1", "isUseNTKOType", "0");
        assertEquals("1", ok(a("getOfficeValue")).get("result"));
        // A flag value with extra SQL-like text is refused.
        assertEquals(false, call(a("saveDocCtrlSetting"), "isUserIWeb", "1 or 1=1", "isUseNTKOType", "0").get("success"));
        ok(a("saveDocCtrlSetting"), "isUserIWeb", "0", "isUseNTKOType", "0", "docCtrlStr", "[]");
        cab.delete();
    }
}
