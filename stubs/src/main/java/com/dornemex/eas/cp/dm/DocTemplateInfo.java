// Stand-in for the host class com.dornemex.eas.cp.dm.DocTemplateInfo (row of T_dm_doctemplate).
package com.dornemex.eas.cp.dm;

/** A body template; FType holds the ContentTypeEnum value, FState the DocTemplateEnum name, FTempType its type's id. */
public class DocTemplateInfo extends com.dornemex.stub.HostInfo {
    public ContentTypeEnum getType() {
        String t = getString("type");
        return t == null || t.length() == 0 ? null : ContentTypeEnum.getEnum(Integer.parseInt(t.trim()));
    }

    public DocTemplateEnum getState() {
        return DocTemplateEnum.getEnum(getString("state"));
    }

    public DocTemplateTypeInfo getTempType() {
        return getString("tempType") == null ? null : getObject("tempType", DocTemplateTypeInfo.class);
    }

    public String getDescription() {
        return getString("description_l2");
    }
}
