// Stand-in for the host class com.dornemex.eas.cp.base.ISubSystem.
package com.dornemex.eas.cp.base;

/** Modules of the collaboration platform in T_CP_SubSystem (moduleName, number, index, url, visible, isDisuse). */
public class ISubSystem extends com.dornemex.stub.HostBiz<SubSystemInfo, SubSystemCollection> {
    public ISubSystem(com.dornemex.bos.Context ctx) {
        super(ctx, "T_CP_SubSystem", SubSystemInfo.class, SubSystemCollection.class);
    }

    public SubSystemCollection getSubSystemCollection(String oql) throws com.dornemex.bos.BOSException {
        return collection(oql);
    }
}
