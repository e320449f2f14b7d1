// Stand-in for the host class com.dornemex.bos.workflow.define.StartActivityDef.
package com.dornemex.bos.workflow.define;

public class StartActivityDef extends ActivityDef {
    public StartActivityDef() {
        super("start", ActivityType.START, null);
    }
}
