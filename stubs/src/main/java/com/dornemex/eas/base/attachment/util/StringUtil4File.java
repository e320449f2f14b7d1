// Stand-in for the host class com.dornemex.eas.base.attachment.util.StringUtil4File.
package com.dornemex.eas.base.attachment.util;

public final class StringUtil4File {
    private StringUtil4File() {
    }

    /** A size for people: "512 B", "1.5 KB", "2.0 MB". */
    public static String getFileSizeRepresentation(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        return bytes < 1024 * 1024 ? String.format("%.1f KB", bytes / 1024.0) : String.format("%.1f MB", bytes / 1048576.0);
    }

    /** The name without its extension. */
    public static String getMainFileName(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        return dot < 0 ? fileName : fileName.substring(0, dot);
    }

    /** The extension after the last dot, or "". */
    public static String getExtendedFileName(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }
}
