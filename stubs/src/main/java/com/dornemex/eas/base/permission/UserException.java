// Stand-in for the host class com.dornemex.eas.base.permission.UserException.
package com.dornemex.eas.base.permission;

import com.dornemex.eas.common.EASBizException;

/** A refused user operation; its sub code names the reason. The constants serve as reason codes. */
public class UserException extends EASBizException {
    public static final UserException USER_IS_LOCKED = new UserException("USER_IS_LOCKED", "user is locked");
    public static final UserException USER_IS_LOCKED_BY_UPDATEPW = new UserException("USER_IS_LOCKED_BY_UPDATEPW", "user is locked by password changes");

    private final String subCode;

    public UserException(String subCode, String message) {
        super(message);
        this.subCode = subCode;
    }

    public String getCode() {
        return subCode;
    }

    public String getSubCode() {
        return subCode;
    }
}
