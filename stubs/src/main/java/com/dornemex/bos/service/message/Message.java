// Stand-in for the host class com.dornemex.bos.service.message.Message.
package com.dornemex.bos.service.message;

import com.dornemex.stub.HostInfo;
import java.util.Locale;

/** A message to a user; each header is a column of T_BAS_Message, a localized one per language (_l1 en, _l2 zh_CN, _l3 zh_TW). */
public class Message extends HostInfo {
    public void setLocaleStringHeader(String key, String value, Locale locale) {
        put(key + (Locale.TRADITIONAL_CHINESE.equals(locale) ? "_l3" : Locale.SIMPLIFIED_CHINESE.equals(locale) ? "_l2" : "_l1"), value);
    }

    public void setIntHeader(String key, int value) {
        put(key, value);
    }

    public void setStringHeader(String key, String value) {
        put(key, value);
    }
}
