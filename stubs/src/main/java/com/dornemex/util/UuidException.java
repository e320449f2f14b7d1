// Stand-in for the host class com.dornemex.util.UuidException.
package com.dornemex.util;

/** An id text that is no valid BOSUuid. */
public class UuidException extends IllegalArgumentException {
    public UuidException(String message) {
        super(message);
    }
}
