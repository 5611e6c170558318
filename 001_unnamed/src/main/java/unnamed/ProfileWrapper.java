/*
 * Wraps one optional nested Info message as field 1 and converts it to and from protocol buffer
 * wire form.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class ProfileWrapper extends NanoMessage {

    public Info info;


    @Override
    public NanoMessage mergeFrom(CodedInput cin) {
        return this.readFrom(cin);
    }

    public ProfileWrapper() {
        clear();
    }

    public ProfileWrapper clear() {
        info = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A null info means absent and writes nothing; computeSerializedSize tests the same
        // condition, so the two stay in step.
        if (this.info != null) {
            output.a(1, this.info);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.info != null) {
            size += CodedOutputByteBufferNano.b(1, this.info);
        }
        return size;
    }

    public ProfileWrapper readFrom(CodedInput input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                default:
                    if (WireFormat.skipField(input, tag)) {
                        continue;
                    }
                // Tag 0 marks the end of input. A tag that skipField cannot pass over also ends
                // the parse by falling into this case.
                case 0:
                    return this;
                case 10:
                    // The existing Info is reused, so two field-1 occurrences in the input merge
                    // into one object instead of the second replacing the first.
                    if (this.info == null) {
                        this.info = new Info();
                    }
                    input.readMessage(this.info);
                    continue;
            }
        }
    }

    public static ProfileWrapper parseFrom(byte[] data) {
        return NanoMessage.mergeFrom(new ProfileWrapper(), data);
    }
}
