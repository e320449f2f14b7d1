// Stand-in for the host class com.dornemex.eas.hr.emp.PersonContactMethodCollection.
package com.dornemex.eas.hr.emp;

public class PersonContactMethodCollection extends com.dornemex.stub.HostCollection<PersonContactMethodInfo> {
}
