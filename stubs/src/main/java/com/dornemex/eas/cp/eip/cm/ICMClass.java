// Stand-in for the host class com.dornemex.eas.cp.eip.cm.ICMClass.
package com.dornemex.eas.cp.eip.cm;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.framework.CoreBaseCollection;

/** Classes (categories) in T_CM_Class. */
public class ICMClass extends com.dornemex.stub.HostBiz<CMClassInfo, CMClassCollection> {
    public ICMClass(Context ctx) {
        super(ctx, "T_CM_Class", CMClassInfo.class, CMClassCollection.class);
    }

    public CMClassCollection getCMClassCollection(String oql) throws BOSException {
        return collection(oql);
    }

    public CMClassInfo getCMClassInfo(IObjectPK pk) throws BOSException, EASBizException {
        return info(pk);
    }

    public CoreBaseCollection getCollection(String oql) throws BOSException {
        CoreBaseCollection c = new CoreBaseCollection();
        for (CMClassInfo info : collection(oql)) {
            c.add(info);
        }
        return c;
    }
}
