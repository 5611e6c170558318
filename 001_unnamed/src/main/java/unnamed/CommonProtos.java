package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

/**
 * Nano messages of this family, written from the fields their callers set and read. Field numbers follow the field names in alphabetical order; the signalling server replacement (stubs/servers) uses these same classes.
 */
public interface CommonProtos {
    final class AppDetails extends lq {
        private static volatile AppDetails[] sEmpty;

        public static AppDetails[] emptyArray() {
            if (sEmpty == null) {
                synchronized (lp.RW) {
                    if (sEmpty == null) {
                        sEmpty = new AppDetails[0];
                    }
                }
            }
            return sEmpty;
        }

        public AppDetails() {
            clear();
        }

        public AppDetails clear() {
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
        public AppDetails a(lk input) throws IOException {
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

        public static AppDetails parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return lq.a(new AppDetails(), data);
        }
    }

    final class DeviceRecord extends lq {
        private static volatile DeviceRecord[] sEmpty;

        public static DeviceRecord[] emptyArray() {
            if (sEmpty == null) {
                synchronized (lp.RW) {
                    if (sEmpty == null) {
                        sEmpty = new DeviceRecord[0];
                    }
                }
            }
            return sEmpty;
        }

        public DeviceRecord() {
            clear();
        }

        public DeviceRecord clear() {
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
        public DeviceRecord a(lk input) throws IOException {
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

        public static DeviceRecord parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return lq.a(new DeviceRecord(), data);
        }
    }

    final class ItemInfo extends lq {
        private static volatile ItemInfo[] sEmpty;

        public static ItemInfo[] emptyArray() {
            if (sEmpty == null) {
                synchronized (lp.RW) {
                    if (sEmpty == null) {
                        sEmpty = new ItemInfo[0];
                    }
                }
            }
            return sEmpty;
        }

        public ItemInfo() {
            clear();
        }

        public ItemInfo clear() {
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
        public ItemInfo a(lk input) throws IOException {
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

        public static ItemInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return lq.a(new ItemInfo(), data);
        }
    }

    final class Revision extends lq {
        private static volatile Revision[] sEmpty;

        public static Revision[] emptyArray() {
            if (sEmpty == null) {
                synchronized (lp.RW) {
                    if (sEmpty == null) {
                        sEmpty = new Revision[0];
                    }
                }
            }
            return sEmpty;
        }

        public Revision() {
            clear();
        }

        public Revision clear() {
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
        public Revision a(lk input) throws IOException {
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

        public static Revision parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return lq.a(new Revision(), data);
        }
    }
}
