package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

/**
 * Nano messages of this family, written from the fields their callers set and read. Field numbers follow the field names in alphabetical order; the signalling server replacement (stubs/servers) uses these same classes.
 */
public interface CallProto {
    final class CallParticipant extends lq {
        private static volatile CallParticipant[] sEmpty;
        public int data;

        public static CallParticipant[] emptyArray() {
            if (sEmpty == null) {
                synchronized (lp.RW) {
                    if (sEmpty == null) {
                        sEmpty = new CallParticipant[0];
                    }
                }
            }
            return sEmpty;
        }

        public CallParticipant() {
            clear();
        }

        public CallParticipant clear() {
            data = 0;
            RX = -1;
            return this;
        }

        @Override
        public void a(CodedOutputByteBufferNano output) throws IOException {
            if (data != 0) {
                output.writeInt32(1, data);
            }
            super.a(output);
        }

        @Override
        protected int iQ() {
            int size = super.iQ();
            if (data != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, data);
            }
            return size;
        }

        @Override
        public CallParticipant a(lk input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        data = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static CallParticipant parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return lq.a(new CallParticipant(), data);
        }
    }
}
