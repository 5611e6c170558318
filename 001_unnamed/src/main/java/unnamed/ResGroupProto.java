package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Nano messages of this family, written from the fields their callers set and read. Field numbers follow the field names in alphabetical order; the signalling server replacement (stubs/servers) uses these same classes.
 */
public interface ResGroupProto {
    // Not final: ResGroupInfo is the entry the lists hold.
    class MsgItemProto extends MessageNano {
        private static volatile MsgItemProto[] sEmpty;
        public TvGroupProto.GroupInfo details;
        public String displayName;
        public long groupId;
        public int kind;
        public CsCmdProto.ItemInfo[] members;
        public int sequence;
        public String source;
        public int status;
        public int type;

        public static MsgItemProto[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new MsgItemProto[0];
                    }
                }
            }
            return sEmpty;
        }

        public MsgItemProto() {
            clear();
        }

        public MsgItemProto clear() {
            details = null;
            displayName = "";
            groupId = 0L;
            kind = 0;
            members = CsCmdProto.ItemInfo.emptyArray();
            sequence = 0;
            source = "";
            status = 0;
            type = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (details != null) {
                output.writeMessage(1, details);
            }
            if (displayName != null && displayName.length() > 0) {
                output.writeString(2, displayName);
            }
            if (groupId != 0L) {
                output.writeInt64(3, groupId);
            }
            if (kind != 0) {
                output.writeInt32(4, kind);
            }
            if (members != null) {
                for (CsCmdProto.ItemInfo element : members) {
                    if (element != null) {
                        output.writeMessage(5, element);
                    }
                }
            }
            if (sequence != 0) {
                output.writeInt32(6, sequence);
            }
            if (source != null && source.length() > 0) {
                output.writeString(7, source);
            }
            if (status != 0) {
                output.writeInt32(8, status);
            }
            if (type != 0) {
                output.writeInt32(9, type);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (details != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, details);
            }
            if (displayName != null && displayName.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, displayName);
            }
            if (groupId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, groupId);
            }
            if (kind != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, kind);
            }
            if (members != null) {
                for (CsCmdProto.ItemInfo element : members) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                    }
                }
            }
            if (sequence != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, sequence);
            }
            if (source != null && source.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(7, source);
            }
            if (status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, status);
            }
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, type);
            }
            return size;
        }

        @Override
        public MsgItemProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (details == null) {
                            details = new TvGroupProto.GroupInfo();
                        }
                        input.readMessage(details);
                        break;
                    case 18:
                        displayName = input.readString();
                        break;
                    case 24:
                        groupId = input.readInt64();
                        break;
                    case 32:
                        kind = input.readInt32();
                        break;
                    case 42: {
                        CsCmdProto.ItemInfo element = new CsCmdProto.ItemInfo();
                        input.readMessage(element);
                        members = NanoArrays.append(members, element);
                        break;
                    }
                    case 48:
                        sequence = input.readInt32();
                        break;
                    case 58:
                        source = input.readString();
                        break;
                    case 64:
                        status = input.readInt32();
                        break;
                    case 72:
                        type = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static MsgItemProto parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MsgItemProto(), data);
        }
    }

    final class MsgListProto extends MessageNano {
        private static volatile MsgListProto[] sEmpty;
        public MsgItemProto[] parts;

        public static MsgListProto[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new MsgListProto[0];
                    }
                }
            }
            return sEmpty;
        }

        public MsgListProto() {
            clear();
        }

        public MsgListProto clear() {
            parts = MsgItemProto.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (parts != null) {
                for (MsgItemProto element : parts) {
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (parts != null) {
                for (MsgItemProto element : parts) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public MsgListProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        MsgItemProto element = new ResGroupInfo();
                        input.readMessage(element);
                        parts = NanoArrays.append(parts, element);
                        break;
                    }
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static MsgListProto parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MsgListProto(), data);
        }
    }
}
