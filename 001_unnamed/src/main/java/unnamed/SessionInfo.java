/*
 * Holds a name, an optional nested UserProfile2 and a count, and converts them to and from
 * protocol buffer wire form. Each output method skips a field at its default: an empty name, a
 * null detail or a zero count. Both methods must test the same conditions so the measured size
 * matches the bytes written.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class SessionInfo extends NanoMessage {

    public String name;
    public UserProfile2 detail;
    public int count;


    @Override
    public NanoMessage mergeFrom(CodedInput cin) {
        return this.readFrom(cin);
    }

    public SessionInfo() {
        clear();
    }

    public SessionInfo clear() {
        name = "";
        detail = null;
        count = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // name must be non-null here, since equals is called on it.
        if (!this.name.equals("")) {
            output.writeString(1, this.name);
        }
        if (this.detail != null) {
            output.a(2, this.detail);
        }
        if (this.count != 0) {
            output.writeInt32(3, this.count);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        if (this.detail != null) {
            size += CodedOutputByteBufferNano.b(2, this.detail);
        }
        if (this.count != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.count);
        }
        return size;
    }

    public SessionInfo readFrom(CodedInput input) {
        while (true) {
            int tag = input.readTag();
            // Tag 10 is the field-1 string, 18 is the field-2 nested message and 24 is field 3 as
            // a varint. Tag 0 or a tag skipField cannot pass ends the parse.
            switch (tag) {
                default:
                    if (WireFormat.skipField(input, tag)) {
                        continue;
                    }
                case 0:
                    return this;
                case 10:
                    this.name = input.readString();
                    continue;
                case 18:
                    // Reusing the existing detail merges repeated field-2 occurrences into one
                    // UserProfile2 rather than replacing it.
                    if (this.detail == null) {
                        this.detail = new UserProfile2();
                    }
                    input.readMessage(this.detail);
                    continue;
                case 24:
                    this.count = input.readInt32();
                    continue;
            }
        }
    }

    public static SessionInfo parseFrom(byte[] data) {
        return NanoMessage.mergeFrom(new SessionInfo(), data);
    }
}
