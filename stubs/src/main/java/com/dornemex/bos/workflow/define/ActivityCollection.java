// Stand-in for the host class com.dornemex.bos.workflow.define.ActivityCollection.
package com.dornemex.bos.workflow.define;

public class ActivityCollection extends java.util.ArrayList<ActivityDef> {
}
