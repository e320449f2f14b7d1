package com.dornemex.portal.common.util;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class ImageUtil {

    /** Writes the image bytes to filePath, creating missing folders. */
    public static void writeImgFile(byte[] content, String filePath) throws IOException {
        // An existing file at filePath is overwritten.
        FileUtils.writeByteArrayToFile(new File(filePath), content);
    }
}
