// Stand-in for the host class com.dornemex.bos.sql.ParserException.
package com.dornemex.bos.sql;

public class ParserException extends Exception {
    public ParserException(String message) {
        super(message);
    }
}
