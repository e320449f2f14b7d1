package com.dornemex.portal.plt.cp.module.setting.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.plt.cp.CpCase;
import org.junit.Test;

public class CommonSealActionTest extends CpCase {
    static final String S = SET;

    /** Creates a unit seal with its picture uploaded (storeType 2 inserts the seal file, 1 fills the one the signing client sent); returns its id. */
    static String seal(CpCase t, String name, String file, String storeType) throws Exception {
        t.multipart(S + "saveComSealCommonSeal.action", null, "upload", ("PIC " + name).getBytes(), "fileNameId", file, "sealName", name, "orgId", CU,
                "storeType", storeType, "isEnableCA", "0", "comsealPw", "pw-" + name, "ekeySN", "SN", "ekeyIndex", "1");
        assertEquals(true, JSON.parseObject(t.response().getContentAsString()).get("success"));
        return (String) value("SELECT FID FROM T_STA_CommonSeal WHERE FName_l2 = ?", name);
    }

    private String html(String uri, String... params) throws Exception {
        return body(S + uri + "CommonSeal.action", params).trim();
    }

    @Test
    public void unitSeals() throws Exception { // 006-30
        signIn("administrator", "admin");
        assertEquals("true", html("checkSealAdminPermission"));
        assertEquals("false", html("isEnableSafeStamp")); // no safeStamp parameter set
        assertEquals(CU, ok(S + "getCurrentOrgCommonSeal.action").getJSONObject("result").get("orgId"));
        String usb = seal(this, "cp30 Usb", "cp30-f1", "2");
        sql("INSERT INTO T_STA_SealFile (FID, FEntity) VALUES ('cp30-f2', X'01')");
        String server = seal(this, "cp30 Server", "cp30-f2", "1");
        java.sql.Blob pic = (java.sql.Blob) value("SELECT FSealPicture FROM T_STA_SealFile WHERE FID = 'cp30-f2'");
        assertEquals("PIC cp30 Server", new String(pic.getBytes(1, (int) pic.length())));
        assertEquals(true, call(S + "isExistComSealNameCommonSeal.action", "comSealName", "cp30 Usb").get("success"));
        assertEquals(false, call(S + "isExistComSealNameCommonSeal.action", "comSealName", "cp30 None").get("success"));
        assertEquals(2, page(S + "loadComSealPageListCommonSeal.action", "comSealName", "cp30").getIntValue("total"));
        JSONObject detail = ok(S + "getComSealDetailByIdCommonSeal.action", "sealId", usb).getJSONObject("result");
        assertEquals("pw-cp30 Usb", detail.get("number")); // the stored password, decrypted
        assertEquals("true", html("checkSealOldPw", "sealId", usb, "oldPw", "pw-cp30 Usb"));
        ok(S + "changeComSealPwCommonSeal.action", "sealId", usb, "newPw", "new-pw");
        assertEquals("false", html("checkSealOldPw", "sealId", usb, "oldPw", "pw-cp30 Usb"));
        ok(S + "changeStatusOfCACommonSeal.action", "ids", usb, "status", "enable");
        assertEquals("1", call(S + "changeStatusOfCACommonSeal.action", "ids", usb, "status", "enable").get("result")); // CA is on already
        ok(S + "destroySealCommonSeal.action", "ids", server);
        assertEquals(0, count("SELECT COUNT(*) FROM T_STA_SealFile WHERE FID = 'cp30-f2'"));
        sql("INSERT INTO T_STA_StampLog (FID, FSealID, FOccurTime) VALUES ('cp30-log', ?, CURRENT_TIMESTAMP)", usb);
        assertEquals("改公章已被使用，不能删除", call(S + "deleteSealCommonSeal.action", "ids", usb).get("result")); // stamped once
        signIn("user", "user");
        assertEquals("false", html("checkSealAdminPermission"));
        assertEquals(0, page(S + "loadComSealPageListCommonSeal.action", "comSealName", "cp30").getIntValue("total")); // neither made nor granted
    }

    @Test
    public void noPicture() throws Exception {
        signIn("administrator", "admin");
        sql("INSERT INTO T_STA_SealFile (FID) VALUES ('cp30-f3')");
        JSONObject r = call(S + "saveComSealCommonSeal.action", "fileNameId", "cp30-f3", "sealName", "cp30 Nopic", "orgId", CU, "storeType", "1");
        assertEquals("img file is null", r.get("result"));
        assertEquals(0, count("SELECT COUNT(*) FROM T_STA_SealFile WHERE FID = 'cp30-f3'")); // the seal file is taken back
    }
}
