/*
 * Holds a repeated list of SmsMessageProto in field 1 and reads and writes it in the protobuf wire
 * format. mergeFrom appends to any messages already present, and writeTo emits each non-null
 * element. computeSerializedSize must count exactly what writeTo writes, or the cached size will
 * not match the output.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class SmsMessageListProto extends NanoMessage {
    public SmsMessageProto[] messages;

    @Override
    public SmsMessageListProto mergeFrom(CodedInput coded) {
        boolean stop = false;
        while (!stop) {
            int tag = coded.readTag();
            switch (tag) {
                case 0:
                    stop = true;
                    break;
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2). The helper counts how many
                // consecutive entries carry this tag, and the array grows by that count after the
                // existing entries.
                case 10:
                    int num = WireFormat.getRepeatedFieldArrayLength(coded, 10);
                    SmsMessageProto[] temMessages = new SmsMessageProto[(messages == null ? 0 : messages.length) + num];
                    if (messages != null) {
                        System.arraycopy(messages, 0, temMessages, 0, messages.length);
                    }
                    int n = (messages == null ? 0 : messages.length);
                    // Each entry except the last is followed by readTag, which consumes the next
                    // entry's tag. The tag after the last entry is left for the outer loop.
                    while (n < temMessages.length - 1) {
                        temMessages[n] = new TvGroupEntry();
                        coded.readMessage(temMessages[n]);
                        coded.readTag();
                        n++;
                    }
                    temMessages[n] = new TvGroupEntry();
                    coded.readMessage(temMessages[n]);
                    messages = temMessages;
                    break;
                default:
                    // Unknown fields are skipped; a false result from skipField ends parsing.
                    if (!WireFormat.skipField(coded, tag)) {
                        stop = true;
                        break;
                    }
                    break;
            }
        }
        return this;
    }

    public SmsMessageListProto() {
        clear();
    }

    public SmsMessageListProto clear() {
        messages = SmsMessageProto.getEmptyArray();
        // -1 drops the cached size so that it is computed again.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (messages != null && messages.length > 0) {
            for (int i = 0; i < messages.length; i++) {
                SmsMessageProto message = messages[i];
                if (message != null) {
                    output.writeMessage(1, message);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        size = super.computeSerializedSize();
        if (messages != null && messages.length > 0) {
            for (int i = 0; i < messages.length; i++) {
                SmsMessageProto message = messages[i];
                if (message != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, message);
                }
            }
        }
        return size;
    }

    public static SmsMessageListProto parseFrom(
            byte[] data) {
        return NanoMessage.mergeFrom(new SmsMessageListProto(), data);
    }
}
