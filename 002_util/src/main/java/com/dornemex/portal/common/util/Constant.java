package com.dornemex.portal.common.util;

import java.io.File;

public class Constant {

    /**
     * Platform-dependent, so TEMP_UPLOAD_PATH reads "res/file/upload/" on Unix and uses
     * backslashes on Windows.
     */
    public static final String SYSTEM_PATH_SEPARATOR = File.separator;

    /** Web-app root with a trailing separator; SysManager sets it from getRealPath("/") at start. */
    public static String SYSTEM_ROOT_PATH = "";

    /** Relative until SysManager prefixes SYSTEM_ROOT_PATH; LogoImgServlet serves staged uploads from here. */
    public static String TEMP_UPLOAD_PATH = "res" + SYSTEM_PATH_SEPARATOR + "file" + SYSTEM_PATH_SEPARATOR
            + "upload" + SYSTEM_PATH_SEPARATOR;

    public static final String PORTAL_VERSION = "1.0.0";

    /** Characters that may not appear as such in a portlet URI, with their encoded forms. */
    public static final String[][] PORTLET_URI_ENCODINGS = {
            {"_", "0x1"}, {".", "0x2"}, {"/", "0x3"}, {"\r", "0x4"}, {"\n", "0x5"}, {"<", "0x6"},
            {">", "0x7"}, {" ", "0x8"}, {"#", "0x9"}, {"?", "0xa"}, {"\\", "0xb"}, {"%", "0xc"}};
}
