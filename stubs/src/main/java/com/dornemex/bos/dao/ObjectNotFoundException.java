// Stand-in for the host class com.dornemex.bos.dao.ObjectNotFoundException.
package com.dornemex.bos.dao;

public class ObjectNotFoundException extends com.dornemex.bos.BOSException {
    public ObjectNotFoundException(String message) {
        super(message);
    }
}
