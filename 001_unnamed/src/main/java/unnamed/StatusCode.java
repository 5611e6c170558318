/*
 * Holds one string code as field 1 and converts it to and from protocol buffer wire form.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class StatusCode extends NanoMessage {

    public String code;


    @Override
    public NanoMessage mergeFrom(CodedInput cin) {
        return this.readFrom(cin);
    }

    public StatusCode() {
        clear();
    }

    public StatusCode clear() {
        code = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An empty code is not written, and a reader gets the empty string back for the absent
        // field. code must be non-null because equals is called on it.
        if (!this.code.equals("")) {
            output.writeString(1, this.code);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.code.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.code);
        }
        return size;
    }

    public StatusCode readFrom(CodedInput input) {
        while (true) {
            int tag = input.readTag();
            // Tag 10 is field 1 length-delimited. Tag 0 returns the message; other tags are
            // skipped unless skipField returns false, which also returns it.
            switch (tag) {
                default:
                    if (WireFormat.skipField(input, tag)) {
                        continue;
                    }
                case 0:
                    return this;
                case 10:
                    this.code = input.readString();
                    continue;
            }
        }
    }

    public static StatusCode parseFrom(byte[] data) {
        return NanoMessage.mergeFrom(new StatusCode(), data);
    }
}
