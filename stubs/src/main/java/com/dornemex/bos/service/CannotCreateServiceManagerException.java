// Stand-in for the host class com.dornemex.bos.service.CannotCreateServiceManagerException.
package com.dornemex.bos.service;

public class CannotCreateServiceManagerException extends Exception {
    public CannotCreateServiceManagerException(String message) {
        super(message);
    }
}
