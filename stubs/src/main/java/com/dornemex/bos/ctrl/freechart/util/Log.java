// Stand-in for the host class com.dornemex.bos.ctrl.freechart.util.Log.
package com.dornemex.bos.ctrl.freechart.util;

/** The host's chart-package logger, which writes to the host log (log4j). */
public final class Log {
    private Log() {
    }

    public static void error(Throwable e) {
        org.apache.log4j.Logger.getLogger(Log.class).error(e.getMessage(), e);
    }
}
