// Stand-in for the host class com.dornemex.bos.service.message.agent.MessageFactory.
package com.dornemex.bos.service.message.agent;

import com.dornemex.bos.service.message.Message;

public final class MessageFactory {
    private MessageFactory() {
    }

    /** A new message of the named type (kept in its FMsgType). */
    public static Message newMessage(String type) {
        Message message = new Message();
        message.setStringHeader("msgType", type);
        return message;
    }
}
