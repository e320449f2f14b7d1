// Stand-in for the host class com.dornemex.bos.service.message.agent.MessageFactory.
package com.dornemex.bos.service.message.agent;

import com.dornemex.bos.service.message.Message;

public final class MessageFactory {
    private MessageFactory() {
    }

    /** A new message; the stand-in keeps one kind of message, whatever the type named. */
    public static Message newMessage(String type) {
        return new Message();
    }
}
