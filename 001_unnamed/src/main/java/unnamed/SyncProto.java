package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

/**
 * Nano messages of this family, written from the fields their callers set and read. Field numbers follow the field names in alphabetical order; the signalling server replacement (stubs/servers) uses these same classes.
 */
public interface SyncProto {
    final class AppStatus extends lq {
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
                synchronized (lp.RW) {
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
            RX = -1;
            return this;
        }

        @Override
        public void a(CodedOutputByteBufferNano output) throws IOException {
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
            super.a(output);
        }

        @Override
        protected int iQ() {
            int size = super.iQ();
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
        public AppStatus a(lk input) throws IOException {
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
            return lq.a(new AppStatus(), data);
        }
    }

    final class EntryList extends lq {
        private static volatile EntryList[] sEmpty;
        public AppStatus[] entries;

        public static EntryList[] emptyArray() {
            if (sEmpty == null) {
                synchronized (lp.RW) {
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
            RX = -1;
            return this;
        }

        @Override
        public void a(CodedOutputByteBufferNano output) throws IOException {
            if (entries != null) {
                for (AppStatus element : entries) {
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.a(output);
        }

        @Override
        protected int iQ() {
            int size = super.iQ();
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
        public EntryList a(lk input) throws IOException {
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
            return lq.a(new EntryList(), data);
        }
    }

    final class PackedEntryList extends lq {
        private static volatile PackedEntryList[] sEmpty;
        public byte[][] packedEntries;

        public static PackedEntryList[] emptyArray() {
            if (sEmpty == null) {
                synchronized (lp.RW) {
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
            RX = -1;
            return this;
        }

        @Override
        public void a(CodedOutputByteBufferNano output) throws IOException {
            if (packedEntries != null) {
                for (byte[] element : packedEntries) {
                    if (element != null) {
                        output.writeBytes(1, element);
                    }
                }
            }
            super.a(output);
        }

        @Override
        protected int iQ() {
            int size = super.iQ();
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
        public PackedEntryList a(lk input) throws IOException {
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
            return lq.a(new PackedEntryList(), data);
        }
    }
}
