/*
 * Drives the circulation-parameter actions through the test dispatcher and checks what
 * loadParamData returns after saveParamData. Each test empties T_TFV_SetParameter and signs in as
 * administrator first. A load on an empty table comes back with the defaults and an id, so the
 * first test posts a save with that id. The second test saves with an empty id and adds the row
 * itself.
 */
package com.dornemex.portal.plt.tfv.module.tfv.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.web.PortalTestCase;
import org.junit.Test;

/** The circulation parameters: the first load stores the defaults, a save changes that row. */
public class ParameterSetActionTest extends PortalTestCase {
    @Test
    public void firstLoadStoresDefaultsAndSaveChangesThem() throws Exception {
        // Emptying the table makes the next load the first one, so the defaults are what come
        // back.
        sql("DELETE FROM T_TFV_SetParameter");
        signIn("administrator", "admin");
        JSONObject loaded = json("/plt_tfv/parameterSet/loadParamData.action").getJSONObject("result");
        assertEquals("50", loaded.getString("size"));
        assertEquals("unallow", loaded.getString("attchmentType"));
        assertEquals("unsend", loaded.getString("sendMsg"));
        // A fresh request drops the load's parameters, so the save sees only its own fields.
        newRequest();
        request.addParameter("id", loaded.getString("id"));
        request.addParameter("attchmentSize", "20");
        request.addParameter("attchmentType", "allow");
        request.addParameter("content", "Two files at most");
        request.addParameter("sendMsg", "send");
        request.addParameter("sendUrgentMsg", "unsend");
        assertTrue(json("/plt_tfv/parameterSet/saveParamData.action").getBooleanValue("success"));
        newRequest();
        // The reload must return the id read before the save, now with the new values; the size
        // posted as attchmentSize 20 comes back under "size".
        JSONObject saved = json("/plt_tfv/parameterSet/loadParamData.action").getJSONObject("result");
        assertEquals(loaded.getString("id"), saved.getString("id"));
        assertEquals("20", saved.getString("size"));
        assertEquals("allow", saved.getString("attchmentType"));
        assertEquals("Two files at most", saved.getString("content"));
        assertEquals("send", saved.getString("sendMsg"));
    }

    @Test
    public void firstSaveWithoutIdAddsTheParameters() throws Exception {
        sql("DELETE FROM T_TFV_SetParameter");
        signIn("administrator", "admin");
        // An empty id takes the adding path; the reload then shows 30 as the size.
        params("id", "", "attchmentSize", "30", "attchmentType", "allow", "sendMsg", "unsend", "sendUrgentMsg", "unsend");
        assertTrue(json("/plt_tfv/parameterSet/saveParamData.action").getBooleanValue("success"));
        newRequest();
        assertEquals("30", json("/plt_tfv/parameterSet/loadParamData.action").getJSONObject("result").getString("size"));
    }
}
