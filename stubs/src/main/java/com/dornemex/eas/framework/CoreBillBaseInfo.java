// Stand-in for the host class com.dornemex.eas.framework.CoreBillBaseInfo.
package com.dornemex.eas.framework;

/** Base of the host's bill values (a bill is a business object with a number, state and entries). */
public class CoreBillBaseInfo extends CoreBaseInfo {
}
