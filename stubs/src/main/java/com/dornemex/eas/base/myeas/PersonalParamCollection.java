// Stand-in for the host class com.dornemex.eas.base.myeas.PersonalParamCollection.
package com.dornemex.eas.base.myeas;

public class PersonalParamCollection extends com.dornemex.stub.HostCollection<PersonalParamInfo> {
}
