package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Nano messages of this family, written from the fields their callers set and read (field numbers follow the field names in alphabetical order).
 */
public interface Protos {
    final class Envelope4 extends MessageNano {
        private static volatile Envelope4[] sEmpty;
        public int sequence;

        public static Envelope4[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Envelope4[0];
                    }
                }
            }
            return sEmpty;
        }

        public Envelope4() {
            clear();
        }

        public Envelope4 clear() {
            sequence = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (sequence != 0) {
                output.writeInt32(1, sequence);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (sequence != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, sequence);
            }
            return size;
        }

        @Override
        public Envelope4 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        sequence = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Envelope4 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Envelope4(), data);
        }
    }

    final class Header3 extends MessageNano {
        private static volatile Header3[] sEmpty;
        public String name;
        public String summary;

        public static Header3[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Header3[0];
                    }
                }
            }
            return sEmpty;
        }

        public Header3() {
            clear();
        }

        public Header3 clear() {
            name = "";
            summary = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (name != null && name.length() > 0) {
                output.writeString(1, name);
            }
            if (summary != null && summary.length() > 0) {
                output.writeString(2, summary);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (name != null && name.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, name);
            }
            if (summary != null && summary.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, summary);
            }
            return size;
        }

        @Override
        public Header3 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        name = input.readString();
                        break;
                    case 18:
                        summary = input.readString();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Header3 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Header3(), data);
        }
    }

    final class Option extends MessageNano {
        private static volatile Option[] sEmpty;
        public int kind;
        public String name;

        public static Option[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Option[0];
                    }
                }
            }
            return sEmpty;
        }

        public Option() {
            clear();
        }

        public Option clear() {
            kind = 0;
            name = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (kind != 0) {
                output.writeInt32(1, kind);
            }
            if (name != null && name.length() > 0) {
                output.writeString(2, name);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (kind != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, kind);
            }
            if (name != null && name.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, name);
            }
            return size;
        }

        @Override
        public Option mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        kind = input.readInt32();
                        break;
                    case 18:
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

        public static Option parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Option(), data);
        }
    }

    final class OptionList extends MessageNano {
        private static volatile OptionList[] sEmpty;
        public Option[] entries;

        public static OptionList[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new OptionList[0];
                    }
                }
            }
            return sEmpty;
        }

        public OptionList() {
            clear();
        }

        public OptionList clear() {
            entries = Option.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (entries != null) {
                for (Option element : entries) {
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
                for (Option element : entries) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public OptionList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        Option element = new Option();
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

        public static OptionList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OptionList(), data);
        }
    }
}
