// Stand-in for the host class com.dornemex.bos.workflow.define.ProcessEvent.
package com.dornemex.bos.workflow.define;

public enum ProcessEvent {
    OnProcessComplete, OnProcessAborted
}
