// Stand-in for the host class com.dornemex.eas.base.form.extend.flow.TemplateCollection.
package com.dornemex.eas.base.form.extend.flow;

public class TemplateCollection extends com.dornemex.stub.HostCollection<TemplateInfo> {
}
