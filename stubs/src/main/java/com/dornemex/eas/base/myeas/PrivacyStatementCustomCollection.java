// Stand-in for the host class com.dornemex.eas.base.myeas.PrivacyStatementCustomCollection.
package com.dornemex.eas.base.myeas;

public class PrivacyStatementCustomCollection extends com.dornemex.stub.HostCollection<PrivacyStatementCustomInfo> {
}
