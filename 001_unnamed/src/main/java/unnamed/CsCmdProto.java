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
public interface CsCmdProto {
    final class AppDetails extends MessageNano {
        private static volatile AppDetails[] sEmpty;
        public int kind;
        public int width;

        public static AppDetails[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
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
            kind = 0;
            width = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (kind != 0) {
                output.writeInt32(1, kind);
            }
            if (width != 0) {
                output.writeInt32(2, width);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (kind != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, kind);
            }
            if (width != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, width);
            }
            return size;
        }

        @Override
        public AppDetails mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        kind = input.readInt32();
                        break;
                    case 16:
                        width = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static AppDetails parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppDetails(), data);
        }
    }

    final class CacheEntry extends MessageNano {
        private static volatile CacheEntry[] sEmpty;

        public static CacheEntry[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new CacheEntry[0];
                    }
                }
            }
            return sEmpty;
        }

        public CacheEntry() {
            clear();
        }

        public CacheEntry clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        @Override
        public CacheEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static CacheEntry parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CacheEntry(), data);
        }
    }

    final class CacheKey extends MessageNano {
        private static volatile CacheKey[] sEmpty;
        public int count;
        public long timestamp;

        public static CacheKey[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new CacheKey[0];
                    }
                }
            }
            return sEmpty;
        }

        public CacheKey() {
            clear();
        }

        public CacheKey clear() {
            count = 0;
            timestamp = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (count != 0) {
                output.writeInt32(1, count);
            }
            if (timestamp != 0L) {
                output.writeInt64(2, timestamp);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (count != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, count);
            }
            if (timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, timestamp);
            }
            return size;
        }

        @Override
        public CacheKey mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        count = input.readInt32();
                        break;
                    case 16:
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

        public static CacheKey parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CacheKey(), data);
        }
    }

    final class CacheReply extends MessageNano {
        private static volatile CacheReply[] sEmpty;

        public static CacheReply[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new CacheReply[0];
                    }
                }
            }
            return sEmpty;
        }

        public CacheReply() {
            clear();
        }

        public CacheReply clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        @Override
        public CacheReply mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static CacheReply parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CacheReply(), data);
        }
    }

    final class Envelope5 extends MessageNano {
        private static volatile Envelope5[] sEmpty;

        public static Envelope5[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Envelope5[0];
                    }
                }
            }
            return sEmpty;
        }

        public Envelope5() {
            clear();
        }

        public Envelope5 clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        @Override
        public Envelope5 mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static Envelope5 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Envelope5(), data);
        }
    }

    final class IdList extends MessageNano {
        private static volatile IdList[] sEmpty;
        public long timestamp;
        public int[] values;

        public static IdList[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new IdList[0];
                    }
                }
            }
            return sEmpty;
        }

        public IdList() {
            clear();
        }

        public IdList clear() {
            timestamp = 0L;
            values = WireFormat.EMPTY_INT_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (timestamp != 0L) {
                output.writeInt64(1, timestamp);
            }
            if (values != null) {
                for (int element : values) {
                    output.writeInt32(2, element);
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, timestamp);
            }
            if (values != null) {
                for (int element : values) {
                    size += CodedOutputByteBufferNano.computeInt32Size(2, element);
                }
            }
            return size;
        }

        @Override
        public IdList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        timestamp = input.readInt64();
                        break;
                    case 16:
                        values = NanoArrays.append(values, input.readInt32());
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static IdList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new IdList(), data);
        }
    }

    final class ItemInfo extends MessageNano {
        private static volatile ItemInfo[] sEmpty;
        public int kind;
        public int scope;
        public String subtitle;
        public String title;
        public long updatedAt;

        public static ItemInfo[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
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
            kind = 0;
            scope = 0;
            subtitle = "";
            title = "";
            updatedAt = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (kind != 0) {
                output.writeInt32(1, kind);
            }
            if (scope != 0) {
                output.writeInt32(2, scope);
            }
            if (subtitle != null && subtitle.length() > 0) {
                output.writeString(3, subtitle);
            }
            if (title != null && title.length() > 0) {
                output.writeString(4, title);
            }
            if (updatedAt != 0L) {
                output.writeInt64(5, updatedAt);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (kind != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, kind);
            }
            if (scope != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, scope);
            }
            if (subtitle != null && subtitle.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, subtitle);
            }
            if (title != null && title.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(4, title);
            }
            if (updatedAt != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, updatedAt);
            }
            return size;
        }

        @Override
        public ItemInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        kind = input.readInt32();
                        break;
                    case 16:
                        scope = input.readInt32();
                        break;
                    case 26:
                        subtitle = input.readString();
                        break;
                    case 34:
                        title = input.readString();
                        break;
                    case 40:
                        updatedAt = input.readInt64();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static ItemInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ItemInfo(), data);
        }
    }

    final class PackedIntMessage extends MessageNano {
        private static volatile PackedIntMessage[] sEmpty;
        public AppDetails detail;
        public int mode;
        public int type;
        public int value;
        public int[] values;

        public static PackedIntMessage[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new PackedIntMessage[0];
                    }
                }
            }
            return sEmpty;
        }

        public PackedIntMessage() {
            clear();
        }

        public PackedIntMessage clear() {
            detail = null;
            mode = 0;
            type = 0;
            value = 0;
            values = WireFormat.EMPTY_INT_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (detail != null) {
                output.writeMessage(1, detail);
            }
            if (mode != 0) {
                output.writeInt32(2, mode);
            }
            if (type != 0) {
                output.writeInt32(3, type);
            }
            if (value != 0) {
                output.writeInt32(4, value);
            }
            if (values != null) {
                for (int element : values) {
                    output.writeInt32(5, element);
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (detail != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, detail);
            }
            if (mode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, mode);
            }
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, type);
            }
            if (value != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, value);
            }
            if (values != null) {
                for (int element : values) {
                    size += CodedOutputByteBufferNano.computeInt32Size(5, element);
                }
            }
            return size;
        }

        @Override
        public PackedIntMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (detail == null) {
                            detail = new AppDetails();
                        }
                        input.readMessage(detail);
                        break;
                    case 16:
                        mode = input.readInt32();
                        break;
                    case 24:
                        type = input.readInt32();
                        break;
                    case 32:
                        value = input.readInt32();
                        break;
                    case 40:
                        values = NanoArrays.append(values, input.readInt32());
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static PackedIntMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PackedIntMessage(), data);
        }
    }
}
