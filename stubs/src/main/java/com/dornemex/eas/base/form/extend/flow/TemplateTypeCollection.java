// Stand-in for the host class com.dornemex.eas.base.form.extend.flow.TemplateTypeCollection.
package com.dornemex.eas.base.form.extend.flow;

public class TemplateTypeCollection extends com.dornemex.stub.HostCollection<TemplateTypeInfo> {
}
