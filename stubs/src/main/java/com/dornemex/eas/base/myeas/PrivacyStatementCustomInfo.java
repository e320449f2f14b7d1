// Stand-in for the host class com.dornemex.eas.base.myeas.PrivacyStatementCustomInfo.
package com.dornemex.eas.base.myeas;

public class PrivacyStatementCustomInfo extends com.dornemex.stub.HostInfo {
}
