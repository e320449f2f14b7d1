// Stand-in for the host class com.dornemex.bos.workflow.define.ActivityEvent.
package com.dornemex.bos.workflow.define;

public enum ActivityEvent {
    OnActivityComplete
}
