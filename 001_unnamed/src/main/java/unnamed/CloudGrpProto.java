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
public interface CloudGrpProto {
    final class Detail2 extends MessageNano {
        private static volatile Detail2[] sEmpty;
        public int account;
        public String agent;
        public int bytesSent;
        public int cookie;
        public long endTime;
        public String groupName;
        public String host;
        public int method;
        public int path;
        public String protocol;
        public String query;
        public String referer;
        public String region;
        public int startTime;
        public int statusCode;
        public long timestamp;
        public int type;
        public String zone;
        public String groupDesc;

        public static Detail2[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Detail2[0];
                    }
                }
            }
            return sEmpty;
        }

        public Detail2() {
            clear();
        }

        public Detail2 clear() {
            account = 0;
            agent = "";
            bytesSent = 0;
            cookie = 0;
            endTime = 0L;
            groupName = "";
            host = "";
            method = 0;
            path = 0;
            protocol = "";
            query = "";
            referer = "";
            region = "";
            startTime = 0;
            statusCode = 0;
            timestamp = 0L;
            type = 0;
            zone = "";
            groupDesc = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (account != 0) {
                output.writeInt32(1, account);
            }
            if (agent != null && agent.length() > 0) {
                output.writeString(2, agent);
            }
            if (bytesSent != 0) {
                output.writeInt32(3, bytesSent);
            }
            if (cookie != 0) {
                output.writeInt32(4, cookie);
            }
            if (endTime != 0L) {
                output.writeInt64(5, endTime);
            }
            if (groupName != null && groupName.length() > 0) {
                output.writeString(6, groupName);
            }
            if (host != null && host.length() > 0) {
                output.writeString(7, host);
            }
            if (method != 0) {
                output.writeInt32(8, method);
            }
            if (path != 0) {
                output.writeInt32(9, path);
            }
            if (protocol != null && protocol.length() > 0) {
                output.writeString(10, protocol);
            }
            if (query != null && query.length() > 0) {
                output.writeString(11, query);
            }
            if (referer != null && referer.length() > 0) {
                output.writeString(12, referer);
            }
            if (region != null && region.length() > 0) {
                output.writeString(13, region);
            }
            if (startTime != 0) {
                output.writeInt32(14, startTime);
            }
            if (statusCode != 0) {
                output.writeInt32(15, statusCode);
            }
            if (timestamp != 0L) {
                output.writeInt64(16, timestamp);
            }
            if (type != 0) {
                output.writeInt32(17, type);
            }
            if (zone != null && zone.length() > 0) {
                output.writeString(18, zone);
            }
            if (groupDesc != null && groupDesc.length() > 0) {
                output.writeString(19, groupDesc);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (account != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, account);
            }
            if (agent != null && agent.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, agent);
            }
            if (bytesSent != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, bytesSent);
            }
            if (cookie != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, cookie);
            }
            if (endTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, endTime);
            }
            if (groupName != null && groupName.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(6, groupName);
            }
            if (host != null && host.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(7, host);
            }
            if (method != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, method);
            }
            if (path != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, path);
            }
            if (protocol != null && protocol.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(10, protocol);
            }
            if (query != null && query.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(11, query);
            }
            if (referer != null && referer.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(12, referer);
            }
            if (region != null && region.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(13, region);
            }
            if (startTime != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(14, startTime);
            }
            if (statusCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(15, statusCode);
            }
            if (timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(16, timestamp);
            }
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(17, type);
            }
            if (zone != null && zone.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(18, zone);
            }
            if (groupDesc != null && groupDesc.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(19, groupDesc);
            }
            return size;
        }

        @Override
        public Detail2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        account = input.readInt32();
                        break;
                    case 18:
                        agent = input.readString();
                        break;
                    case 24:
                        bytesSent = input.readInt32();
                        break;
                    case 32:
                        cookie = input.readInt32();
                        break;
                    case 40:
                        endTime = input.readInt64();
                        break;
                    case 50:
                        groupName = input.readString();
                        break;
                    case 58:
                        host = input.readString();
                        break;
                    case 64:
                        method = input.readInt32();
                        break;
                    case 72:
                        path = input.readInt32();
                        break;
                    case 82:
                        protocol = input.readString();
                        break;
                    case 90:
                        query = input.readString();
                        break;
                    case 98:
                        referer = input.readString();
                        break;
                    case 106:
                        region = input.readString();
                        break;
                    case 112:
                        startTime = input.readInt32();
                        break;
                    case 120:
                        statusCode = input.readInt32();
                        break;
                    case 128:
                        timestamp = input.readInt64();
                        break;
                    case 136:
                        type = input.readInt32();
                        break;
                    case 146:
                        zone = input.readString();
                        break;
                    case 154:
                        groupDesc = input.readString();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Detail2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Detail2(), data);
        }
    }

    final class DetailBatch extends MessageNano {
        private static volatile DetailBatch[] sEmpty;
        public Detail2[] details;

        public static DetailBatch[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new DetailBatch[0];
                    }
                }
            }
            return sEmpty;
        }

        public DetailBatch() {
            clear();
        }

        public DetailBatch clear() {
            details = Detail2.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (details != null) {
                for (Detail2 element : details) {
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
            if (details != null) {
                for (Detail2 element : details) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public DetailBatch mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        Detail2 element = new Detail2();
                        input.readMessage(element);
                        details = NanoArrays.append(details, element);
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

        public static DetailBatch parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DetailBatch(), data);
        }
    }

    final class DetailList extends MessageNano {
        private static volatile DetailList[] sEmpty;
        public Detail2[] details;

        public static DetailList[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new DetailList[0];
                    }
                }
            }
            return sEmpty;
        }

        public DetailList() {
            clear();
        }

        public DetailList clear() {
            details = Detail2.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (details != null) {
                for (Detail2 element : details) {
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
            if (details != null) {
                for (Detail2 element : details) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public DetailList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        Detail2 element = new Detail2();
                        input.readMessage(element);
                        details = NanoArrays.append(details, element);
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

        public static DetailList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DetailList(), data);
        }
    }

    final class Operation extends MessageNano {
        private static volatile Operation[] sEmpty;
        public Summary2[] inputs;
        public int optype;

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
            inputs = Summary2.emptyArray();
            optype = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (inputs != null) {
                for (Summary2 element : inputs) {
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (optype != 0) {
                output.writeInt32(2, optype);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (inputs != null) {
                for (Summary2 element : inputs) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (optype != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, optype);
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
                    case 10: {
                        Summary2 element = new Summary2();
                        input.readMessage(element);
                        inputs = NanoArrays.append(inputs, element);
                        break;
                    }
                    case 16:
                        optype = input.readInt32();
                        break;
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

    final class Record2 extends MessageNano {
        private static volatile Record2[] sEmpty;
        public String description;
        public String label;
        public ContactProto.Operation location;
        public int priority;
        public long timestamp;

        public static Record2[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Record2[0];
                    }
                }
            }
            return sEmpty;
        }

        public Record2() {
            clear();
        }

        public Record2 clear() {
            description = "";
            label = "";
            location = null;
            priority = 0;
            timestamp = 0L;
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
            if (location != null) {
                output.writeMessage(3, location);
            }
            if (priority != 0) {
                output.writeInt32(4, priority);
            }
            if (timestamp != 0L) {
                output.writeInt64(5, timestamp);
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
            if (location != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, location);
            }
            if (priority != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, priority);
            }
            if (timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, timestamp);
            }
            return size;
        }

        @Override
        public Record2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 26:
                        if (location == null) {
                            location = new ContactProto.Operation();
                        }
                        input.readMessage(location);
                        break;
                    case 32:
                        priority = input.readInt32();
                        break;
                    case 40:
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

        public static Record2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Record2(), data);
        }
    }

    final class Summary2 extends MessageNano {
        private static volatile Summary2[] sEmpty;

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
        public Summary2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static Summary2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Summary2(), data);
        }
    }
}
