// Stand-in for the host class com.dornemex.eas.base.myeas.PersonalParamInfo.
package com.dornemex.eas.base.myeas;

import com.dornemex.eas.base.permission.UserInfo;

/** One personal setting of a user: T_MY_PersonalParam (FUserID, FParamName, FParamValue). */
public class PersonalParamInfo extends com.dornemex.stub.HostInfo {
    public UserInfo getUser() {
        return getObject("user", UserInfo.class);
    }

    public void setUser(UserInfo user) {
        put("user", user);
    }

    public String getParamName() {
        return getString("paramName");
    }

    public void setParamName(String paramName) {
        put("paramName", paramName);
    }

    public String getParamValue() {
        return getString("paramValue");
    }

    public void setParamValue(String paramValue) {
        put("paramValue", paramValue);
    }
}
