// Stand-in for the host class com.dornemex.eas.hr.emp.IPersonContactMethod.
package com.dornemex.eas.hr.emp;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.stub.HostBiz;

/** Persons' contact methods in T_HR_PersonContactMethod. */
public class IPersonContactMethod extends HostBiz<PersonContactMethodInfo, PersonContactMethodCollection> {
    public IPersonContactMethod(Context ctx) {
        super(ctx, "T_HR_PersonContactMethod", PersonContactMethodInfo.class, PersonContactMethodCollection.class);
    }

    public PersonContactMethodCollection getPersonContactMethodCollection(EntityViewInfo view) throws BOSException {
        return collection(view);
    }
}
