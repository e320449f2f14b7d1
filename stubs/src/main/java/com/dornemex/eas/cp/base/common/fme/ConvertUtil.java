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
    /** The conversions handed over, by request id, until their callback has been handled. */
    private static final java.util.Map<String, ConvertDTO> MESSAGES = new java.util.concurrent.ConcurrentHashMap<String, ConvertDTO>();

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
        MESSAGES.put(fileId, new ConvertDTO(toFile));
    }

    /** The address of the collaboration platform's pages: the web application's address and /plt_cp. */
    public static String getBaseUrl(HttpServletRequest request) {
        return getBaseRootUrl(request) + "/plt_cp";
    }

    public static ConvertDTO getConvertMessage(String requestID) {
        return MESSAGES.get(requestID);
    }

    public static void removeConvertMessage(String requestID) {
        MESSAGES.remove(requestID);
    }

    /** Fetches the converted file from the URL the converter reports into the target file. */
    public static void createSwfFile(String swfFileUrl, String toFile) throws IOException {
        File target = new File(toFile);
        target.getParentFile().mkdirs();
        try (java.io.InputStream in = new java.net.URL(swfFileUrl).openStream()) {
            Files.copy(in, target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
