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
public interface TalkProto {
    final class CodedPayload extends MessageNano {
        private static volatile CodedPayload[] sEmpty;
        public int code;

        public static CodedPayload[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new CodedPayload[0];
                    }
                }
            }
            return sEmpty;
        }

        public CodedPayload() {
            clear();
        }

        public CodedPayload clear() {
            code = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (code != 0) {
                output.writeInt32(1, code);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, code);
            }
            return size;
        }

        @Override
        public CodedPayload mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        code = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static CodedPayload parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CodedPayload(), data);
        }
    }

    final class Envelope7 extends MessageNano {
        private static volatile Envelope7[] sEmpty;
        public PayloadInfo payload;

        public static Envelope7[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Envelope7[0];
                    }
                }
            }
            return sEmpty;
        }

        public Envelope7() {
            clear();
        }

        public Envelope7 clear() {
            payload = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (payload != null) {
                output.writeMessage(1, payload);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (payload != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, payload);
            }
            return size;
        }

        @Override
        public Envelope7 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (payload == null) {
                            payload = new PayloadInfo();
                        }
                        input.readMessage(payload);
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Envelope7 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Envelope7(), data);
        }
    }

    final class KindPayload extends MessageNano {
        private static volatile KindPayload[] sEmpty;
        public int kind;

        public static KindPayload[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new KindPayload[0];
                    }
                }
            }
            return sEmpty;
        }

        public KindPayload() {
            clear();
        }

        public KindPayload clear() {
            kind = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (kind != 0) {
                output.writeInt32(1, kind);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (kind != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, kind);
            }
            return size;
        }

        @Override
        public KindPayload mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        kind = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static KindPayload parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KindPayload(), data);
        }
    }

    final class PayloadInfo extends MessageNano {
        private static volatile PayloadInfo[] sEmpty;
        public int title;

        public static PayloadInfo[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new PayloadInfo[0];
                    }
                }
            }
            return sEmpty;
        }

        public PayloadInfo() {
            clear();
        }

        public PayloadInfo clear() {
            title = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (title != 0) {
                output.writeInt32(1, title);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (title != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, title);
            }
            return size;
        }

        @Override
        public PayloadInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        title = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static PayloadInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PayloadInfo(), data);
        }
    }

    final class RawPayload extends MessageNano {
        private static volatile RawPayload[] sEmpty;
        public byte[] data;

        public static RawPayload[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new RawPayload[0];
                    }
                }
            }
            return sEmpty;
        }

        public RawPayload() {
            clear();
        }

        public RawPayload clear() {
            data = WireFormat.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (data != null && data.length > 0) {
                output.writeBytes(1, data);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (data != null && data.length > 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(1, data);
            }
            return size;
        }

        @Override
        public RawPayload mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        data = input.readBytes();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static RawPayload parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RawPayload(), data);
        }
    }

    final class TimedPayload extends MessageNano {
        private static volatile TimedPayload[] sEmpty;
        public long timestamp;
        public int type;

        public static TimedPayload[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new TimedPayload[0];
                    }
                }
            }
            return sEmpty;
        }

        public TimedPayload() {
            clear();
        }

        public TimedPayload clear() {
            timestamp = 0L;
            type = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (timestamp != 0L) {
                output.writeInt64(1, timestamp);
            }
            if (type != 0) {
                output.writeInt32(2, type);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, timestamp);
            }
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, type);
            }
            return size;
        }

        @Override
        public TimedPayload mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        timestamp = input.readInt64();
                        break;
                    case 16:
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

        public static TimedPayload parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TimedPayload(), data);
        }
    }
}
