// Stand-in for the host class com.dornemex.eas.cp.stamp.PersonalSealCollection.
package com.dornemex.eas.cp.stamp;

public class PersonalSealCollection extends com.dornemex.stub.HostCollection<PersonalSealInfo> {
}
