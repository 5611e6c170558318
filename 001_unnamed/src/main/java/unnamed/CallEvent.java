package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * A nano message, written from the fields its callers set and read; field numbers follow the field names in alphabetical order.
 */
public final class CallEvent extends MessageNano {
    private static volatile CallEvent[] sEmpty;
    public String action;
    public int authCode;
    public String body;
    public String buttonText;
    public String content;
    public String detail;
    public int errorCode;
    public int guideType;
    public String message;
    public String title;
    public String url;

    public static CallEvent[] emptyArray() {
        if (sEmpty == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (sEmpty == null) {
                    sEmpty = new CallEvent[0];
                }
            }
        }
        return sEmpty;
    }

    public CallEvent() {
        clear();
    }

    public CallEvent clear() {
        action = "";
        authCode = 0;
        body = "";
        buttonText = "";
        content = "";
        detail = "";
        errorCode = 0;
        guideType = 0;
        message = "";
        title = "";
        url = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (action != null && action.length() > 0) {
            output.writeString(1, action);
        }
        if (authCode != 0) {
            output.writeInt32(2, authCode);
        }
        if (body != null && body.length() > 0) {
            output.writeString(3, body);
        }
        if (buttonText != null && buttonText.length() > 0) {
            output.writeString(4, buttonText);
        }
        if (content != null && content.length() > 0) {
            output.writeString(5, content);
        }
        if (detail != null && detail.length() > 0) {
            output.writeString(6, detail);
        }
        if (errorCode != 0) {
            output.writeInt32(7, errorCode);
        }
        if (guideType != 0) {
            output.writeInt32(8, guideType);
        }
        if (message != null && message.length() > 0) {
            output.writeString(9, message);
        }
        if (title != null && title.length() > 0) {
            output.writeString(10, title);
        }
        if (url != null && url.length() > 0) {
            output.writeString(11, url);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (action != null && action.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, action);
        }
        if (authCode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, authCode);
        }
        if (body != null && body.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, body);
        }
        if (buttonText != null && buttonText.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, buttonText);
        }
        if (content != null && content.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(5, content);
        }
        if (detail != null && detail.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(6, detail);
        }
        if (errorCode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, errorCode);
        }
        if (guideType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, guideType);
        }
        if (message != null && message.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(9, message);
        }
        if (title != null && title.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(10, title);
        }
        if (url != null && url.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(11, url);
        }
        return size;
    }

    @Override
    public CallEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    action = input.readString();
                    break;
                case 16:
                    authCode = input.readInt32();
                    break;
                case 26:
                    body = input.readString();
                    break;
                case 34:
                    buttonText = input.readString();
                    break;
                case 42:
                    content = input.readString();
                    break;
                case 50:
                    detail = input.readString();
                    break;
                case 56:
                    errorCode = input.readInt32();
                    break;
                case 64:
                    guideType = input.readInt32();
                    break;
                case 74:
                    message = input.readString();
                    break;
                case 82:
                    title = input.readString();
                    break;
                case 90:
                    url = input.readString();
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static CallEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CallEvent(), data);
    }
}
