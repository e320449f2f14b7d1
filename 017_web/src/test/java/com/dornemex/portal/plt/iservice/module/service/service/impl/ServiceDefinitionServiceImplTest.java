/*
 * Calls the preset-favourite action with favType "service" as the administrator and checks that
 * its source list is the service tree. The tree must start at the seeded root and contain the
 * seeded category, and the result must include a role list.
 */
package com.dornemex.portal.plt.iservice.module.service.service.impl;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.plt.iservice.module.service.action.IServiceData;
import com.dornemex.portal.web.JobTestCase;
import org.junit.Test;

/** The presets (012's action through 001's preset service) take the top of the service tree from this service, called by reflection. */
public class ServiceDefinitionServiceImplTest extends JobTestCase {
    @Test
    public void presetSourcesAreTheServiceTree() throws Exception {
        IServiceData.seed();
        signIn("administrator", "admin");
        // favType "service" selects the service tree as the source of presets.
        JSONObject r = call("/plt_portal/personal/presetFavorite/findRoleAndSource.action", "presetInfoDTO.presetFav.favType", "service");
        // On failure the whole response JSON is shown as the message.
        assertTrue(r.toJSONString(), r.getBooleanValue("success"));
        JSONArray tree = r.getJSONObject("result").getJSONArray("sourceList");
        // The root is the first entry, and the seeded category appears somewhere among the
        // sources.
        assertEquals(IServiceData.ROOT, tree.getJSONObject(0).getString("id"));
        assertTrue(tree.stream().anyMatch(d -> IServiceData.CAT.equals(((JSONObject) d).getString("id"))));
        assertNotNull(r.getJSONObject("result").getJSONArray("roleList"));
    }
}
