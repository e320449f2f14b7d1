// Stand-in for the host class com.dornemex.enterprisedt.util.debug.Logger.
package com.dornemex.enterprisedt.util.debug;

/** Writes to the log4j logger of the same name. */
public class Logger {
    private final org.apache.log4j.Logger log;

    private Logger(String name) {
        log = org.apache.log4j.Logger.getLogger(name);
    }

    public static Logger getLogger(String name) {
        return new Logger(name);
    }

    public void error(String message) {
        log.error(message);
    }
}
