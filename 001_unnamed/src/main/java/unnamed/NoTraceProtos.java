package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Nano messages of this family, written from the fields their callers set and read (field numbers follow the field names in alphabetical order).
 */
public interface NoTraceProtos {
    final class NoTraceContact extends MessageNano {
        private static volatile NoTraceContact[] sEmpty;
        public boolean flag;
        public String key;
        public String name;

        public static NoTraceContact[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new NoTraceContact[0];
                    }
                }
            }
            return sEmpty;
        }

        public NoTraceContact() {
            clear();
        }

        public NoTraceContact clear() {
            flag = false;
            key = "";
            name = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (flag) {
                output.writeBool(1, flag);
            }
            if (key != null && key.length() > 0) {
                output.writeString(2, key);
            }
            if (name != null && name.length() > 0) {
                output.writeString(3, name);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (flag) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, flag);
            }
            if (key != null && key.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, key);
            }
            if (name != null && name.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, name);
            }
            return size;
        }

        @Override
        public NoTraceContact mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        flag = input.readBool();
                        break;
                    case 18:
                        key = input.readString();
                        break;
                    case 26:
                        name = input.readString();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static NoTraceContact parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NoTraceContact(), data);
        }
    }

    final class NoTraceGroup extends MessageNano {
        private static volatile NoTraceGroup[] sEmpty;
        public NoTraceContact[] attributes;
        public String callId;
        public String receiver;
        public String sender;
        public int seq;

        public static NoTraceGroup[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new NoTraceGroup[0];
                    }
                }
            }
            return sEmpty;
        }

        public NoTraceGroup() {
            clear();
        }

        public NoTraceGroup clear() {
            attributes = NoTraceContact.emptyArray();
            callId = "";
            receiver = "";
            sender = "";
            seq = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (attributes != null) {
                for (NoTraceContact element : attributes) {
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (callId != null && callId.length() > 0) {
                output.writeString(2, callId);
            }
            if (receiver != null && receiver.length() > 0) {
                output.writeString(3, receiver);
            }
            if (sender != null && sender.length() > 0) {
                output.writeString(4, sender);
            }
            if (seq != 0) {
                output.writeInt32(5, seq);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (attributes != null) {
                for (NoTraceContact element : attributes) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (callId != null && callId.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, callId);
            }
            if (receiver != null && receiver.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, receiver);
            }
            if (sender != null && sender.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(4, sender);
            }
            if (seq != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, seq);
            }
            return size;
        }

        @Override
        public NoTraceGroup mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        NoTraceContact element = new NoTraceContact();
                        input.readMessage(element);
                        attributes = NanoArrays.append(attributes, element);
                        break;
                    }
                    case 18:
                        callId = input.readString();
                        break;
                    case 26:
                        receiver = input.readString();
                        break;
                    case 34:
                        sender = input.readString();
                        break;
                    case 40:
                        seq = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static NoTraceGroup parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NoTraceGroup(), data);
        }
    }

    final class NoTraceStore extends MessageNano {
        private static volatile NoTraceStore[] sEmpty;
        public NoTraceGroup[] items;

        public static NoTraceStore[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new NoTraceStore[0];
                    }
                }
            }
            return sEmpty;
        }

        public NoTraceStore() {
            clear();
        }

        public NoTraceStore clear() {
            items = NoTraceGroup.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (items != null) {
                for (NoTraceGroup element : items) {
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
            if (items != null) {
                for (NoTraceGroup element : items) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public NoTraceStore mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        NoTraceGroup element = new NoTraceGroup();
                        input.readMessage(element);
                        items = NanoArrays.append(items, element);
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

        public static NoTraceStore parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NoTraceStore(), data);
        }
    }
}
