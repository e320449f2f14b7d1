package com.dornemex.portal.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileUtil {

    private static final Logger logger = LoggerFactory.getLogger(FileUtil.class);

    /** Extension of the file name without the dot, e.g. "gif" for "a.b.gif"; "" when there is none. */
    public static String getFileSuffix(String fileName) {
        // Only the last path element counts, so a dot in a folder name is no extension:
        // "dir.x/noext" gives "".
        String name = new File(StringUtil.convNull(fileName)).getName();
        int index = name.lastIndexOf('.');
        return index < 0 ? "" : name.substring(index + 1);
    }

    public static byte[] getByteArrayData(String filePath) {
        return getByteArrayData(new File(filePath));
    }

    public static byte[] getByteArrayData(File file) {
        try {
            // A missing or unreadable file ends as null; the stream is closed by the InputStream
            // overload.
            return getByteArrayData(new FileInputStream(file));
        } catch (IOException e) {
            logger.error("getByteArrayData " + file, e);
            return null;
        }
    }

    /** Reads and closes the stream; null when the stream is null or cannot be read. */
    public static byte[] getByteArrayData(InputStream in) {
        if (in == null) {
            return null;
        }
        try {
            return IOUtils.toByteArray(in);
        } catch (IOException e) {
            logger.error("getByteArrayData", e);
            return null;
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    /** Deletes the files lying directly in the folder and creates the folder when it is missing. */
    public static void deleteAllFile4First(String dirPath) {
        File dir = new File(dirPath);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Subfolders and their contents stay; a file that cannot be deleted is logged and
                // skipped.
                if (file.isFile() && !file.delete()) {
                    logger.warn("cannot delete " + file);
                }
            }
        }
        // Runs last, so a missing folder (listFiles gives null) is created instead of failing.
        dir.mkdirs();
    }
}
