/*
 * Runs the unit-seal actions under SET, first as administrator and then as an ordinary user. It
 * covers seal upload with both store types, name and list lookups, password check and change, the
 * CA switch, delete and destroy, and what a non-admin may see. seal is public and static so that
 * other test classes can create a unit seal with an uploaded picture.
 */
package com.dornemex.portal.plt.cp.module.setting.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.plt.cp.CpCase;
import org.junit.Test;

public class CommonSealActionTest extends CpCase {
    /**
     * URL of one CommonSeal action method under SET.
     */
    private static String a(String method) {
        return SET + method + "CommonSeal.action";
    }

    /** A unit seal, its picture uploaded (store type 2 inserts the seal file, 1 fills the one the signing client sent). */
    public static String seal(CpCase t, String name, String file, String storeType) throws Exception {
        // Sends the picture bytes "PIC " plus the name, with the password "pw-" plus the name, and
        // asserts success. It then finds the seal by name, so seal names must be unique.
        t.multipart(a("saveComSeal"), null, "upload", ("PIC " + name).getBytes(), "fileNameId", file, "sealName", name, "orgId", CU,
                "storeType", storeType, "isEnableCA", "0", "comsealPw", "pw-" + name, "ekeySN", "SN", "ekeyIndex", "1");
        assertEquals(true, JSON.parseObject(t.response().getContentAsString()).get("success"));
        return (String) value("SELECT FID FROM T_STA_CommonSeal WHERE FName_l2 = ?", name);
    }

    /**
     * These actions answer plain text; trim drops the whitespace around it.
     */
    private String html(String uri, String... params) throws Exception {
        return body(SET + uri + "CommonSeal.action", params).trim();
    }

    @Test
    public void unitSeals() throws Exception {
        admin();
        assertEquals("true", html("checkSealAdminPermission"));
        assertEquals("false", html("isEnableSafeStamp"));
        String usb = seal(this, "cp30 Usb", "cp30-f1", "2");
        // The seal file cp30-f2 is prepared before the store type 1 save; its picture is then read
        // back from T_STA_SealFile.
        sealFile("cp30-f2");
        String server = seal(this, "cp30 Server", "cp30-f2", "1");
        java.sql.Blob pic = (java.sql.Blob) value("SELECT FSealPicture FROM T_STA_SealFile WHERE FID = 'cp30-f2'");
        // Blob positions start at 1, so this reads the whole picture, which must equal the
        // uploaded bytes.
        assertEquals("PIC cp30 Server", new String(pic.getBytes(1, (int) pic.length())));
        assertEquals(true, call(a("isExistComSealName"), "comSealName", "cp30 Usb").get("success"));
        assertEquals(2, page(a("loadComSealPageList"), "comSealName", "cp30").getIntValue("total"));
        JSONObject detail = ok(a("getComSealDetailById"), "sealId", usb).getJSONObject("result");
        // For an admin, the detail's number field carries the seal password.
        assertEquals("pw-cp30 Usb", detail.get("number"));
        assertEquals("true", html("checkSealOldPw", "sealId", usb, "oldPw", "pw-cp30 Usb"));
        ok(a("changeComSealPw"), "sealId", usb, "oldPw", "pw-cp30 Usb", "newPw", "new-pw");
        assertEquals("false", html("checkSealOldPw", "sealId", usb, "oldPw", "pw-cp30 Usb"));
        ok(a("changeStatusOfCA"), "ids", usb, "status", "enable");
        // Enabling an already enabled seal answers 1 in result.
        assertEquals("1", call(a("changeStatusOfCA"), "ids", usb, "status", "enable").get("result"));
        ok(a("deleteSeal"), "ids", usb); // an unused seal on a USB key
        assertEquals(0, count("SELECT COUNT(*) FROM T_STA_CommonSeal WHERE FID = ?", usb));
        ok(a("destroySeal"), "ids", server);
        // Destroying the store type 1 seal removes its seal file row.
        assertEquals(0, count("SELECT COUNT(*) FROM T_STA_SealFile WHERE FID = 'cp30-f2'"));
        assertEquals("改公章已被使用，不能删除", call(a("deleteSeal"), "ids", "seal-dnx").get("result")); // the seeded seal has stamped bills
        // The admin is shown the seeded seal's password.
        assertEquals("123456", ok(a("getComSealDetailById"), "sealId", "seal-dnx").getJSONObject("result").get("number"));
        signIn("user", "user");
        assertEquals("false", html("checkSealAdminPermission"));
        assertEquals("", ok(a("getComSealDetailById"), "sealId", "seal-dnx").getJSONObject("result").get("number")); // no password for a non-admin
        assertEquals(0, page(a("loadComSealPageList"), "comSealName", "cp30").getIntValue("total"));
    }

    @Test
    public void changePwWithoutOldPw() throws Exception { // the change itself checks the old password
        admin();
        String seal = seal(this, "cp39 Pw", "cp39-f1", "2");
        // Without oldPw the change is refused, and the old password still checks afterwards.
        assertEquals(false, call(a("changeComSealPw"), "sealId", seal, "newPw", "taken").get("success"));
        assertEquals("true", html("checkSealOldPw", "sealId", seal, "oldPw", "pw-cp39 Pw"));
    }

    @Test
    public void noPicture() throws Exception {
        admin();
        sealFile("cp30-f3");
        // No file part is sent, so the save is refused with the missing-image message.
        JSONObject r = call(a("saveComSeal"), "fileNameId", "cp30-f3", "sealName", "cp30 Nopic", "orgId", CU, "storeType", "1");
        assertEquals("img file is null", r.get("result"));
        // No seal file row with that id remains after the refused save.
        assertEquals(0, count("SELECT COUNT(*) FROM T_STA_SealFile WHERE FID = 'cp30-f3'"));
    }
}
