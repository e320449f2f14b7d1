// Stand-in for the host class com.dornemex.bos.ctrl.reportone.r1.print.common.ImageUtil.
package com.dornemex.bos.ctrl.reportone.r1.print.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class ImageUtil {
    private ImageUtil() {
    }

    /** The bytes of the image file at the path. */
    public static byte[] getImageByteContent(String path) {
        try {
            return Files.readAllBytes(Paths.get(path));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
