// Stand-in for the host class com.dornemex.eas.base.permission.UserInfo (row of T_PM_User).
package com.dornemex.eas.base.permission;

import com.dornemex.eas.basedata.person.PersonInfo;

public class UserInfo extends com.dornemex.stub.HostInfo {
    public PersonInfo getPerson() {
        return getObject("person", PersonInfo.class);
    }
}
