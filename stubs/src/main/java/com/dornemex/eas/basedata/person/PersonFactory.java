// Stand-in for the host class com.dornemex.eas.basedata.person.PersonFactory.
package com.dornemex.eas.basedata.person;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;

public final class PersonFactory {
    private PersonFactory() {
    }

    public static IPerson getLocalInstance(Context ctx) throws BOSException {
        return new IPerson(ctx);
    }

    public static IPerson getRemoteInstance() throws BOSException {
        return new IPerson(null);
    }

    public static IPerson getRemoteInstanceWithObjectContext(Context ctx) throws BOSException {
        return new IPerson(ctx);
    }
}
