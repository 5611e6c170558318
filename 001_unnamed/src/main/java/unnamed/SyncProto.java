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
            RX = -1;
            return this;
        }

        @Override
        public void a(CodedOutputByteBufferNano output) throws IOException {
            super.a(output);
        }

        @Override
        protected int iQ() {
            int size = super.iQ();
            return size;
        }

        @Override
        public AppStatus a(lk input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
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
