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
public interface ConfigProtos {
    final class ResourceConfig extends MessageNano {
        private static volatile ResourceConfig[] sEmpty;
        public byte[] data;
        public String description;
        public String identifier;
        public String label;
        public int level;
        public int priority;
        public byte[] token;
        public String url;

        public static ResourceConfig[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new ResourceConfig[0];
                    }
                }
            }
            return sEmpty;
        }

        public ResourceConfig() {
            clear();
        }

        public ResourceConfig clear() {
            data = WireFormat.EMPTY_BYTES;
            description = "";
            identifier = "";
            label = "";
            level = 0;
            priority = 0;
            token = WireFormat.EMPTY_BYTES;
            url = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (data != null && data.length > 0) {
                output.writeBytes(1, data);
            }
            if (description != null && description.length() > 0) {
                output.writeString(2, description);
            }
            if (identifier != null && identifier.length() > 0) {
                output.writeString(3, identifier);
            }
            if (label != null && label.length() > 0) {
                output.writeString(4, label);
            }
            if (level != 0) {
                output.writeInt32(5, level);
            }
            if (priority != 0) {
                output.writeInt32(6, priority);
            }
            if (token != null && token.length > 0) {
                output.writeBytes(7, token);
            }
            if (url != null && url.length() > 0) {
                output.writeString(8, url);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (data != null && data.length > 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(1, data);
            }
            if (description != null && description.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, description);
            }
            if (identifier != null && identifier.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, identifier);
            }
            if (label != null && label.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(4, label);
            }
            if (level != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, level);
            }
            if (priority != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, priority);
            }
            if (token != null && token.length > 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(7, token);
            }
            if (url != null && url.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(8, url);
            }
            return size;
        }

        @Override
        public ResourceConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        data = input.readBytes();
                        break;
                    case 18:
                        description = input.readString();
                        break;
                    case 26:
                        identifier = input.readString();
                        break;
                    case 34:
                        label = input.readString();
                        break;
                    case 40:
                        level = input.readInt32();
                        break;
                    case 48:
                        priority = input.readInt32();
                        break;
                    case 58:
                        token = input.readBytes();
                        break;
                    case 66:
                        url = input.readString();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static ResourceConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ResourceConfig(), data);
        }
    }

    final class ResourceConfigList extends MessageNano {
        private static volatile ResourceConfigList[] sEmpty;
        public ResourceConfig[] items;

        public static ResourceConfigList[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new ResourceConfigList[0];
                    }
                }
            }
            return sEmpty;
        }

        public ResourceConfigList() {
            clear();
        }

        public ResourceConfigList clear() {
            items = ResourceConfig.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (items != null) {
                for (ResourceConfig element : items) {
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
                for (ResourceConfig element : items) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public ResourceConfigList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        ResourceConfig element = new ResourceConfig();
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

        public static ResourceConfigList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ResourceConfigList(), data);
        }
    }

    final class ResourceConfigReply extends MessageNano {
        private static volatile ResourceConfigReply[] sEmpty;
        public ResourceConfig[] items;

        public static ResourceConfigReply[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new ResourceConfigReply[0];
                    }
                }
            }
            return sEmpty;
        }

        public ResourceConfigReply() {
            clear();
        }

        public ResourceConfigReply clear() {
            items = ResourceConfig.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (items != null) {
                for (ResourceConfig element : items) {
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
                for (ResourceConfig element : items) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public ResourceConfigReply mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        ResourceConfig element = new ResourceConfig();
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

        public static ResourceConfigReply parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ResourceConfigReply(), data);
        }
    }
}
