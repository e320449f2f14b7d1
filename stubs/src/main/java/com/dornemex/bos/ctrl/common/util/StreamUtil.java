// Stand-in for the host class com.dornemex.bos.ctrl.common.util.StreamUtil.
package com.dornemex.bos.ctrl.common.util;

import java.io.Closeable;
import java.io.IOException;

public final class StreamUtil {
    private StreamUtil() {
    }

    /** Closes the stream if there is one; a failure to close is ignored. */
    public static void closeStream(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                // nothing left to do with it
            }
        }
    }
}
