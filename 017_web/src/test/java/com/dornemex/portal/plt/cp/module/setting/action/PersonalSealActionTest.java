/*
 * Runs the personal-seal actions under SET, first as administrator and then as an ordinary user.
 * It creates seals for two owners and covers list, detail, password change and check, the CA
 * switch, destroy and delete, and which seals the user may see or test. seal mirrors the unit-seal
 * helper, with an owner person in place of a unit.
 */
package com.dornemex.portal.plt.cp.module.setting.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSON;
import com.dornemex.portal.plt.cp.CpCase;
import org.junit.Test;

public class PersonalSealActionTest extends CpCase {
    /**
     * URL of one PersonalSeal action method under SET.
     */
    private static String a(String method) {
        return SET + method + "PersonalSeal.action";
    }

    /**
     * The same prefix as SET, used by html.
     */
    static final String P = SET;

    static String seal(CpCase t, String name, String owner, String file, String storeType) throws Exception {
        // Uploads the picture "PIC " plus the name, with the password "pw-" plus the name, for the
        // given owner. It asserts success and finds the seal by name, which must be unique.
        t.multipart(a("savePersonalSeal"), null, "upload", ("PIC " + name).getBytes(), "fileNameId", file, "sealName", name,
                "ownerId", owner, "storeType", storeType, "isEnableCA", "0", "comsealPw", "pw-" + name, "ekeySN", "SN", "ekeyIndex", "1");
        assertEquals(true, JSON.parseObject(t.response().getContentAsString()).get("success"));
        return (String) value("SELECT FID FROM T_STA_PersonalSeal WHERE FName_l2 = ?", name);
    }

    private String html(String uri, String... params) throws Exception {
        return body(P + uri + "PersonalSeal.action", params).trim();
    }

    @Test
    public void personalSeals() throws Exception {
        admin();
        String ada = seal(this, "cp31 Ada", ADMIN_PERSON, "cp31-f1", "2");
        sealFile("cp31-f2");
        String uli = seal(this, "cp31 Uli", USER_PERSON, "cp31-f2", "1");
        assertEquals(2, page(a("loadPersonalSealPageList"), "presonalSealName", "cp31").getIntValue("total"));
        assertEquals("Ada Admin", ok(a("getPersonalSealDetailById"), "sealId", ada).getJSONObject("result").get("ownerName"));
        // The admin changes the password without giving the old one, and the new one then checks.
        ok(a("changePersonalSealPw"), "sealId", ada, "newPw", "n1");
        assertEquals("true", html("checkPersonalSealOldPw", "sealId", ada, "oldPw", "n1"));
        ok(a("changePersonalSealCA"), "ids", ada, "status", "enable");
        // Enabling an already enabled seal answers 1 in result.
        assertEquals("1", call(a("changePersonalSealCA"), "ids", ada, "status", "enable").get("result"));
        assertEquals(true, call(a("isPersonalAdmin"), "sealId", ada).get("success"));
        ok(a("destroyPersonalSeal"), "ids", uli);
        // Destroying keeps the row and sets its status to -1.
        assertEquals("-1", value("SELECT FStatus FROM T_STA_PersonalSeal WHERE FID = ?", uli).toString());
        sealFile("cp31-f3");
        String gone = seal(this, "cp31 Gone", ADMIN_PERSON, "cp31-f3", "1");
        ok(a("deletePersonalSeal"), "ids", gone);
        // Deleting removes the row.
        assertEquals(0, count("SELECT COUNT(*) FROM T_STA_PersonalSeal WHERE FID = ?", gone));
        signIn("user", "user");
        assertEquals(false, call(a("isPersonalAdmin"), "sealId", ada).get("success"));
        assertEquals(false, call(a("getPersonalSealDetailById"), "sealId", ada).get("success")); // another person's seal
        // The user's list holds only the seal owned by USER_PERSON.
        assertEquals(java.util.Arrays.asList(uli), col(page(a("loadPersonalSealPageList"), "presonalSealName", "cp31").getJSONArray("rows"), "id"));
    }

    @Test
    public void othersSealPassword() throws Exception { // one who does not manage the seal cannot test its password
        admin();
        String ada = seal(this, "cp40 Pw", ADMIN_PERSON, "cp40-f1", "2");
        assertEquals("true", html("checkPersonalSealOldPw", "sealId", ada, "oldPw", "pw-cp40 Pw"));
        signIn("user", "user");
        // The same password answers false for the user.
        assertEquals("false", html("checkPersonalSealOldPw", "sealId", ada, "oldPw", "pw-cp40 Pw"));
    }
}
