// Stand-in for the host class com.dornemex.bos.service.IServiceManager.
package com.dornemex.bos.service;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.metadata.MetaDataPK;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The registered services; the business-object stand-ins (HostBiz) run the enabled ones after each
 * addnew, update and delete, named by the operation's metadata id.
 */
public class IServiceManager {
    public static final String OP_ADDNEW = "a94a3987-00fb-1000-e000-0007c0a813e6";
    public static final String OP_UPDATE = "a94a3987-00fb-1000-e000-0008c0a813e6";
    public static final String OP_DELETE = "a94a3987-00fb-1000-e000-000ac0a813e6";
    static final IServiceManager INSTANCE = new IServiceManager();
    private final Map<String, AbstractServiceAdapter> services = new LinkedHashMap<String, AbstractServiceAdapter>();
    private final Set<String> enabled = new LinkedHashSet<String>();

    public synchronized void registerService(AbstractServiceAdapter service) {
        services.put(service.getName(), service);
    }

    public synchronized void enableService(String name) {
        if (services.containsKey(name)) {
            enabled.add(name);
        }
    }

    /** Runs the enabled services for an operation on the given parameters, in the execution mode (1: on the server) and on the kind of metadata given. */
    public static void fire(Context ctx, int executionMode, String metaType, String operation, Object... parameters) throws BOSException {
        AbstractServiceAdapter[] run;
        synchronized (INSTANCE) {
            run = new AbstractServiceAdapter[INSTANCE.enabled.size()];
            int i = 0;
            for (String name : INSTANCE.enabled) {
                run[i++] = INSTANCE.services.get(name);
            }
        }
        for (AbstractServiceAdapter s : run) {
            s.execute(new IServiceContext(ctx, executionMode, metaType, new MetaDataPK(operation), parameters));
        }
    }
}
