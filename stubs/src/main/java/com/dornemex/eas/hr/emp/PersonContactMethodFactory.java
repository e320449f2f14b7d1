// Stand-in for the host class com.dornemex.eas.hr.emp.PersonContactMethodFactory.
package com.dornemex.eas.hr.emp;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;

public final class PersonContactMethodFactory {
    private PersonContactMethodFactory() {
    }

    public static IPersonContactMethod getLocalInstance(Context ctx) throws BOSException {
        return new IPersonContactMethod(ctx);
    }

    public static IPersonContactMethod getRemoteInstance() throws BOSException {
        return new IPersonContactMethod(null);
    }
}
