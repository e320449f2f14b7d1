// Stand-in for the host class com.dornemex.eas.cp.dm.DocTemplateTypeInfo (row of T_DM_DocTemplateType).
package com.dornemex.eas.cp.dm;

/** A template type (its name is FName_L2). */
public class DocTemplateTypeInfo extends com.dornemex.stub.HostInfo {
}
