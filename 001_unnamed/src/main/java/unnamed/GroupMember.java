package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.UnsupportedEncodingException;

/**
 * A member of a TV (play) group as SmsMessageProto.parts carries it: the member's uuid, number and
 * display name, the member state (1 joined) and the time of the last change, as fields 1 to 5.
 */
public final class GroupMember extends NanoMessage {
    private static volatile GroupMember[] emptyArray;
    public int uuid;
    public String number = "";
    public String displayName = "";
    public int state;
    public long timestamp;

    public static GroupMember[] emptyArray() {
        if (emptyArray == null) {
            synchronized (ProtoLocks.INIT_LOCK) {
                if (emptyArray == null) {
                    emptyArray = new GroupMember[0];
                }
            }
        }
        return emptyArray;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano out) throws CodedOutputByteBufferNano.OutOfSpaceException,
            UnsupportedEncodingException {
        if (uuid != 0) {
            out.a(1, uuid);
        }
        if (!number.equals("")) {
            out.writeString(2, number);
        }
        if (!displayName.equals("")) {
            out.writeString(3, displayName);
        }
        if (state != 0) {
            out.a(4, state);
        }
        if (timestamp != 0L) {
            out.b(5, timestamp);
        }
        super.writeTo(out);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (uuid != 0) {
            size += CodedOutputByteBufferNano.c(1, uuid);
        }
        if (!number.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, number);
        }
        if (!displayName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, displayName);
        }
        if (state != 0) {
            size += CodedOutputByteBufferNano.c(4, state);
        }
        if (timestamp != 0L) {
            size += CodedOutputByteBufferNano.d(5, timestamp);
        }
        return size;
    }

    @Override
    public GroupMember mergeFrom(CodedInput in) {
        while (true) {
            int tag = in.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    uuid = in.readInt32();
                    break;
                case 18:
                    number = in.readString();
                    break;
                case 26:
                    displayName = in.readString();
                    break;
                case 32:
                    state = in.readInt32();
                    break;
                case 40:
                    timestamp = in.readInt64();
                    break;
                default:
                    if (!ProtoUtil.skipField(in, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
