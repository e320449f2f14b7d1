// Stand-in for the host class com.dornemex.eas.basedata.person.PersonInfo.
package com.dornemex.eas.basedata.person;

public class PersonInfo extends com.dornemex.stub.HostInfo {
}
