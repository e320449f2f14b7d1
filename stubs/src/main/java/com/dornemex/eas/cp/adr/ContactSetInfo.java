// Stand-in for the host class com.dornemex.eas.cp.adr.ContactSetInfo.
package com.dornemex.eas.cp.adr;

import com.dornemex.eas.hr.emp.PersonContactMethodInfo;

/** Whether a person's contact methods show in the public address book, a row of T_ADR_ContactSet. */
public class ContactSetInfo extends com.dornemex.stub.HostInfo {
    public PersonContactMethodInfo getPersonMethodId() {
        return getObject("personMethodId", PersonContactMethodInfo.class);
    }

    public void setPersonMethodId(PersonContactMethodInfo value) {
        put("personMethodId", value);
        put("personMethodIdID", value == null ? null : value.getId().toString());
    }

    public void setIsHidden(boolean value) {
        put("isHidden", value ? 1 : 0);
    }
}
