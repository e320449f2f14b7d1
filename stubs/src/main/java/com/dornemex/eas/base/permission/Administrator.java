// Stand-in for the host class com.dornemex.eas.base.permission.Administrator.
package com.dornemex.eas.base.permission;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.stub.HostTable;

/** Administrator checks. The stand-in has one kind of administrator: a user with T_PM_User.FIsAdmin = 1 administers system, CUs and business. */
public final class Administrator {
    private Administrator() {
    }

    public static boolean isSuperAdmin(IObjectPK user) {
        return isAdmin(user);
    }

    public static boolean isSuperCUAdmin(IObjectPK user) {
        return isAdmin(user);
    }

    public static boolean isCUAdmin(Context ctx, IObjectPK user) {
        return isAdmin(user);
    }

    public static boolean isBizAdmin(Context ctx, IObjectPK user) {
        return isAdmin(user);
    }

    public static boolean isAdmin(BOSUuid user) {
        return user != null && isAdmin(new ObjectUuidPK(user));
    }

    /** Whether the user is the one the host ships with, "administrator". */
    public static boolean isDefaultUser(BOSUuid user) {
        try {
            UserInfo info = user == null ? null : new HostTable("T_PM_User").get(UserInfo.class, user.toString());
            return info != null && "administrator".equals(info.getNumber());
        } catch (BOSException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isAdmin(IObjectPK user) {
        try {
            UserInfo info = user == null ? null : new HostTable("T_PM_User").get(UserInfo.class, user.toString());
            return info != null && info.getBoolean("isAdmin");
        } catch (BOSException e) {
            throw new IllegalStateException(e);
        }
    }
}
