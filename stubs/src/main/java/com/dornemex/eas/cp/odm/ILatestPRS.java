// Stand-in for the host class com.dornemex.eas.cp.odm.ILatestPRS.
package com.dornemex.eas.cp.odm;

/** Row count of the control unit's latest-ODM portlet, in T_ODM_LatestPRS. */
public class ILatestPRS extends com.dornemex.stub.HostCoreBiz<LatestPRSInfo, LatestPRSCollection> {
    public ILatestPRS(com.dornemex.bos.Context ctx) {
        super(ctx, "T_ODM_LatestPRS", LatestPRSInfo.class, LatestPRSCollection.class);
    }

    public com.dornemex.eas.framework.CoreBaseCollection getCollection(String oql) throws com.dornemex.bos.BOSException {
        com.dornemex.eas.framework.CoreBaseCollection c = new com.dornemex.eas.framework.CoreBaseCollection();
        for (LatestPRSInfo info : collection(oql)) {
            c.add(info);
        }
        return c;
    }
}
