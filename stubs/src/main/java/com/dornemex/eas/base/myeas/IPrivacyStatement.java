// Stand-in for the host class com.dornemex.eas.base.myeas.IPrivacyStatement.
package com.dornemex.eas.base.myeas;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.stub.HostBiz;

/** Users' signatures of privacy statements, in T_MY_PrivacyStatement. */
public class IPrivacyStatement extends HostBiz<PrivacyStatementInfo, PrivacyStatementCollection> {
    public IPrivacyStatement(Context ctx) {
        super(ctx, "T_MY_PrivacyStatement", PrivacyStatementInfo.class, PrivacyStatementCollection.class);
    }

    public PrivacyStatementCollection getPrivacyStatementCollection(EntityViewInfo view) throws BOSException {
        return collection(view);
    }
}
