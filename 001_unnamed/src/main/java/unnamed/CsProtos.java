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
public interface CsProtos {
    final class Batch2 extends MessageNano {
        private static volatile Batch2[] sEmpty;
        public int count;
        public ViewConfig[] entries;
        public String textC;

        public static Batch2[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Batch2[0];
                    }
                }
            }
            return sEmpty;
        }

        public Batch2() {
            clear();
        }

        public Batch2 clear() {
            count = 0;
            entries = ViewConfig.emptyArray();
            textC = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (count != 0) {
                output.writeInt32(1, count);
            }
            if (entries != null) {
                for (ViewConfig element : entries) {
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (textC != null && textC.length() > 0) {
                output.writeString(3, textC);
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
                for (ViewConfig element : entries) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (textC != null && textC.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, textC);
            }
            return size;
        }

        @Override
        public Batch2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        count = input.readInt32();
                        break;
                    case 18: {
                        ViewConfig element = new ViewConfig();
                        input.readMessage(element);
                        entries = NanoArrays.append(entries, element);
                        break;
                    }
                    case 26:
                        textC = input.readString();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Batch2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Batch2(), data);
        }
    }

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

    final class EventInfo extends MessageNano {
        private static volatile EventInfo[] sEmpty;
        public int title;

        public static EventInfo[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new EventInfo[0];
                    }
                }
            }
            return sEmpty;
        }

        public EventInfo() {
            clear();
        }

        public EventInfo clear() {
            title = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (title != 0) {
                output.writeInt32(1, title);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (title != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, title);
            }
            return size;
        }

        @Override
        public EventInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        title = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static EventInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EventInfo(), data);
        }
    }

    final class Group extends MessageNano {
        private static volatile Group[] sEmpty;

        public static Group[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Group[0];
                    }
                }
            }
            return sEmpty;
        }

        public Group() {
            clear();
        }

        public Group clear() {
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
        public Group mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static Group parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Group(), data);
        }
    }

    final class Sample extends MessageNano {
        private static volatile Sample[] sEmpty;
        public int flags;
        public byte[] payload;
        public double ratio;
        public String textA;
        public String textB;
        public String textC;
        public double weight;

        public static Sample[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Sample[0];
                    }
                }
            }
            return sEmpty;
        }

        public Sample() {
            clear();
        }

        public Sample clear() {
            flags = 0;
            payload = WireFormat.EMPTY_BYTES;
            ratio = 0d;
            textA = "";
            textB = "";
            textC = "";
            weight = 0d;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (flags != 0) {
                output.writeInt32(1, flags);
            }
            if (payload != null && payload.length > 0) {
                output.writeBytes(2, payload);
            }
            if (ratio != 0d) {
                output.writeDouble(3, ratio);
            }
            if (textA != null && textA.length() > 0) {
                output.writeString(4, textA);
            }
            if (textB != null && textB.length() > 0) {
                output.writeString(5, textB);
            }
            if (textC != null && textC.length() > 0) {
                output.writeString(6, textC);
            }
            if (weight != 0d) {
                output.writeDouble(7, weight);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (flags != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, flags);
            }
            if (payload != null && payload.length > 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(2, payload);
            }
            if (ratio != 0d) {
                size += CodedOutputByteBufferNano.computeDoubleSize(3, ratio);
            }
            if (textA != null && textA.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(4, textA);
            }
            if (textB != null && textB.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(5, textB);
            }
            if (textC != null && textC.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(6, textC);
            }
            if (weight != 0d) {
                size += CodedOutputByteBufferNano.computeDoubleSize(7, weight);
            }
            return size;
        }

        @Override
        public Sample mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        flags = input.readInt32();
                        break;
                    case 18:
                        payload = input.readBytes();
                        break;
                    case 25:
                        ratio = input.readDouble();
                        break;
                    case 34:
                        textA = input.readString();
                        break;
                    case 42:
                        textB = input.readString();
                        break;
                    case 50:
                        textC = input.readString();
                        break;
                    case 57:
                        weight = input.readDouble();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Sample parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Sample(), data);
        }
    }

    final class SessionReport extends MessageNano {
        private static volatile SessionReport[] sEmpty;
        public int calls;
        public double cpuTime;
        public double durationMs;
        public String label;
        public int level;

        public static SessionReport[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new SessionReport[0];
                    }
                }
            }
            return sEmpty;
        }

        public SessionReport() {
            clear();
        }

        public SessionReport clear() {
            calls = 0;
            cpuTime = 0d;
            durationMs = 0d;
            label = "";
            level = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (calls != 0) {
                output.writeInt32(1, calls);
            }
            if (cpuTime != 0d) {
                output.writeDouble(2, cpuTime);
            }
            if (durationMs != 0d) {
                output.writeDouble(3, durationMs);
            }
            if (label != null && label.length() > 0) {
                output.writeString(4, label);
            }
            if (level != 0) {
                output.writeInt32(5, level);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (calls != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, calls);
            }
            if (cpuTime != 0d) {
                size += CodedOutputByteBufferNano.computeDoubleSize(2, cpuTime);
            }
            if (durationMs != 0d) {
                size += CodedOutputByteBufferNano.computeDoubleSize(3, durationMs);
            }
            if (label != null && label.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(4, label);
            }
            if (level != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, level);
            }
            return size;
        }

        @Override
        public SessionReport mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        calls = input.readInt32();
                        break;
                    case 17:
                        cpuTime = input.readDouble();
                        break;
                    case 25:
                        durationMs = input.readDouble();
                        break;
                    case 34:
                        label = input.readString();
                        break;
                    case 40:
                        level = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static SessionReport parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SessionReport(), data);
        }
    }

    final class StackFrame extends MessageNano {
        private static volatile StackFrame[] sEmpty;

        public static StackFrame[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new StackFrame[0];
                    }
                }
            }
            return sEmpty;
        }

        public StackFrame() {
            clear();
        }

        public StackFrame clear() {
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
        public StackFrame mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static StackFrame parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StackFrame(), data);
        }
    }

    final class StackTrace extends MessageNano {
        private static volatile StackTrace[] sEmpty;

        public static StackTrace[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new StackTrace[0];
                    }
                }
            }
            return sEmpty;
        }

        public StackTrace() {
            clear();
        }

        public StackTrace clear() {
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
        public StackTrace mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static StackTrace parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StackTrace(), data);
        }
    }

    final class TypedBlob extends MessageNano {
        private static volatile TypedBlob[] sEmpty;
        public byte[] data;
        public int kind;

        public static TypedBlob[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new TypedBlob[0];
                    }
                }
            }
            return sEmpty;
        }

        public TypedBlob() {
            clear();
        }

        public TypedBlob clear() {
            data = WireFormat.EMPTY_BYTES;
            kind = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (data != null && data.length > 0) {
                output.writeBytes(1, data);
            }
            if (kind != 0) {
                output.writeInt32(2, kind);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (data != null && data.length > 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(1, data);
            }
            if (kind != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, kind);
            }
            return size;
        }

        @Override
        public TypedBlob mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        data = input.readBytes();
                        break;
                    case 16:
                        kind = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static TypedBlob parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TypedBlob(), data);
        }
    }

    final class ViewConfig extends MessageNano {
        private static volatile ViewConfig[] sEmpty;

        public static ViewConfig[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new ViewConfig[0];
                    }
                }
            }
            return sEmpty;
        }

        public ViewConfig() {
            clear();
        }

        public ViewConfig clear() {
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
        public ViewConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static ViewConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ViewConfig(), data);
        }
    }
}
