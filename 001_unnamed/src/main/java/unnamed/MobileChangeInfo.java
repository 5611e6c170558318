package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * The notice a user sends to the contacts who have them saved when the bound mobile changes: the
 * new number with its country code, the old one, the sender's id and nickname. It travels as a
 * message of type 20 (QcMsgEngine.sendMobileChangeMsg).
 */
public final class MobileChangeInfo extends MessageNano {

    public String countryCode;
    public String phone;
    public String oldCountryCode;
    public String oldPhone;
    public int userId;
    public String nickName;

    public MobileChangeInfo() {
        clear();
    }

    public MobileChangeInfo clear() {
        countryCode = "";
        phone = "";
        oldCountryCode = "";
        oldPhone = "";
        userId = 0;
        nickName = "";
        cachedSize = -1;
        return this;
    }

    private static boolean has(String s) {
        return s != null && s.length() > 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (has(countryCode)) {
            output.writeString(1, countryCode);
        }
        if (has(phone)) {
            output.writeString(2, phone);
        }
        if (has(oldCountryCode)) {
            output.writeString(3, oldCountryCode);
        }
        if (has(oldPhone)) {
            output.writeString(4, oldPhone);
        }
        if (userId != 0) {
            output.writeInt32(5, userId);
        }
        if (has(nickName)) {
            output.writeString(6, nickName);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (has(countryCode)) {
            size += CodedOutputByteBufferNano.computeStringSize(1, countryCode);
        }
        if (has(phone)) {
            size += CodedOutputByteBufferNano.computeStringSize(2, phone);
        }
        if (has(oldCountryCode)) {
            size += CodedOutputByteBufferNano.computeStringSize(3, oldCountryCode);
        }
        if (has(oldPhone)) {
            size += CodedOutputByteBufferNano.computeStringSize(4, oldPhone);
        }
        if (userId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, userId);
        }
        if (has(nickName)) {
            size += CodedOutputByteBufferNano.computeStringSize(6, nickName);
        }
        return size;
    }

    @Override
    public MobileChangeInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    countryCode = input.readString();
                    break;
                case 18:
                    phone = input.readString();
                    break;
                case 26:
                    oldCountryCode = input.readString();
                    break;
                case 34:
                    oldPhone = input.readString();
                    break;
                case 40:
                    userId = input.readInt32();
                    break;
                case 50:
                    nickName = input.readString();
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static MobileChangeInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new MobileChangeInfo(), data);
    }

}
