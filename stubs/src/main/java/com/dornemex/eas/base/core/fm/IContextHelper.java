// Stand-in for the host class com.dornemex.eas.base.core.fm.IContextHelper.
package com.dornemex.eas.base.core.fm;

import com.dornemex.bos.Context;
import com.dornemex.eas.base.permission.UserInfo;
import com.dornemex.eas.util.app.ContextUtil;

public class IContextHelper {
    private final Context ctx;

    public IContextHelper(Context ctx) {
        this.ctx = ctx;
    }

    public UserInfo getCurrentUser() {
        return ContextUtil.getCurrentUserInfo(ctx);
    }
}
