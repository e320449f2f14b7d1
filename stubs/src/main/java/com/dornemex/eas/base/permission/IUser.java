// Stand-in for the host class com.dornemex.eas.base.permission.IUser.
package com.dornemex.eas.base.permission;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.bos.metadata.entity.FilterItemInfo;
import com.dornemex.bos.util.CryptoTean;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.stub.HostBiz;

/** Host users in T_PM_User. The stand-in keeps the password as plain text in FPassword. */
public class IUser extends HostBiz<UserInfo, UserCollection> {
    public IUser(Context ctx) {
        super(ctx, "T_PM_User", UserInfo.class, UserCollection.class);
    }

    public UserInfo getUserInfo(IObjectPK pk) throws BOSException, EASBizException {
        return info(pk);
    }

    public UserInfo getUserByID(IObjectPK pk) throws BOSException, EASBizException {
        return info(pk);
    }

    /** The user with this number, or null. */
    public UserInfo getUserInfoByNumber(String number) throws BOSException, EASBizException {
        EntityViewInfo view = new EntityViewInfo();
        view.getFilter().getFilterItems().add(new FilterItemInfo("number", number));
        UserCollection users = collection(view);
        return users.size() == 0 ? null : users.get(0);
    }

    /** The user with this number, or null. */
    public UserInfo getUser(String number) throws BOSException, EASBizException {
        return getUserInfoByNumber(number);
    }

    /** Changes the password; both passwords come encrypted as PermissionCommonUtil.encrypt gives them. */
    public void updatePass(IObjectPK pk, String oldPassword, String newPassword) throws BOSException, EASBizException {
        UserInfo user = info(pk);
        if (user.getBoolean("isLocked")) {
            throw new UserException(UserException.USER_IS_LOCKED.getCode(), "user is locked");
        }
        if (!CryptoTean.decrypt(user.getNumber(), oldPassword).equals(user.getString("password"))) {
            throw new UserException("OLD_PASSWORD_WRONG", "old password is wrong");
        }
        user.setPassword(CryptoTean.decrypt(user.getNumber(), newPassword));
        user.put("pwdChangeTime", new java.util.Date());
        table.save(user);
    }
}
