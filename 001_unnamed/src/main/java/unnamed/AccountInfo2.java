package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

/**
 * An account in a message: its type (1 a mobile number), the id in that type and the country
 * code. Fields 1 (type), 2 (id), 3 (countryCode); default values are not written.
 */
public final class AccountInfo2 extends NanoMessage {
    private static final AccountInfo2[] EMPTY = new AccountInfo2[0];

    public int type;
    public String id;
    public String countryCode;

    public AccountInfo2() {
        clearFields();
    }

    public static AccountInfo2[] emptyArray() {
        return EMPTY;
    }

    public static AccountInfo2 parseFrom(byte[] data) {
        return NanoMessage.mergeFromBytes(new AccountInfo2(), data);
    }

    public AccountInfo2 clearFields() {
        this.type = 0;
        this.id = "";
        this.countryCode = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.type != 0) {
            output.writeInt32(1, this.type);
        }
        if (!this.id.equals("")) {
            output.writeString(2, this.id);
        }
        if (!this.countryCode.equals("")) {
            output.writeString(3, this.countryCode);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }
        if (!this.id.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.id);
        }
        if (!this.countryCode.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.countryCode);
        }
        return size;
    }

    @Override
    public NanoMessage mergeFrom(CodedInput input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.type = input.readInt32();
                    break;
                case 18:
                    this.id = input.readString();
                    break;
                case 26:
                    this.countryCode = input.readString();
                    break;
                default:
                    if (!WireFormat.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
