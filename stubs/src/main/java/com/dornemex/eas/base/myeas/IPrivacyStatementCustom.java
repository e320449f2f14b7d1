// Stand-in for the host class com.dornemex.eas.base.myeas.IPrivacyStatementCustom.
package com.dornemex.eas.base.myeas;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.stub.HostBiz;

/** Custom privacy statements, in T_MY_PrivacyStatementCustom. */
public class IPrivacyStatementCustom extends HostBiz<PrivacyStatementCustomInfo, PrivacyStatementCustomCollection> {
    public IPrivacyStatementCustom(Context ctx) {
        super(ctx, "T_MY_PrivacyStatementCustom", PrivacyStatementCustomInfo.class, PrivacyStatementCustomCollection.class);
    }

    public PrivacyStatementCustomCollection getPrivacyStatementCustomCollection(EntityViewInfo view) throws BOSException {
        return collection(view);
    }
}
