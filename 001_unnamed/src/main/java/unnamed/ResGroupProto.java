package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

/**
 * Nano messages of this family, written from the fields their callers set and read. Field numbers follow the field names in alphabetical order; the signalling server replacement (stubs/servers) uses these same classes.
 */
public interface ResGroupProto {
    final class MsgItemProto extends lq {
        private static volatile MsgItemProto[] sEmpty;

        public static MsgItemProto[] emptyArray() {
            if (sEmpty == null) {
                synchronized (lp.RW) {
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
        public MsgItemProto a(lk input) throws IOException {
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

        public static MsgItemProto parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return lq.a(new MsgItemProto(), data);
        }
    }

    final class MsgListProto extends lq {
        private static volatile MsgListProto[] sEmpty;
        public MsgItemProto[] parts;

        public static MsgListProto[] emptyArray() {
            if (sEmpty == null) {
                synchronized (lp.RW) {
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
            RX = -1;
            return this;
        }

        @Override
        public void a(CodedOutputByteBufferNano output) throws IOException {
            if (parts != null) {
                for (MsgItemProto element : parts) {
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
        public MsgListProto a(lk input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        MsgItemProto element = new MsgItemProto();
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
            return lq.a(new MsgListProto(), data);
        }
    }
}
