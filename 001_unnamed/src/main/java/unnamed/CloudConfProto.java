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
public interface CloudConfProto {
    final class Info extends MessageNano {
        private static volatile Info[] sEmpty;
        public String detail;
        public String label;
        public String note;

        public static Info[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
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
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (detail != null && detail.length() > 0) {
                output.writeString(1, detail);
            }
            if (label != null && label.length() > 0) {
                output.writeString(2, label);
            }
            if (note != null && note.length() > 0) {
                output.writeString(3, note);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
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
        public Info mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            return MessageNano.mergeFrom(new Info(), data);
        }
    }
}
