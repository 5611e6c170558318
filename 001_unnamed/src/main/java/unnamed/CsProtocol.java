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
public interface CsProtocol {
    final class Catalog extends MessageNano {
        private static volatile Catalog[] sEmpty;
        public ItemInfo2[] items;

        public static Catalog[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Catalog[0];
                    }
                }
            }
            return sEmpty;
        }

        public Catalog() {
            clear();
        }

        public Catalog clear() {
            items = ItemInfo2.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (items != null) {
                for (ItemInfo2 element : items) {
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
            if (items != null) {
                for (ItemInfo2 element : items) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public Catalog mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        ItemInfo2 element = new ItemInfo2();
                        input.readMessage(element);
                        items = NanoArrays.append(items, element);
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

        public static Catalog parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Catalog(), data);
        }
    }

    final class Chunk2 extends MessageNano {
        private static volatile Chunk2[] sEmpty;
        public int kind;
        public int level;
        public String name;

        public static Chunk2[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Chunk2[0];
                    }
                }
            }
            return sEmpty;
        }

        public Chunk2() {
            clear();
        }

        public Chunk2 clear() {
            kind = 0;
            level = 0;
            name = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (kind != 0) {
                output.writeInt32(1, kind);
            }
            if (level != 0) {
                output.writeInt32(2, level);
            }
            if (name != null && name.length() > 0) {
                output.writeString(3, name);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (kind != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, kind);
            }
            if (level != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, level);
            }
            if (name != null && name.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, name);
            }
            return size;
        }

        @Override
        public Chunk2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        kind = input.readInt32();
                        break;
                    case 16:
                        level = input.readInt32();
                        break;
                    case 26:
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

        public static Chunk2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Chunk2(), data);
        }
    }

    final class IdList2 extends MessageNano {
        private static volatile IdList2[] sEmpty;
        public int type;
        public long[] values;

        public static IdList2[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new IdList2[0];
                    }
                }
            }
            return sEmpty;
        }

        public IdList2() {
            clear();
        }

        public IdList2 clear() {
            type = 0;
            values = new long[0];
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (type != 0) {
                output.writeInt32(1, type);
            }
            if (values != null) {
                for (long element : values) {
                    output.writeInt64(2, element);
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, type);
            }
            if (values != null) {
                for (long element : values) {
                    size += CodedOutputByteBufferNano.computeInt64Size(2, element);
                }
            }
            return size;
        }

        @Override
        public IdList2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        type = input.readInt32();
                        break;
                    case 16:
                        values = NanoArrays.append(values, input.readInt64());
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static IdList2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new IdList2(), data);
        }
    }

    final class ItemInfo2 extends MessageNano {
        private static volatile ItemInfo2[] sEmpty;
        public int kind;
        public String title;

        public static ItemInfo2[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new ItemInfo2[0];
                    }
                }
            }
            return sEmpty;
        }

        public ItemInfo2() {
            clear();
        }

        public ItemInfo2 clear() {
            kind = 0;
            title = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (kind != 0) {
                output.writeInt32(1, kind);
            }
            if (title != null && title.length() > 0) {
                output.writeString(2, title);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (kind != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, kind);
            }
            if (title != null && title.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, title);
            }
            return size;
        }

        @Override
        public ItemInfo2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        kind = input.readInt32();
                        break;
                    case 18:
                        title = input.readString();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static ItemInfo2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ItemInfo2(), data);
        }
    }

    final class ItemSet extends MessageNano {
        private static volatile ItemSet[] sEmpty;
        public Chunk2[] entries;

        public static ItemSet[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new ItemSet[0];
                    }
                }
            }
            return sEmpty;
        }

        public ItemSet() {
            clear();
        }

        public ItemSet clear() {
            entries = Chunk2.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (entries != null) {
                for (Chunk2 element : entries) {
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
                for (Chunk2 element : entries) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public ItemSet mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        Chunk2 element = new Chunk2();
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

        public static ItemSet parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ItemSet(), data);
        }
    }

    final class LabelInfo extends MessageNano {
        private static volatile LabelInfo[] sEmpty;
        public String label;
        public int type;

        public static LabelInfo[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new LabelInfo[0];
                    }
                }
            }
            return sEmpty;
        }

        public LabelInfo() {
            clear();
        }

        public LabelInfo clear() {
            label = "";
            type = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (label != null && label.length() > 0) {
                output.writeString(1, label);
            }
            if (type != 0) {
                output.writeInt32(2, type);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (label != null && label.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, label);
            }
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, type);
            }
            return size;
        }

        @Override
        public LabelInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        label = input.readString();
                        break;
                    case 16:
                        type = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static LabelInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LabelInfo(), data);
        }
    }
}
