// Stand-in for the host class com.dornemex.bos.workflow.define.ActivityType.
package com.dornemex.bos.workflow.define;

public enum ActivityType {
    START, MANPOWER
}
