package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

/**
 * Nano messages of this family, written from the fields their callers set and read. Field numbers follow the field names in alphabetical order; the signalling server replacement (stubs/servers) uses these same classes.
 */
public interface CloudConfProto {
    final class Info extends lq {
        private static volatile Info[] sEmpty;
        public String detail;
        public String label;
        public String note;

        public static Info[] emptyArray() {
            if (sEmpty == null) {
                synchronized (lp.RW) {
                    if (sEmpty == null) {
                        sEmpty = new Info[0];
                    }
                }
            }
            return sEmpty;
        }

        public Info() {
            clear();
        }

        public Info clear() {
            detail = "";
            label = "";
            note = "";
            RX = -1;
            return this;
        }

        @Override
        public void a(CodedOutputByteBufferNano output) throws IOException {
            if (detail != null && detail.length() > 0) {
                output.writeString(1, detail);
            }
            if (label != null && label.length() > 0) {
                output.writeString(2, label);
            }
            if (note != null && note.length() > 0) {
                output.writeString(3, note);
            }
            super.a(output);
        }

        @Override
        protected int iQ() {
            int size = super.iQ();
            if (detail != null && detail.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, detail);
            }
            if (label != null && label.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, label);
            }
            if (note != null && note.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, note);
            }
            return size;
        }

        @Override
        public Info a(lk input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        detail = input.readString();
                        break;
                    case 18:
                        label = input.readString();
                        break;
                    case 26:
                        note = input.readString();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Info parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return lq.a(new Info(), data);
        }
    }
}
