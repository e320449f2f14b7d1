// Stand-in for the host class com.dornemex.eas.base.myeas.ComMenuFunctionInfo.
package com.dornemex.eas.base.myeas;

/** A node of a user's common-function tree (a T_BAS_ComFunction row). */
public class ComMenuFunctionInfo extends com.dornemex.stub.HostInfo {
}
