// Stand-in for the host class com.dornemex.bos.metadata.bot.BOTMappingInfo.
package com.dornemex.bos.metadata.bot;

import com.dornemex.eas.basedata.org.OrgUnitInfo;

/** A bill mapping rule (a row of T_BOT_Mapping): source and target bill type, temp-save flag, extension rule. */
public class BOTMappingInfo extends com.dornemex.stub.HostInfo {
    /** The rule's extension: an OQL filter on the source bills and the org the rule is limited to (both optional). */
    public class ExtRule implements java.io.Serializable {
        public String getFilter() {
            return getString("extRuleFilter");
        }

        public OrgUnitInfo getOrg() {
            return getObject("extRuleOrg", OrgUnitInfo.class);
        }
    }

    public String getAlias() {
        return getString("alias");
    }

    /** 0: target bills are submitted, 1: saved, 2: not kept. */
    public int getIsTempSave() {
        return getInt("isTempSave");
    }

    public ExtRule getExtRule() {
        return new ExtRule();
    }
}
