// Stand-in for the host class com.dornemex.bos.workflow.WfException.
package com.dornemex.bos.workflow;

public class WfException extends com.dornemex.bos.BOSException {
    public WfException(String message) {
        super(message);
    }
}
