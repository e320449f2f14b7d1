// Stand-in for the host class com.dornemex.eas.base.myeas.PrivacyStatementCollection.
package com.dornemex.eas.base.myeas;

public class PrivacyStatementCollection extends com.dornemex.stub.HostCollection<PrivacyStatementInfo> {
}
