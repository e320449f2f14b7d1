// Stand-in for the host class com.dornemex.eas.base.message.util.MessageUtils.
package com.dornemex.eas.base.message.util;

import com.dornemex.eas.base.receiver.BasReceiverInfo;
import com.dornemex.eas.basedata.person.PersonInfo;

public class MessageUtils {
    public static MessageUtils init() {
        return new MessageUtils();
    }

    /** The person as a message receiver. */
    public BasReceiverInfo getRptReceiverInfo(PersonInfo person) {
        BasReceiverInfo info = new BasReceiverInfo();
        info.put("person", person.getId() == null ? null : person.getId().toString());
        info.setName(person.getName());
        return info;
    }
}
