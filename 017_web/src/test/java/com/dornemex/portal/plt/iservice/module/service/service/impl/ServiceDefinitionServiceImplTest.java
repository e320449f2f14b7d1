package com.dornemex.portal.plt.iservice.module.service.service.impl;

import static org.junit.Assert.*;

import com.dornemex.portal.biz.module.personal.dto.PresetInfoDTO;
import com.dornemex.portal.biz.module.personal.entity.PresetFav;
import com.dornemex.portal.biz.module.personal.service.PresetService;
import com.dornemex.portal.plt.iservice.module.service.action.IServiceData;
import com.dornemex.portal.plt.iservice.module.service.entity.ServiceDefinition;
import com.dornemex.portal.web.JobTestCase;
import java.util.List;
import org.junit.Test;

/** 010-14 the presets (001) take the top of the service tree from this service, called by reflection. */
public class ServiceDefinitionServiceImplTest extends JobTestCase {
    @Test
    @SuppressWarnings("unchecked")
    public void presetSourcesAreTheServiceTree() throws Exception {
        IServiceData.seed();
        signIn("administrator", "admin");
        PresetInfoDTO dto = new PresetInfoDTO();
        PresetFav fav = new PresetFav();
        fav.setFavType("service");
        dto.setPresetFav(fav);
        List<ServiceDefinition> tree = (List<ServiceDefinition>) ((PresetService) applicationContext.getBean("presetService"))
                .findRoleAndSource(portalContext(), dto).get("sourceList");
        assertEquals(IServiceData.ROOT, tree.get(0).getId());
        assertTrue(tree.stream().anyMatch(d -> IServiceData.CAT.equals(d.getId())));
    }
}
