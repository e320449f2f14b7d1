// Stand-in for the host class com.dornemex.eas.hr.emp.PersonContactMethodInfo.
package com.dornemex.eas.hr.emp;

/** A person's phones and mail addresses, a row of T_HR_PersonContactMethod. */
public class PersonContactMethodInfo extends com.dornemex.stub.HostInfo {
}
