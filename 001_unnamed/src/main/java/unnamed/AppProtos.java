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
public interface AppProtos {
    final class Attachment2 extends MessageNano {
        private static volatile Attachment2[] sEmpty;
        public int height;
        public String key;
        public String mimeType;
        public String url;

        public static Attachment2[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Attachment2[0];
                    }
                }
            }
            return sEmpty;
        }

        public Attachment2() {
            clear();
        }

        public Attachment2 clear() {
            height = 0;
            key = "";
            mimeType = "";
            url = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (height != 0) {
                output.writeInt32(1, height);
            }
            if (key != null && key.length() > 0) {
                output.writeString(2, key);
            }
            if (mimeType != null && mimeType.length() > 0) {
                output.writeString(3, mimeType);
            }
            if (url != null && url.length() > 0) {
                output.writeString(4, url);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (height != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, height);
            }
            if (key != null && key.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, key);
            }
            if (mimeType != null && mimeType.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, mimeType);
            }
            if (url != null && url.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(4, url);
            }
            return size;
        }

        @Override
        public Attachment2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        height = input.readInt32();
                        break;
                    case 18:
                        key = input.readString();
                        break;
                    case 26:
                        mimeType = input.readString();
                        break;
                    case 34:
                        url = input.readString();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Attachment2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Attachment2(), data);
        }
    }

    final class TimeRange2 extends MessageNano {
        private static volatile TimeRange2[] sEmpty;
        public int code;
        public long endTime;
        public long startTime;

        public static TimeRange2[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new TimeRange2[0];
                    }
                }
            }
            return sEmpty;
        }

        public TimeRange2() {
            clear();
        }

        public TimeRange2 clear() {
            code = 0;
            endTime = 0L;
            startTime = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (endTime != 0L) {
                output.writeInt64(2, endTime);
            }
            if (startTime != 0L) {
                output.writeInt64(3, startTime);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, code);
            }
            if (endTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, endTime);
            }
            if (startTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, startTime);
            }
            return size;
        }

        @Override
        public TimeRange2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        code = input.readInt32();
                        break;
                    case 16:
                        endTime = input.readInt64();
                        break;
                    case 24:
                        startTime = input.readInt64();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static TimeRange2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TimeRange2(), data);
        }
    }
}
