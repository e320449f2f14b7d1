// Stand-in for the host class com.dornemex.eas.base.myeas.PrivacyStatementInfo.
package com.dornemex.eas.base.myeas;

public class PrivacyStatementInfo extends com.dornemex.stub.HostInfo {
}
