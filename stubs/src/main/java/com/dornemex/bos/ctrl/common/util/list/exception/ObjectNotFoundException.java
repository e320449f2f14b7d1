// Stand-in for the host class com.dornemex.bos.ctrl.common.util.list.exception.ObjectNotFoundException.
package com.dornemex.bos.ctrl.common.util.list.exception;

public class ObjectNotFoundException extends com.dornemex.bos.BOSException {
}
