// Stand-in for the host class com.dornemex.eas.cp.dm.web.service.DefaultDmPermissionService.
package com.dornemex.eas.cp.dm.web.service;

import com.dornemex.bos.Context;
import com.dornemex.stub.HostDm;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** Document permissions of a user on business objects (columns: T_DM_Category, documents: T_DM_Document). */
public class DefaultDmPermissionService {
    private static final DefaultDmPermissionService INSTANCE = new DefaultDmPermissionService();

    public static DefaultDmPermissionService getInstance() {
        return INSTANCE;
    }

    /** The codes the user holds on the object, under the key person id + object id. */
    public Map<String, Set<String>> getBizPermMap(Context ctx, String personId, String userId, String bizId, String bizTableName) {
        Map<String, Set<String>> map = new HashMap<String, Set<String>>();
        Set<String> codes = "t_dm_category".equalsIgnoreCase(bizTableName) ? HostDm.catPerms(ctx, bizId)
                : HostDm.userPerms(ctx, bizTableName.toUpperCase()).get(bizId);
        if (codes != null) {
            map.put(personId + bizId, codes);
        }
        return map;
    }
}
