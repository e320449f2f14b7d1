// Stand-in for the host class com.dornemex.eas.base.form.extend.flow.TemplateTypeInfo.
package com.dornemex.eas.base.form.extend.flow;

/** A workflow template category, a row of T_BAS_TemplateType. */
public class TemplateTypeInfo extends com.dornemex.stub.HostInfo {
}
