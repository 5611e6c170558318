/*
 * Holds an offset and a block of bytes as a protobuf nano message, with field 1 as a varint and
 * field 2 as length-delimited. Unlike the byte field, offset is always put on the wire, so even a
 * reset chunk produces a non-empty encoding.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;
import java.util.Arrays;

public final class PayloadChunk extends NanoMessage {
    public int offset;
    public byte[] buffer;

    public PayloadChunk() {
        reset();
    }

    public PayloadChunk reset() {
        offset = 0;
        buffer = ProtoUtil.EMPTY_BYTES;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano out) throws IOException {
        // Field 1 is written even when it is zero
        out.writeUInt32(1, offset);
        // Content comparison: any array with the same bytes as ProtoUtil.EMPTY_BYTES is left out.
        if (!Arrays.equals(buffer, ProtoUtil.EMPTY_BYTES)) {
            out.writeBytes(2, buffer);
        }
        super.writeTo(out);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Counted unconditionally to match writeTo; a zero offset still costs one tag byte and one
        // value byte.
        size += CodedOutputByteBufferNano.computeUInt32Size(1, offset);
        if (!Arrays.equals(buffer, ProtoUtil.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(2, buffer);
        }
        return size;
    }

    @Override
    public PayloadChunk mergeFrom(CodedInput in) {
        while (true) {
            int tag = in.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                // 8 is field 1 varint and 18 is field 2 length-delimited; a later occurrence of
                // either replaces the earlier value.
                case 8: {
                    offset = in.readUInt32();
                    break;
                }
                case 18: {
                    buffer = in.readBytes();
                    break;
                }
                default: {
                    if (!ProtoUtil.skipField(in, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
