// Stand-in for the host class com.dornemex.eas.cp.stamp.PersonalSealPermissionCollection.
package com.dornemex.eas.cp.stamp;

public class PersonalSealPermissionCollection extends com.dornemex.stub.HostCollection<PersonalSealPermissionInfo> {
}
