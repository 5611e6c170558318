package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

/**
 * Nano messages of this family, written from the fields their callers set and read. Field numbers follow the field names in alphabetical order; the signalling server replacement (stubs/servers) uses these same classes.
 */
public interface GroupProto {
    final class GroupRec extends lq {
        private static volatile GroupRec[] sEmpty;
        public String name;

        public static GroupRec[] emptyArray() {
            if (sEmpty == null) {
                synchronized (lp.RW) {
                    if (sEmpty == null) {
                        sEmpty = new GroupRec[0];
                    }
                }
            }
            return sEmpty;
        }

        public GroupRec() {
            clear();
        }

        public GroupRec clear() {
            name = "";
            RX = -1;
            return this;
        }

        @Override
        public void a(CodedOutputByteBufferNano output) throws IOException {
            if (name != null && name.length() > 0) {
                output.writeString(1, name);
            }
            super.a(output);
        }

        @Override
        protected int iQ() {
            int size = super.iQ();
            if (name != null && name.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, name);
            }
            return size;
        }

        @Override
        public GroupRec a(lk input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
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

        public static GroupRec parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return lq.a(new GroupRec(), data);
        }
    }
}
