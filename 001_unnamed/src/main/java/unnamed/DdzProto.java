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
public interface DdzProto {
    final class Candidate extends MessageNano {
        private static volatile Candidate[] sEmpty;
        public Label[] alternates;
        public int bottom;
        public boolean flagged;
        public int index;
        public int left;
        public int priority;
        public int right;
        public int score;
        public Label[] tokens;
        public int top;

        public static Candidate[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Candidate[0];
                    }
                }
            }
            return sEmpty;
        }

        public Candidate() {
            clear();
        }

        public Candidate clear() {
            alternates = Label.emptyArray();
            bottom = 0;
            flagged = false;
            index = 0;
            left = 0;
            priority = 0;
            right = 0;
            score = 0;
            tokens = Label.emptyArray();
            top = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (alternates != null) {
                for (Label element : alternates) {
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (bottom != 0) {
                output.writeInt32(2, bottom);
            }
            if (flagged) {
                output.writeBool(3, flagged);
            }
            if (index != 0) {
                output.writeInt32(4, index);
            }
            if (left != 0) {
                output.writeInt32(5, left);
            }
            if (priority != 0) {
                output.writeInt32(6, priority);
            }
            if (right != 0) {
                output.writeInt32(7, right);
            }
            if (score != 0) {
                output.writeInt32(8, score);
            }
            if (tokens != null) {
                for (Label element : tokens) {
                    if (element != null) {
                        output.writeMessage(9, element);
                    }
                }
            }
            if (top != 0) {
                output.writeInt32(10, top);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (alternates != null) {
                for (Label element : alternates) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (bottom != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, bottom);
            }
            if (flagged) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, flagged);
            }
            if (index != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, index);
            }
            if (left != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, left);
            }
            if (priority != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, priority);
            }
            if (right != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, right);
            }
            if (score != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, score);
            }
            if (tokens != null) {
                for (Label element : tokens) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(9, element);
                    }
                }
            }
            if (top != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(10, top);
            }
            return size;
        }

        @Override
        public Candidate mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        Label element = new Label();
                        input.readMessage(element);
                        alternates = NanoArrays.append(alternates, element);
                        break;
                    }
                    case 16:
                        bottom = input.readInt32();
                        break;
                    case 24:
                        flagged = input.readBool();
                        break;
                    case 32:
                        index = input.readInt32();
                        break;
                    case 40:
                        left = input.readInt32();
                        break;
                    case 48:
                        priority = input.readInt32();
                        break;
                    case 56:
                        right = input.readInt32();
                        break;
                    case 64:
                        score = input.readInt32();
                        break;
                    case 74: {
                        Label element = new Label();
                        input.readMessage(element);
                        tokens = NanoArrays.append(tokens, element);
                        break;
                    }
                    case 80:
                        top = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Candidate parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Candidate(), data);
        }
    }

    final class Label extends MessageNano {
        private static volatile Label[] sEmpty;
        public String name;

        public static Label[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Label[0];
                    }
                }
            }
            return sEmpty;
        }

        public Label() {
            clear();
        }

        public Label clear() {
            name = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (name != null && name.length() > 0) {
                output.writeString(1, name);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (name != null && name.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, name);
            }
            return size;
        }

        @Override
        public Label mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static Label parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Label(), data);
        }
    }

    final class Metrics extends MessageNano {
        private static volatile Metrics[] sEmpty;
        public boolean enabled;
        public int height;
        public int limit;
        public int offset;
        public int priority;
        public int scale;
        public int step;
        public long timestamp;
        public int width;

        public static Metrics[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Metrics[0];
                    }
                }
            }
            return sEmpty;
        }

        public Metrics() {
            clear();
        }

        public Metrics clear() {
            enabled = false;
            height = 0;
            limit = 0;
            offset = 0;
            priority = 0;
            scale = 0;
            step = 0;
            timestamp = 0L;
            width = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (enabled) {
                output.writeBool(1, enabled);
            }
            if (height != 0) {
                output.writeInt32(2, height);
            }
            if (limit != 0) {
                output.writeInt32(3, limit);
            }
            if (offset != 0) {
                output.writeInt32(4, offset);
            }
            if (priority != 0) {
                output.writeInt32(5, priority);
            }
            if (scale != 0) {
                output.writeInt32(6, scale);
            }
            if (step != 0) {
                output.writeInt32(7, step);
            }
            if (timestamp != 0L) {
                output.writeInt64(8, timestamp);
            }
            if (width != 0) {
                output.writeInt32(9, width);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (enabled) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, enabled);
            }
            if (height != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, height);
            }
            if (limit != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, limit);
            }
            if (offset != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, offset);
            }
            if (priority != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, priority);
            }
            if (scale != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, scale);
            }
            if (step != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, step);
            }
            if (timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(8, timestamp);
            }
            if (width != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, width);
            }
            return size;
        }

        @Override
        public Metrics mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        enabled = input.readBool();
                        break;
                    case 16:
                        height = input.readInt32();
                        break;
                    case 24:
                        limit = input.readInt32();
                        break;
                    case 32:
                        offset = input.readInt32();
                        break;
                    case 40:
                        priority = input.readInt32();
                        break;
                    case 48:
                        scale = input.readInt32();
                        break;
                    case 56:
                        step = input.readInt32();
                        break;
                    case 64:
                        timestamp = input.readInt64();
                        break;
                    case 72:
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

        public static Metrics parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Metrics(), data);
        }
    }

    final class Snapshot2 extends MessageNano {
        private static volatile Snapshot2[] sEmpty;
        public Candidate[] candidates;
        public Label[] labels;
        public Metrics metrics;

        public static Snapshot2[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Snapshot2[0];
                    }
                }
            }
            return sEmpty;
        }

        public Snapshot2() {
            clear();
        }

        public Snapshot2 clear() {
            candidates = Candidate.emptyArray();
            labels = Label.emptyArray();
            metrics = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (candidates != null) {
                for (Candidate element : candidates) {
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (labels != null) {
                for (Label element : labels) {
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (metrics != null) {
                output.writeMessage(3, metrics);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (candidates != null) {
                for (Candidate element : candidates) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (labels != null) {
                for (Label element : labels) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (metrics != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, metrics);
            }
            return size;
        }

        @Override
        public Snapshot2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        Candidate element = new Candidate();
                        input.readMessage(element);
                        candidates = NanoArrays.append(candidates, element);
                        break;
                    }
                    case 18: {
                        Label element = new Label();
                        input.readMessage(element);
                        labels = NanoArrays.append(labels, element);
                        break;
                    }
                    case 26:
                        if (metrics == null) {
                            metrics = new Metrics();
                        }
                        input.readMessage(metrics);
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Snapshot2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Snapshot2(), data);
        }
    }
}
