/*
 * Carries one int32 status as field 1 of a protobuf nano message, dropped from the wire when zero.
 * The field matches StatusAck and StatusReq exactly, so the three share one encoding.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class StatusRsp extends NanoMessage {
    public int status;

    public StatusRsp() {
        reset();
    }

    public StatusRsp reset() {
        status = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano out) throws IOException {
        // Skipping zero keeps writeTo in step with computeSerializedSize, which applies the same
        // check.
        if (status != 0) {
            out.writeInt32(1, status);
        }
        super.writeTo(out);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, status);
        }
        return size;
    }

    @Override
    public StatusRsp mergeFrom(CodedInput in) {
        while (true) {
            int tag = in.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                // Tag 8 is field 1 with the varint wire type; unknown tags are skipped or end
                // parsing.
                case 8: {
                    status = in.readInt32();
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

    /**
     * Parses into a fresh instance, so a missing field reads as 0.
     */
    public static StatusRsp parseFrom(byte[] data) {
        return ProtoMessage.<StatusRsp>mergeFrom(new StatusRsp(), data);
    }
}
