// Stand-in for the host class com.dornemex.eas.basedata.person.PersonCollection.
package com.dornemex.eas.basedata.person;

public class PersonCollection extends com.dornemex.stub.HostCollection<PersonInfo> {
}
