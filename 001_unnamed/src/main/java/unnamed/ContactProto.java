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
public interface ContactProto {
    final class AppInfo extends MessageNano {
        private static volatile AppInfo[] sEmpty;
        public String language;
        public String locale;
        public String packageName;
        public String signature;
        public int versionCode;
        public String versionName;

        public static AppInfo[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new AppInfo[0];
                    }
                }
            }
            return sEmpty;
        }

        public AppInfo() {
            clear();
        }

        public AppInfo clear() {
            language = "";
            locale = "";
            packageName = "";
            signature = "";
            versionCode = 0;
            versionName = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (language != null && language.length() > 0) {
                output.writeString(1, language);
            }
            if (locale != null && locale.length() > 0) {
                output.writeString(2, locale);
            }
            if (packageName != null && packageName.length() > 0) {
                output.writeString(3, packageName);
            }
            if (signature != null && signature.length() > 0) {
                output.writeString(4, signature);
            }
            if (versionCode != 0) {
                output.writeInt32(5, versionCode);
            }
            if (versionName != null && versionName.length() > 0) {
                output.writeString(6, versionName);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (language != null && language.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, language);
            }
            if (locale != null && locale.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, locale);
            }
            if (packageName != null && packageName.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, packageName);
            }
            if (signature != null && signature.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(4, signature);
            }
            if (versionCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, versionCode);
            }
            if (versionName != null && versionName.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(6, versionName);
            }
            return size;
        }

        @Override
        public AppInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        language = input.readString();
                        break;
                    case 18:
                        locale = input.readString();
                        break;
                    case 26:
                        packageName = input.readString();
                        break;
                    case 34:
                        signature = input.readString();
                        break;
                    case 40:
                        versionCode = input.readInt32();
                        break;
                    case 50:
                        versionName = input.readString();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static AppInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppInfo(), data);
        }
    }

    final class EntryItem extends MessageNano {
        private static volatile EntryItem[] sEmpty;
        public EventRecord detail;
        public long sequence;

        public static EntryItem[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new EntryItem[0];
                    }
                }
            }
            return sEmpty;
        }

        public EntryItem() {
            clear();
        }

        public EntryItem clear() {
            detail = null;
            sequence = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (detail != null) {
                output.writeMessage(1, detail);
            }
            if (sequence != 0L) {
                output.writeInt64(2, sequence);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (detail != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, detail);
            }
            if (sequence != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, sequence);
            }
            return size;
        }

        @Override
        public EntryItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (detail == null) {
                            detail = new EventRecord();
                        }
                        input.readMessage(detail);
                        break;
                    case 16:
                        sequence = input.readInt64();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static EntryItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EntryItem(), data);
        }
    }

    final class EntryList3 extends MessageNano {
        private static volatile EntryList3[] sEmpty;
        public EntryItem[] items;

        public static EntryList3[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new EntryList3[0];
                    }
                }
            }
            return sEmpty;
        }

        public EntryList3() {
            clear();
        }

        public EntryList3 clear() {
            items = EntryItem.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (items != null) {
                for (EntryItem element : items) {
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
                for (EntryItem element : items) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public EntryList3 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        EntryItem element = new EntryItem();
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

        public static EntryList3 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EntryList3(), data);
        }
    }

    final class Envelope7 extends MessageNano {
        private static volatile Envelope7[] sEmpty;
        public NamedLabel payload;

        public static Envelope7[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Envelope7[0];
                    }
                }
            }
            return sEmpty;
        }

        public Envelope7() {
            clear();
        }

        public Envelope7 clear() {
            payload = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (payload != null) {
                output.writeMessage(1, payload);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (payload != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, payload);
            }
            return size;
        }

        @Override
        public Envelope7 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (payload == null) {
                            payload = new NamedLabel();
                        }
                        input.readMessage(payload);
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Envelope7 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Envelope7(), data);
        }
    }

    final class EventRecord extends MessageNano {
        private static volatile EventRecord[] sEmpty;
        public String detail;
        public String id;
        public int retryCount;

        public static EventRecord[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new EventRecord[0];
                    }
                }
            }
            return sEmpty;
        }

        public EventRecord() {
            clear();
        }

        public EventRecord clear() {
            detail = "";
            id = "";
            retryCount = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (detail != null && detail.length() > 0) {
                output.writeString(1, detail);
            }
            if (id != null && id.length() > 0) {
                output.writeString(2, id);
            }
            if (retryCount != 0) {
                output.writeInt32(3, retryCount);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (detail != null && detail.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, detail);
            }
            if (id != null && id.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, id);
            }
            if (retryCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, retryCount);
            }
            return size;
        }

        @Override
        public EventRecord mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        detail = input.readString();
                        break;
                    case 18:
                        id = input.readString();
                        break;
                    case 24:
                        retryCount = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static EventRecord parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EventRecord(), data);
        }
    }

    final class ItemList3 extends MessageNano {
        private static volatile ItemList3[] sEmpty;
        public Operation[] items;

        public static ItemList3[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new ItemList3[0];
                    }
                }
            }
            return sEmpty;
        }

        public ItemList3() {
            clear();
        }

        public ItemList3 clear() {
            items = Operation.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (items != null) {
                for (Operation element : items) {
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
                for (Operation element : items) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public ItemList3 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        Operation element = new Operation();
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

        public static ItemList3 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ItemList3(), data);
        }
    }

    final class NamedLabel extends MessageNano {
        private static volatile NamedLabel[] sEmpty;
        public String name;
        public String title;

        public static NamedLabel[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new NamedLabel[0];
                    }
                }
            }
            return sEmpty;
        }

        public NamedLabel() {
            clear();
        }

        public NamedLabel clear() {
            name = "";
            title = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (name != null && name.length() > 0) {
                output.writeString(1, name);
            }
            if (title != null && title.length() > 0) {
                output.writeString(2, title);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (name != null && name.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, name);
            }
            if (title != null && title.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, title);
            }
            return size;
        }

        @Override
        public NamedLabel mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        name = input.readString();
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

        public static NamedLabel parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NamedLabel(), data);
        }
    }

    final class Operation extends MessageNano {
        private static volatile Operation[] sEmpty;
        public long duration;
        public Summary2[] inputs;
        public long offset;
        public int optype;
        public OperationDetail[] outputs;

        public static Operation[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Operation[0];
                    }
                }
            }
            return sEmpty;
        }

        public Operation() {
            clear();
        }

        public Operation clear() {
            duration = 0L;
            inputs = Summary2.emptyArray();
            offset = 0L;
            optype = 0;
            outputs = OperationDetail.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (duration != 0L) {
                output.writeInt64(1, duration);
            }
            if (inputs != null) {
                for (Summary2 element : inputs) {
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (offset != 0L) {
                output.writeInt64(3, offset);
            }
            if (optype != 0) {
                output.writeInt32(4, optype);
            }
            if (outputs != null) {
                for (OperationDetail element : outputs) {
                    if (element != null) {
                        output.writeMessage(5, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (duration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, duration);
            }
            if (inputs != null) {
                for (Summary2 element : inputs) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (offset != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, offset);
            }
            if (optype != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, optype);
            }
            if (outputs != null) {
                for (OperationDetail element : outputs) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                    }
                }
            }
            return size;
        }

        @Override
        public Operation mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        duration = input.readInt64();
                        break;
                    case 18: {
                        Summary2 element = new Summary2();
                        input.readMessage(element);
                        inputs = NanoArrays.append(inputs, element);
                        break;
                    }
                    case 24:
                        offset = input.readInt64();
                        break;
                    case 32:
                        optype = input.readInt32();
                        break;
                    case 42: {
                        OperationDetail element = new OperationDetail();
                        input.readMessage(element);
                        outputs = NanoArrays.append(outputs, element);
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

        public static Operation parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Operation(), data);
        }
    }

    final class OperationDetail extends MessageNano {
        private static volatile OperationDetail[] sEmpty;

        public static OperationDetail[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new OperationDetail[0];
                    }
                }
            }
            return sEmpty;
        }

        public OperationDetail() {
            clear();
        }

        public OperationDetail clear() {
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
        public OperationDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static OperationDetail parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OperationDetail(), data);
        }
    }

    final class PstnMessage extends MessageNano {
        private static volatile PstnMessage[] sEmpty;
        public String[] phones;
        public String senderName;
        public int count;

        public static PstnMessage[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new PstnMessage[0];
                    }
                }
            }
            return sEmpty;
        }

        public PstnMessage() {
            clear();
        }

        public PstnMessage clear() {
            phones = WireFormat.EMPTY_STRING_ARRAY;
            senderName = "";
            count = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (phones != null) {
                for (String element : phones) {
                    if (element != null) {
                        output.writeString(1, element);
                    }
                }
            }
            if (senderName != null && senderName.length() > 0) {
                output.writeString(2, senderName);
            }
            if (count != 0) {
                output.writeInt32(3, count);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (phones != null) {
                for (String element : phones) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeStringSize(1, element);
                    }
                }
            }
            if (senderName != null && senderName.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, senderName);
            }
            if (count != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, count);
            }
            return size;
        }

        @Override
        public PstnMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        phones = NanoArrays.append(phones, input.readString());
                        break;
                    case 18:
                        senderName = input.readString();
                        break;
                    case 24:
                        count = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static PstnMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PstnMessage(), data);
        }
    }

    final class RangeInfo extends MessageNano {
        private static volatile RangeInfo[] sEmpty;
        public int kind;
        public RecordGroup location;

        public static RangeInfo[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new RangeInfo[0];
                    }
                }
            }
            return sEmpty;
        }

        public RangeInfo() {
            clear();
        }

        public RangeInfo clear() {
            kind = 0;
            location = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (kind != 0) {
                output.writeInt32(1, kind);
            }
            if (location != null) {
                output.writeMessage(2, location);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (kind != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, kind);
            }
            if (location != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, location);
            }
            return size;
        }

        @Override
        public RangeInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        kind = input.readInt32();
                        break;
                    case 18:
                        if (location == null) {
                            location = new RecordGroup();
                        }
                        input.readMessage(location);
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static RangeInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RangeInfo(), data);
        }
    }

    final class RecordGroup extends MessageNano {
        private static volatile RecordGroup[] sEmpty;
        public int kind;
        public String name;
        public long size;
        public String suffix;

        public static RecordGroup[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new RecordGroup[0];
                    }
                }
            }
            return sEmpty;
        }

        public RecordGroup() {
            clear();
        }

        public RecordGroup clear() {
            kind = 0;
            name = "";
            size = 0L;
            suffix = "";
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
            if (size != 0L) {
                output.writeInt64(3, size);
            }
            if (suffix != null && suffix.length() > 0) {
                output.writeString(4, suffix);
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
            if (this.size != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.size);
            }
            if (suffix != null && suffix.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(4, suffix);
            }
            return size;
        }

        @Override
        public RecordGroup mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 24:
                        size = input.readInt64();
                        break;
                    case 34:
                        suffix = input.readString();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static RecordGroup parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RecordGroup(), data);
        }
    }

    final class Summary2 extends MessageNano {
        private static volatile Summary2[] sEmpty;
        public String description;
        public String label;
        public int level;
        public int priority;

        public static Summary2[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Summary2[0];
                    }
                }
            }
            return sEmpty;
        }

        public Summary2() {
            clear();
        }

        public Summary2 clear() {
            description = "";
            label = "";
            level = 0;
            priority = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (description != null && description.length() > 0) {
                output.writeString(1, description);
            }
            if (label != null && label.length() > 0) {
                output.writeString(2, label);
            }
            if (level != 0) {
                output.writeInt32(3, level);
            }
            if (priority != 0) {
                output.writeInt32(4, priority);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (description != null && description.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, description);
            }
            if (label != null && label.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, label);
            }
            if (level != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, level);
            }
            if (priority != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, priority);
            }
            return size;
        }

        @Override
        public Summary2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        description = input.readString();
                        break;
                    case 18:
                        label = input.readString();
                        break;
                    case 24:
                        level = input.readInt32();
                        break;
                    case 32:
                        priority = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Summary2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Summary2(), data);
        }
    }
}
