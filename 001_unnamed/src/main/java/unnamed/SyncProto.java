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
public interface SyncProto {
    final class AppStatus extends MessageNano {
        private static volatile AppStatus[] sEmpty;
        public String appName;
        public String appVersion;
        public String detail;
        public int level;
        public int status;
        public int time;
        public long timestamp;

        public static AppStatus[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new AppStatus[0];
                    }
                }
            }
            return sEmpty;
        }

        public AppStatus() {
            clear();
        }

        public AppStatus clear() {
            appName = "";
            appVersion = "";
            detail = "";
            level = 0;
            status = 0;
            time = 0;
            timestamp = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (appName != null && appName.length() > 0) {
                output.writeString(1, appName);
            }
            if (appVersion != null && appVersion.length() > 0) {
                output.writeString(2, appVersion);
            }
            if (detail != null && detail.length() > 0) {
                output.writeString(3, detail);
            }
            if (level != 0) {
                output.writeInt32(4, level);
            }
            if (status != 0) {
                output.writeInt32(5, status);
            }
            if (time != 0) {
                output.writeInt32(6, time);
            }
            if (timestamp != 0L) {
                output.writeInt64(7, timestamp);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (appName != null && appName.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, appName);
            }
            if (appVersion != null && appVersion.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, appVersion);
            }
            if (detail != null && detail.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, detail);
            }
            if (level != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, level);
            }
            if (status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, status);
            }
            if (time != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, time);
            }
            if (timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, timestamp);
            }
            return size;
        }

        @Override
        public AppStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        appName = input.readString();
                        break;
                    case 18:
                        appVersion = input.readString();
                        break;
                    case 26:
                        detail = input.readString();
                        break;
                    case 32:
                        level = input.readInt32();
                        break;
                    case 40:
                        status = input.readInt32();
                        break;
                    case 48:
                        time = input.readInt32();
                        break;
                    case 56:
                        timestamp = input.readInt64();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static AppStatus parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppStatus(), data);
        }
    }

    final class EntryList extends MessageNano {
        private static volatile EntryList[] sEmpty;
        public AppStatus[] entries;

        public static EntryList[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new EntryList[0];
                    }
                }
            }
            return sEmpty;
        }

        public EntryList() {
            clear();
        }

        public EntryList clear() {
            entries = AppStatus.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (entries != null) {
                for (AppStatus element : entries) {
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
            if (entries != null) {
                for (AppStatus element : entries) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public EntryList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        AppStatus element = new AppStatus();
                        input.readMessage(element);
                        entries = NanoArrays.append(entries, element);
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

        public static EntryList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EntryList(), data);
        }
    }

    final class PackedEntryList extends MessageNano {
        private static volatile PackedEntryList[] sEmpty;
        public byte[][] packedEntries;

        public static PackedEntryList[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new PackedEntryList[0];
                    }
                }
            }
            return sEmpty;
        }

        public PackedEntryList() {
            clear();
        }

        public PackedEntryList clear() {
            packedEntries = new byte[0][];
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (packedEntries != null) {
                for (byte[] element : packedEntries) {
                    if (element != null) {
                        output.writeBytes(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (packedEntries != null) {
                for (byte[] element : packedEntries) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeBytesSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public PackedEntryList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        packedEntries = NanoArrays.append(packedEntries, input.readBytes());
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static PackedEntryList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PackedEntryList(), data);
        }
    }
}
