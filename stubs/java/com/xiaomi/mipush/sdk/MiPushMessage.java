/*
 * Stand-in for the Xiaomi push SDK (vendor push service; can't be had): one pushed message as the
 * vendor's receiver hands it over, read from the broadcast's extras.
 */
package com.xiaomi.mipush.sdk;

import android.os.Bundle;

public class MiPushMessage {
    private final String content;
    private final String topic;
    private final String alias;
    private final String messageId;

    public MiPushMessage(String messageId, String content, String topic, String alias) {
        this.messageId = messageId;
        this.content = content;
        this.topic = topic;
        this.alias = alias;
    }

    static MiPushMessage fromBundle(Bundle extras) {
        return new MiPushMessage(extras.getString("message_id"), extras.getString("content"),
                extras.getString("topic"), extras.getString("alias"));
    }

    public String getContent() {
        return content;
    }

    public String getTopic() {
        return topic;
    }

    public String getAlias() {
        return alias;
    }

    public String getMessageId() {
        return messageId;
    }

    @Override
    public String toString() {
        return "MiPushMessage{id=" + messageId + ", topic=" + topic + ", alias=" + alias + "}";
    }
}
