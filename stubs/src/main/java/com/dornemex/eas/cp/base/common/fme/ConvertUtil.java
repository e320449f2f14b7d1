// Stand-in for the host class com.dornemex.eas.cp.base.common.fme.ConvertUtil.
package com.dornemex.eas.cp.base.common.fme;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import javax.servlet.http.HttpServletRequest;

/**
 * The host's file conversion service (office files to Flash). The stand-in has no converter: it stores the file it
 * is handed under the target name, where the viewer looks for the converted file.
 */
public final class ConvertUtil {
    private ConvertUtil() {
    }

    /** The dated sub-folder for converted files, "yyyy/MM/dd/". */
    public static String createPath(Date date) {
        return new SimpleDateFormat("yyyy/MM/dd/").format(date);
    }

    /** The address of the web application, e.g. "http://host:8080" (context path included). */
    public static String getBaseRootUrl(HttpServletRequest request) {
        return request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort() + request.getContextPath();
    }

    public static void convert(String fileName, byte[] content, String toFile, String fileId, String callBackUrl) throws IOException {
        File target = new File(toFile);
        target.getParentFile().mkdirs();
        Files.write(target.toPath(), content == null ? new byte[0] : content);
    }
}
