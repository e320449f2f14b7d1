// Stand-in for the host class com.dornemex.eas.cp.odm.CommonOpinionSharePersonCollection.
package com.dornemex.eas.cp.odm;

public class CommonOpinionSharePersonCollection extends com.dornemex.stub.HostCollection<CommonOpinionSharePersonInfo> {
}
