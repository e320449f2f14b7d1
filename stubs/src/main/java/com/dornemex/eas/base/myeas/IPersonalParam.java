// Stand-in for the host class com.dornemex.eas.base.myeas.IPersonalParam.
package com.dornemex.eas.base.myeas;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.eas.base.permission.UserInfo;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.stub.HostBiz;
import com.dornemex.stub.HostSession;

/** Personal settings in T_MY_PersonalParam; updates act on the calling user (the remote instance: this request's user). */
public class IPersonalParam extends HostBiz<PersonalParamInfo, PersonalParamCollection> {
    public IPersonalParam(Context ctx) {
        super(ctx, "T_MY_PersonalParam", PersonalParamInfo.class, PersonalParamCollection.class);
    }

    public PersonalParamCollection getPersonalParamCollection(String oql) throws BOSException {
        return collection(oql);
    }

    /** Sets the calling user's value of the named setting, adding the setting when the user has none. */
    public void updatePersonalParam(String paramName, String paramValue) throws EASBizException, BOSException {
        UserInfo user = ContextUtil.getCurrentUserInfo(ctx != null ? ctx : HostSession.current());
        if (user == null) {
            throw new BOSException("no signed-in user");
        }
        com.dornemex.bos.metadata.entity.EntityViewInfo view = new com.dornemex.bos.metadata.entity.EntityViewInfo();
        view.getFilter().getFilterItems().add(new com.dornemex.bos.metadata.entity.FilterItemInfo("user.id", user.getId().toString()));
        view.getFilter().getFilterItems().add(new com.dornemex.bos.metadata.entity.FilterItemInfo("paramName", paramName));
        PersonalParamCollection coll = collection(view);
        PersonalParamInfo info = coll.size() > 0 ? coll.get(0) : new PersonalParamInfo();
        info.setUser(user);
        info.setParamName(paramName);
        info.setParamValue(paramValue);
        addnew(info);
    }
}
