package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Nano messages of this family, written from the fields their callers set and read. Field numbers follow the field names in alphabetical order, save fields added later, which take the next free numbers; the signalling server replacement (stubs/servers) uses these same classes.
 */
public interface NetProto {
    final class CallEntry extends MessageNano {
        private static volatile CallEntry[] sEmpty;
        public int callType;
        public long timestampNs;
        public String title;

        public static CallEntry[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new CallEntry[0];
                    }
                }
            }
            return sEmpty;
        }

        public CallEntry() {
            clear();
        }

        public CallEntry clear() {
            callType = 0;
            timestampNs = 0L;
            title = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (callType != 0) {
                output.writeInt32(1, callType);
            }
            if (timestampNs != 0L) {
                output.writeInt64(2, timestampNs);
            }
            if (title != null && title.length() > 0) {
                output.writeString(3, title);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (callType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, callType);
            }
            if (timestampNs != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, timestampNs);
            }
            if (title != null && title.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, title);
            }
            return size;
        }

        @Override
        public CallEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        callType = input.readInt32();
                        break;
                    case 16:
                        timestampNs = input.readInt64();
                        break;
                    case 26:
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

        public static CallEntry parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CallEntry(), data);
        }
    }

    final class DataBundle extends MessageNano {
        private static volatile DataBundle[] sEmpty;
        public int hits;
        public int misses;
        public String payload;
        public ContactProto.RecordGroup[] slots;
        public long timestamp;
        public int type;

        public static DataBundle[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new DataBundle[0];
                    }
                }
            }
            return sEmpty;
        }

        public DataBundle() {
            clear();
        }

        public DataBundle clear() {
            hits = 0;
            misses = 0;
            payload = "";
            slots = ContactProto.RecordGroup.emptyArray();
            timestamp = 0L;
            type = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (hits != 0) {
                output.writeInt32(1, hits);
            }
            if (misses != 0) {
                output.writeInt32(2, misses);
            }
            if (payload != null && payload.length() > 0) {
                output.writeString(3, payload);
            }
            if (slots != null) {
                for (ContactProto.RecordGroup element : slots) {
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            if (timestamp != 0L) {
                output.writeInt64(5, timestamp);
            }
            if (type != 0) {
                output.writeInt32(6, type);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (hits != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, hits);
            }
            if (misses != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, misses);
            }
            if (payload != null && payload.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, payload);
            }
            if (slots != null) {
                for (ContactProto.RecordGroup element : slots) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }
            if (timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, timestamp);
            }
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, type);
            }
            return size;
        }

        @Override
        public DataBundle mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        hits = input.readInt32();
                        break;
                    case 16:
                        misses = input.readInt32();
                        break;
                    case 26:
                        payload = input.readString();
                        break;
                    case 34: {
                        ContactProto.RecordGroup element = new ContactProto.RecordGroup();
                        input.readMessage(element);
                        slots = NanoArrays.append(slots, element);
                        break;
                    }
                    case 40:
                        timestamp = input.readInt64();
                        break;
                    case 48:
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

        public static DataBundle parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DataBundle(), data);
        }
    }

    final class Item2 extends MessageNano {
        private static volatile Item2[] sEmpty;
        public String phone;
        public WxProfile profile;

        public static Item2[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Item2[0];
                    }
                }
            }
            return sEmpty;
        }

        public Item2() {
            clear();
        }

        public Item2 clear() {
            phone = "";
            profile = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (phone != null && phone.length() > 0) {
                output.writeString(1, phone);
            }
            if (profile != null) {
                output.writeMessage(2, profile);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (phone != null && phone.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, phone);
            }
            if (profile != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, profile);
            }
            return size;
        }

        @Override
        public Item2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        phone = input.readString();
                        break;
                    case 18:
                        if (profile == null) {
                            profile = new WxProfile();
                        }
                        input.readMessage(profile);
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Item2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Item2(), data);
        }
    }

    final class ItemList7 extends MessageNano {
        private static volatile ItemList7[] sEmpty;
        public Item2[] items;

        public static ItemList7[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new ItemList7[0];
                    }
                }
            }
            return sEmpty;
        }

        public ItemList7() {
            clear();
        }

        public ItemList7 clear() {
            items = Item2.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (items != null) {
                for (Item2 element : items) {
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
                for (Item2 element : items) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public ItemList7 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        Item2 element = new Item2();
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

        public static ItemList7 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ItemList7(), data);
        }
    }

    final class KeyValue3 extends MessageNano {
        private static volatile KeyValue3[] sEmpty;
        public String key;
        public String value;

        public static KeyValue3[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new KeyValue3[0];
                    }
                }
            }
            return sEmpty;
        }

        public KeyValue3() {
            clear();
        }

        public KeyValue3 clear() {
            key = "";
            value = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (key != null && key.length() > 0) {
                output.writeString(1, key);
            }
            if (value != null && value.length() > 0) {
                output.writeString(2, value);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (key != null && key.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, key);
            }
            if (value != null && value.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, value);
            }
            return size;
        }

        @Override
        public KeyValue3 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        key = input.readString();
                        break;
                    case 18:
                        value = input.readString();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static KeyValue3 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KeyValue3(), data);
        }
    }

    final class RecordList extends MessageNano {
        private static volatile RecordList[] sEmpty;
        public CallEntry[] records;

        public static RecordList[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new RecordList[0];
                    }
                }
            }
            return sEmpty;
        }

        public RecordList() {
            clear();
        }

        public RecordList clear() {
            records = CallEntry.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (records != null) {
                for (CallEntry element : records) {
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
            if (records != null) {
                for (CallEntry element : records) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public RecordList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        CallEntry element = new CallEntry();
                        input.readMessage(element);
                        records = NanoArrays.append(records, element);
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

        public static RecordList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RecordList(), data);
        }
    }

    final class SegmentBatch extends MessageNano {
        private static volatile SegmentBatch[] sEmpty;
        public int count;
        public KeyValue3[] entries;
        public int mode;
        public int offset;
        public byte[] payload;
        public long timestamp;
        public int type;

        public static SegmentBatch[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new SegmentBatch[0];
                    }
                }
            }
            return sEmpty;
        }

        public SegmentBatch() {
            clear();
        }

        public SegmentBatch clear() {
            count = 0;
            entries = KeyValue3.emptyArray();
            mode = 0;
            offset = 0;
            payload = WireFormat.EMPTY_BYTES;
            timestamp = 0L;
            type = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (count != 0) {
                output.writeInt32(1, count);
            }
            if (entries != null) {
                for (KeyValue3 element : entries) {
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (mode != 0) {
                output.writeInt32(3, mode);
            }
            if (offset != 0) {
                output.writeInt32(4, offset);
            }
            if (payload != null && payload.length > 0) {
                output.writeBytes(5, payload);
            }
            if (timestamp != 0L) {
                output.writeInt64(6, timestamp);
            }
            if (type != 0) {
                output.writeInt32(7, type);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (count != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, count);
            }
            if (entries != null) {
                for (KeyValue3 element : entries) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (mode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, mode);
            }
            if (offset != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, offset);
            }
            if (payload != null && payload.length > 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(5, payload);
            }
            if (timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, timestamp);
            }
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, type);
            }
            return size;
        }

        @Override
        public SegmentBatch mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        count = input.readInt32();
                        break;
                    case 18: {
                        KeyValue3 element = new KeyValue3();
                        input.readMessage(element);
                        entries = NanoArrays.append(entries, element);
                        break;
                    }
                    case 24:
                        mode = input.readInt32();
                        break;
                    case 32:
                        offset = input.readInt32();
                        break;
                    case 42:
                        payload = input.readBytes();
                        break;
                    case 48:
                        timestamp = input.readInt64();
                        break;
                    case 56:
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

        public static SegmentBatch parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SegmentBatch(), data);
        }
    }

    final class WxProfile extends MessageNano {
        private static volatile WxProfile[] sEmpty;
        public String region;

        public static WxProfile[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new WxProfile[0];
                    }
                }
            }
            return sEmpty;
        }

        public WxProfile() {
            clear();
        }

        public WxProfile clear() {
            region = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (region != null && region.length() > 0) {
                output.writeString(1, region);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (region != null && region.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, region);
            }
            return size;
        }

        @Override
        public WxProfile mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        region = input.readString();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static WxProfile parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WxProfile(), data);
        }
    }
}
