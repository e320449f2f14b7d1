// Stand-in for the host class com.dornemex.eas.mobile.SendMessageParamInfo.
package com.dornemex.eas.mobile;

import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

/** A text message to send: content, receiver and the mobile numbers (kept comma-separated). */
public class SendMessageParamInfo extends com.dornemex.stub.HostInfo {
    public void setContent(String content) {
        put("content", content);
    }

    public void setReceiver(String receiver) {
        put("receiver", receiver);
    }

    public void setPhoneNumber(Set<?> numbers) {
        put("phoneNumber", numbers == null ? null : numbers.stream().filter(Objects::nonNull).map(Object::toString).collect(Collectors.joining(",")));
    }
}
