// Stand-in for the host class com.dornemex.eas.cp.odm.CommonOpinionCollection.
package com.dornemex.eas.cp.odm;

public class CommonOpinionCollection extends com.dornemex.stub.HostCollection<CommonOpinionInfo> {
}
