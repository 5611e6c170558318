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
public interface TvGroupProto {
    final class CacheReply extends MessageNano {
        private static volatile CacheReply[] sEmpty;
        public int code;
        public InfoInfo info;
        public int kind;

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
            code = 0;
            info = null;
            kind = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (info != null) {
                output.writeMessage(2, info);
            }
            if (kind != 0) {
                output.writeInt32(3, kind);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, code);
            }
            if (info != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, info);
            }
            if (kind != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, kind);
            }
            return size;
        }

        @Override
        public CacheReply mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        code = input.readInt32();
                        break;
                    case 18:
                        if (info == null) {
                            info = new InfoInfo();
                        }
                        input.readMessage(info);
                        break;
                    case 24:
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

        public static CacheReply parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CacheReply(), data);
        }
    }

    final class CreateGroupResponse extends MessageNano {
        private static volatile CreateGroupResponse[] sEmpty;
        public int code;
        public GroupInfo detail;
        public HeaderInfo header;
        public String label;
        public int level;
        public String name;
        public long timestamp;

        public static CreateGroupResponse[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new CreateGroupResponse[0];
                    }
                }
            }
            return sEmpty;
        }

        public CreateGroupResponse() {
            clear();
        }

        public CreateGroupResponse clear() {
            code = 0;
            detail = null;
            header = null;
            label = "";
            level = 0;
            name = "";
            timestamp = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (detail != null) {
                output.writeMessage(2, detail);
            }
            if (header != null) {
                output.writeMessage(3, header);
            }
            if (label != null && label.length() > 0) {
                output.writeString(4, label);
            }
            if (level != 0) {
                output.writeInt32(5, level);
            }
            if (name != null && name.length() > 0) {
                output.writeString(6, name);
            }
            if (timestamp != 0L) {
                output.writeInt64(7, timestamp);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, code);
            }
            if (detail != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, detail);
            }
            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, header);
            }
            if (label != null && label.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(4, label);
            }
            if (level != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, level);
            }
            if (name != null && name.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(6, name);
            }
            if (timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, timestamp);
            }
            return size;
        }

        @Override
        public CreateGroupResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        code = input.readInt32();
                        break;
                    case 18:
                        if (detail == null) {
                            detail = new GroupInfo();
                        }
                        input.readMessage(detail);
                        break;
                    case 26:
                        if (header == null) {
                            header = new HeaderInfo();
                        }
                        input.readMessage(header);
                        break;
                    case 34:
                        label = input.readString();
                        break;
                    case 40:
                        level = input.readInt32();
                        break;
                    case 50:
                        name = input.readString();
                        break;
                    case 56:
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

        public static CreateGroupResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CreateGroupResponse(), data);
        }
    }

    final class Envelope5 extends MessageNano {
        private static volatile Envelope5[] sEmpty;
        public int code;
        public InfoInfo info;
        public int level;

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
            code = 0;
            info = null;
            level = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (info != null) {
                output.writeMessage(2, info);
            }
            if (level != 0) {
                output.writeInt32(3, level);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, code);
            }
            if (info != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, info);
            }
            if (level != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, level);
            }
            return size;
        }

        @Override
        public Envelope5 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        code = input.readInt32();
                        break;
                    case 18:
                        if (info == null) {
                            info = new InfoInfo();
                        }
                        input.readMessage(info);
                        break;
                    case 24:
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

        public static Envelope5 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Envelope5(), data);
        }
    }

    final class FooterInfo extends MessageNano {
        private static volatile FooterInfo[] sEmpty;
        public int kind;
        public String subtitle;

        public static FooterInfo[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new FooterInfo[0];
                    }
                }
            }
            return sEmpty;
        }

        public FooterInfo() {
            clear();
        }

        public FooterInfo clear() {
            kind = 0;
            subtitle = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (kind != 0) {
                output.writeInt32(1, kind);
            }
            if (subtitle != null && subtitle.length() > 0) {
                output.writeString(2, subtitle);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (kind != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, kind);
            }
            if (subtitle != null && subtitle.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, subtitle);
            }
            return size;
        }

        @Override
        public FooterInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        kind = input.readInt32();
                        break;
                    case 18:
                        subtitle = input.readString();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static FooterInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FooterInfo(), data);
        }
    }

    final class GroupInfo extends MessageNano {
        private static volatile GroupInfo[] sEmpty;
        public byte[] data;
        public byte[] iconData;
        public String iconUrl;
        public int kind;
        public int width;

        public static GroupInfo[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new GroupInfo[0];
                    }
                }
            }
            return sEmpty;
        }

        public GroupInfo() {
            clear();
        }

        public GroupInfo clear() {
            data = WireFormat.EMPTY_BYTES;
            iconData = WireFormat.EMPTY_BYTES;
            iconUrl = "";
            kind = 0;
            width = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (data != null && data.length > 0) {
                output.writeBytes(1, data);
            }
            if (iconData != null && iconData.length > 0) {
                output.writeBytes(2, iconData);
            }
            if (iconUrl != null && iconUrl.length() > 0) {
                output.writeString(3, iconUrl);
            }
            if (kind != 0) {
                output.writeInt32(4, kind);
            }
            if (width != 0) {
                output.writeInt32(5, width);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (data != null && data.length > 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(1, data);
            }
            if (iconData != null && iconData.length > 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(2, iconData);
            }
            if (iconUrl != null && iconUrl.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, iconUrl);
            }
            if (kind != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, kind);
            }
            if (width != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, width);
            }
            return size;
        }

        @Override
        public GroupInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        data = input.readBytes();
                        break;
                    case 18:
                        iconData = input.readBytes();
                        break;
                    case 26:
                        iconUrl = input.readString();
                        break;
                    case 32:
                        kind = input.readInt32();
                        break;
                    case 40:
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

        public static GroupInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GroupInfo(), data);
        }
    }

    final class HeaderInfo extends MessageNano {
        private static volatile HeaderInfo[] sEmpty;
        public CsCmdProto.ItemInfo[] members;
        public int sequence;

        public static HeaderInfo[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new HeaderInfo[0];
                    }
                }
            }
            return sEmpty;
        }

        public HeaderInfo() {
            clear();
        }

        public HeaderInfo clear() {
            members = CsCmdProto.ItemInfo.emptyArray();
            sequence = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (members != null) {
                for (CsCmdProto.ItemInfo element : members) {
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (sequence != 0) {
                output.writeInt32(2, sequence);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (members != null) {
                for (CsCmdProto.ItemInfo element : members) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (sequence != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, sequence);
            }
            return size;
        }

        @Override
        public HeaderInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        CsCmdProto.ItemInfo element = new CsCmdProto.ItemInfo();
                        input.readMessage(element);
                        members = NanoArrays.append(members, element);
                        break;
                    }
                    case 16:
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

        public static HeaderInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new HeaderInfo(), data);
        }
    }

    final class InfoInfo extends MessageNano {
        private static volatile InfoInfo[] sEmpty;
        public CsCmdProto.ItemInfo[] members;

        public static InfoInfo[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new InfoInfo[0];
                    }
                }
            }
            return sEmpty;
        }

        public InfoInfo() {
            clear();
        }

        public InfoInfo clear() {
            members = CsCmdProto.ItemInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (members != null) {
                for (CsCmdProto.ItemInfo element : members) {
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
            if (members != null) {
                for (CsCmdProto.ItemInfo element : members) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public InfoInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        CsCmdProto.ItemInfo element = new CsCmdProto.ItemInfo();
                        input.readMessage(element);
                        members = NanoArrays.append(members, element);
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

        public static InfoInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InfoInfo(), data);
        }
    }

    final class ItemInfo extends MessageNano {
        private static volatile ItemInfo[] sEmpty;
        public int updatedAt;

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
            updatedAt = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (updatedAt != 0) {
                output.writeInt32(1, updatedAt);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (updatedAt != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, updatedAt);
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
                        updatedAt = input.readInt32();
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

    final class ItemList extends MessageNano {
        private static volatile ItemList[] sEmpty;
        public int limit;
        public int offset;

        public static ItemList[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new ItemList[0];
                    }
                }
            }
            return sEmpty;
        }

        public ItemList() {
            clear();
        }

        public ItemList clear() {
            limit = 0;
            offset = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (limit != 0) {
                output.writeInt32(1, limit);
            }
            if (offset != 0) {
                output.writeInt32(2, offset);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (limit != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, limit);
            }
            if (offset != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, offset);
            }
            return size;
        }

        @Override
        public ItemList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        limit = input.readInt32();
                        break;
                    case 16:
                        offset = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static ItemList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ItemList(), data);
        }
    }

    final class PageRequest extends MessageNano {
        private static volatile PageRequest[] sEmpty;
        public String author;
        public HeaderInfo body;
        public FooterInfo footer;
        public GroupInfo header;
        public String source;
        public long timestamp;

        public static PageRequest[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new PageRequest[0];
                    }
                }
            }
            return sEmpty;
        }

        public PageRequest() {
            clear();
        }

        public PageRequest clear() {
            author = "";
            body = null;
            footer = null;
            header = null;
            source = "";
            timestamp = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (author != null && author.length() > 0) {
                output.writeString(1, author);
            }
            if (body != null) {
                output.writeMessage(2, body);
            }
            if (footer != null) {
                output.writeMessage(3, footer);
            }
            if (header != null) {
                output.writeMessage(4, header);
            }
            if (source != null && source.length() > 0) {
                output.writeString(5, source);
            }
            if (timestamp != 0L) {
                output.writeInt64(6, timestamp);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (author != null && author.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, author);
            }
            if (body != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, body);
            }
            if (footer != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, footer);
            }
            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, header);
            }
            if (source != null && source.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(5, source);
            }
            if (timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, timestamp);
            }
            return size;
        }

        @Override
        public PageRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        author = input.readString();
                        break;
                    case 18:
                        if (body == null) {
                            body = new HeaderInfo();
                        }
                        input.readMessage(body);
                        break;
                    case 26:
                        if (footer == null) {
                            footer = new FooterInfo();
                        }
                        input.readMessage(footer);
                        break;
                    case 34:
                        if (header == null) {
                            header = new GroupInfo();
                        }
                        input.readMessage(header);
                        break;
                    case 42:
                        source = input.readString();
                        break;
                    case 48:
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

        public static PageRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PageRequest(), data);
        }
    }

    final class PageResponse extends MessageNano {
        private static volatile PageResponse[] sEmpty;
        public String author;
        public GroupInfo header;
        public InfoInfo info;
        public int mode;
        public String source;
        public long timestamp;

        public static PageResponse[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new PageResponse[0];
                    }
                }
            }
            return sEmpty;
        }

        public PageResponse() {
            clear();
        }

        public PageResponse clear() {
            author = "";
            header = null;
            info = null;
            mode = 0;
            source = "";
            timestamp = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (author != null && author.length() > 0) {
                output.writeString(1, author);
            }
            if (header != null) {
                output.writeMessage(2, header);
            }
            if (info != null) {
                output.writeMessage(3, info);
            }
            if (mode != 0) {
                output.writeInt32(4, mode);
            }
            if (source != null && source.length() > 0) {
                output.writeString(5, source);
            }
            if (timestamp != 0L) {
                output.writeInt64(6, timestamp);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (author != null && author.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, author);
            }
            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, header);
            }
            if (info != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, info);
            }
            if (mode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, mode);
            }
            if (source != null && source.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(5, source);
            }
            if (timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, timestamp);
            }
            return size;
        }

        @Override
        public PageResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        author = input.readString();
                        break;
                    case 18:
                        if (header == null) {
                            header = new GroupInfo();
                        }
                        input.readMessage(header);
                        break;
                    case 26:
                        if (info == null) {
                            info = new InfoInfo();
                        }
                        input.readMessage(info);
                        break;
                    case 32:
                        mode = input.readInt32();
                        break;
                    case 42:
                        source = input.readString();
                        break;
                    case 48:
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

        public static PageResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PageResponse(), data);
        }
    }

    final class RecordEntry extends MessageNano {
        private static volatile RecordEntry[] sEmpty;
        public byte[] payload;

        public static RecordEntry[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new RecordEntry[0];
                    }
                }
            }
            return sEmpty;
        }

        public RecordEntry() {
            clear();
        }

        public RecordEntry clear() {
            payload = WireFormat.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (payload != null && payload.length > 0) {
                output.writeBytes(1, payload);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (payload != null && payload.length > 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(1, payload);
            }
            return size;
        }

        @Override
        public RecordEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        payload = input.readBytes();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static RecordEntry parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RecordEntry(), data);
        }
    }
}
