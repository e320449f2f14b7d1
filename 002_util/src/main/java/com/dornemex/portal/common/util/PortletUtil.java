/*
 * Extracts a portlet instance id from a render request's window id, passes it through a
 * special-character check, and turns it into a non-negative hash; it also rewrites strings through
 * the Constant.PORTLET_URI_ENCODINGS pairs in either direction.
 */
package com.dornemex.portal.common.util;

import com.dornemex.portal.biz.common.util.FilterSpecialCharactersTool;

import javax.portlet.RenderRequest;

public class PortletUtil {

    public static String getPortletInsId(RenderRequest request) {
        String windowId = request.getWindowID();
        // window id looks like: <name>!<insId>|<params>
        String insId = "";
        // This test is also true when there is no '!' but a '|' exists: for "abc|x", indexOf("!")
        // is -1, so the substring starts at 0 and yields "abc". With neither character, both
        // indexes are -1 and the id stays empty.
        if(windowId!=null && windowId.indexOf("|")>windowId.indexOf("!")) {
            insId = windowId.substring(windowId.indexOf("!")+1, windowId.indexOf("|"));
        }

        if(!FilterSpecialCharactersTool.checkParamsValid(insId)) {
            insId = "";
        }
        return insId;
    }

    public static int getPortletInsHashCode(RenderRequest request) {
        String insId = getPortletInsId(request);
        return PortletUtil.getPortletInsHashCode(insId);
    }

    public static int getPortletInsHashCode(String insId) {
        int n = insId.hashCode();
        // Non-positive hashes are negated, so zero stays zero.
        if(n>0) return n;
        else return -n;
    }

    public static String encodeCharacters(String string) {
        for(int i=0; i<Constant.PORTLET_URI_ENCODINGS.length; i++) {
            string = string.replace(Constant.PORTLET_URI_ENCODINGS[i][0], Constant.PORTLET_URI_ENCODINGS[i][1]);
        }
        return string;
    }

    public static String decodeCharacters(String string) {
        for(int i=0; i<Constant.PORTLET_URI_ENCODINGS.length; i++) {
            // Pairs are applied in the same array order as in encodeCharacters, with each column 1
            // value replaced by its column 0 value.
            string = string.replace(Constant.PORTLET_URI_ENCODINGS[i][1], Constant.PORTLET_URI_ENCODINGS[i][0]);
        }
        return string;
    }
}
