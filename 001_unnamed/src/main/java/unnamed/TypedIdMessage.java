/*
 * Encodes a uint32, an int32 and two strings as protobuf fields 1 to 4, omitting each value that
 * equals its reset default. computeSerializedSize applies the same tests as writeTo in the same
 * order, ending with an early return for label. mergeFields reads the fields back by tag.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class TypedIdMessage extends NanoMessage {
    public String id;
    public String label;
    /**
     * seq goes out as uint32, so seq = -1 costs 1 tag byte plus 5. type = -1 goes out as int32 and
     * costs 1 plus 10.
     */
    public int seq;
    public int type;

    @Override
    public NanoMessage mergeFrom(CodedInput input) {
        return mergeFields(input);
    }

    public TypedIdMessage() {
        reset();
    }

    public TypedIdMessage reset() {
        this.seq = 0;
        this.type = 0;
        this.id = "";
        this.label = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.seq != 0) {
            output.writeUInt32(1, this.seq);
        }
        if (this.type != 0) {
            output.writeInt32(2, this.type);
        }
        // id and label must be non-null before writing or sizing, because equals is called on
        // them.
        if (!this.id.equals("")) {
            output.writeString(3, this.id);
        }
        if (!this.label.equals("")) {
            output.writeString(4, this.label);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.seq != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.seq);
        }
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.type);
        }
        if (!this.id.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.id);
        }
        if (this.label.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(4, this.label);
    }

    public TypedIdMessage mergeFields(CodedInput input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // default sits first, but Java still tries every case label before taking it.
                // Unknown tags are skipped, and a false skipField result ends parsing.
                default:
                    if (WireFormat.skipField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
                // 8 and 16 are varint fields 1 and 2; 26 and 34 are length-delimited fields 3 and
                // 4.
                case 8:
                    this.seq = input.readUInt32();
                    break;
                case 16:
                    this.type = input.readInt32();
                    break;
                case 26:
                    this.id = input.readString();
                    break;
                case 34:
                    this.label = input.readString();
                    break;
            }
        }
    }
}
