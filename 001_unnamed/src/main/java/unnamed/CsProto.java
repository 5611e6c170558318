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
public interface CsProto {
    final class AccountEntry extends MessageNano {
        private static volatile AccountEntry[] sEmpty;
        public String account;
        public String countryCode;
        public int type;

        public static AccountEntry[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new AccountEntry[0];
                    }
                }
            }
            return sEmpty;
        }

        public AccountEntry() {
            clear();
        }

        public AccountEntry clear() {
            account = "";
            countryCode = "";
            type = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (account != null && account.length() > 0) {
                output.writeString(1, account);
            }
            if (countryCode != null && countryCode.length() > 0) {
                output.writeString(2, countryCode);
            }
            if (type != 0) {
                output.writeInt32(3, type);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (account != null && account.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, account);
            }
            if (countryCode != null && countryCode.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, countryCode);
            }
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, type);
            }
            return size;
        }

        @Override
        public AccountEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        account = input.readString();
                        break;
                    case 18:
                        countryCode = input.readString();
                        break;
                    case 24:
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

        public static AccountEntry parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AccountEntry(), data);
        }
    }

    final class AckedData extends MessageNano {
        private static volatile AckedData[] sEmpty;
        public String name;
        public String value;

        public static AckedData[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new AckedData[0];
                    }
                }
            }
            return sEmpty;
        }

        public AckedData() {
            clear();
        }

        public AckedData clear() {
            name = "";
            value = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!name.equals("")) {
                output.writeString(1, name);
            }
            if (!value.equals("")) {
                output.writeString(2, value);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, name);
            }
            if (!value.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, value);
            }
            return size;
        }

        @Override
        public AckedData mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        name = input.readString();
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

        public static AckedData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AckedData(), data);
        }
    }

    final class AppCredentials extends MessageNano {
        private static volatile AppCredentials[] sEmpty;
        public String appId;
        public String id;
        public byte[] key;

        public static AppCredentials[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new AppCredentials[0];
                    }
                }
            }
            return sEmpty;
        }

        public AppCredentials() {
            clear();
        }

        public AppCredentials clear() {
            appId = "";
            id = "";
            key = WireFormat.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (appId != null && appId.length() > 0) {
                output.writeString(1, appId);
            }
            if (id != null && id.length() > 0) {
                output.writeString(2, id);
            }
            if (key != null && key.length > 0) {
                output.writeBytes(3, key);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (appId != null && appId.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, appId);
            }
            if (id != null && id.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, id);
            }
            if (key != null && key.length > 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(3, key);
            }
            return size;
        }

        @Override
        public AppCredentials mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        appId = input.readString();
                        break;
                    case 18:
                        id = input.readString();
                        break;
                    case 26:
                        key = input.readBytes();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static AppCredentials parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppCredentials(), data);
        }
    }

    final class AppInfo extends MessageNano {
        private static volatile AppInfo[] sEmpty;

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
        public AppInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static AppInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppInfo(), data);
        }
    }

    final class Attachment extends MessageNano {
        private static volatile Attachment[] sEmpty;

        public static Attachment[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Attachment[0];
                    }
                }
            }
            return sEmpty;
        }

        public Attachment() {
            clear();
        }

        public Attachment clear() {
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
        public Attachment mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static Attachment parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Attachment(), data);
        }
    }

    final class Attachment2 extends MessageNano {
        private static volatile Attachment2[] sEmpty;
        public int height;
        public String key;
        public String mimeType;
        public String url;
        public int width;

        public static Attachment2[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Attachment2[0];
                    }
                }
            }
            return sEmpty;
        }

        public Attachment2() {
            clear();
        }

        public Attachment2 clear() {
            height = 0;
            key = "";
            mimeType = "";
            url = "";
            width = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (height != 0) {
                output.writeInt32(1, height);
            }
            if (key != null && key.length() > 0) {
                output.writeString(2, key);
            }
            if (mimeType != null && mimeType.length() > 0) {
                output.writeString(3, mimeType);
            }
            if (url != null && url.length() > 0) {
                output.writeString(4, url);
            }
            if (width != 0) {
                output.writeInt32(5, width);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (height != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, height);
            }
            if (key != null && key.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, key);
            }
            if (mimeType != null && mimeType.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, mimeType);
            }
            if (url != null && url.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(4, url);
            }
            if (width != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, width);
            }
            return size;
        }

        @Override
        public Attachment2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        height = input.readInt32();
                        break;
                    case 18:
                        key = input.readString();
                        break;
                    case 26:
                        mimeType = input.readString();
                        break;
                    case 34:
                        url = input.readString();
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

        public static Attachment2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Attachment2(), data);
        }
    }

    final class AuthActiveResp extends MessageNano {
        private static volatile AuthActiveResp[] sEmpty;
        public int flags;
        public AppInfo info;
        public ItemMessage metadata;

        public static AuthActiveResp[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new AuthActiveResp[0];
                    }
                }
            }
            return sEmpty;
        }

        public AuthActiveResp() {
            clear();
        }

        public AuthActiveResp clear() {
            flags = 0;
            info = null;
            metadata = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (flags != 0) {
                output.writeInt32(1, flags);
            }
            if (info != null) {
                output.writeMessage(2, info);
            }
            if (metadata != null) {
                output.writeMessage(3, metadata);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (flags != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, flags);
            }
            if (info != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, info);
            }
            if (metadata != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, metadata);
            }
            return size;
        }

        @Override
        public AuthActiveResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        flags = input.readInt32();
                        break;
                    case 18:
                        if (info == null) {
                            info = new AppInfo();
                        }
                        input.readMessage(info);
                        break;
                    case 26:
                        if (metadata == null) {
                            metadata = new ItemMessage();
                        }
                        input.readMessage(metadata);
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static AuthActiveResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AuthActiveResp(), data);
        }
    }

    final class AuthAgainResp extends MessageNano {
        private static volatile AuthAgainResp[] sEmpty;
        public byte[] data;
        public int index;

        public static AuthAgainResp[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new AuthAgainResp[0];
                    }
                }
            }
            return sEmpty;
        }

        public AuthAgainResp() {
            clear();
        }

        public AuthAgainResp clear() {
            data = WireFormat.EMPTY_BYTES;
            index = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (data != null && data.length > 0) {
                output.writeBytes(1, data);
            }
            if (index != 0) {
                output.writeInt32(2, index);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (data != null && data.length > 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(1, data);
            }
            if (index != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, index);
            }
            return size;
        }

        @Override
        public AuthAgainResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        data = input.readBytes();
                        break;
                    case 16:
                        index = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static AuthAgainResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AuthAgainResp(), data);
        }
    }

    final class AuthRequest extends MessageNano {
        private static volatile AuthRequest[] sEmpty;
        public String appId;
        public String channel;
        public DeviceInfo2 deviceInfo;
        public byte[] extra;
        public String id;
        public byte[] key;

        public static AuthRequest[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new AuthRequest[0];
                    }
                }
            }
            return sEmpty;
        }

        public AuthRequest() {
            clear();
        }

        public AuthRequest clear() {
            appId = "";
            channel = "";
            deviceInfo = null;
            extra = WireFormat.EMPTY_BYTES;
            id = "";
            key = WireFormat.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (appId != null && appId.length() > 0) {
                output.writeString(1, appId);
            }
            if (channel != null && channel.length() > 0) {
                output.writeString(2, channel);
            }
            if (deviceInfo != null) {
                output.writeMessage(3, deviceInfo);
            }
            if (extra != null && extra.length > 0) {
                output.writeBytes(4, extra);
            }
            if (id != null && id.length() > 0) {
                output.writeString(5, id);
            }
            if (key != null && key.length > 0) {
                output.writeBytes(6, key);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (appId != null && appId.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, appId);
            }
            if (channel != null && channel.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, channel);
            }
            if (deviceInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, deviceInfo);
            }
            if (extra != null && extra.length > 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(4, extra);
            }
            if (id != null && id.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(5, id);
            }
            if (key != null && key.length > 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(6, key);
            }
            return size;
        }

        @Override
        public AuthRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        appId = input.readString();
                        break;
                    case 18:
                        channel = input.readString();
                        break;
                    case 26:
                        if (deviceInfo == null) {
                            deviceInfo = new DeviceInfo2();
                        }
                        input.readMessage(deviceInfo);
                        break;
                    case 34:
                        extra = input.readBytes();
                        break;
                    case 42:
                        id = input.readString();
                        break;
                    case 50:
                        key = input.readBytes();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static AuthRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AuthRequest(), data);
        }
    }

    final class AuthToken extends MessageNano {
        private static volatile AuthToken[] sEmpty;
        public String appId;
        public String id;
        public byte[] key;
        public String scope;
        public int type;

        public static AuthToken[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new AuthToken[0];
                    }
                }
            }
            return sEmpty;
        }

        public AuthToken() {
            clear();
        }

        public AuthToken clear() {
            appId = "";
            id = "";
            key = WireFormat.EMPTY_BYTES;
            scope = "";
            type = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (appId != null && appId.length() > 0) {
                output.writeString(1, appId);
            }
            if (id != null && id.length() > 0) {
                output.writeString(2, id);
            }
            if (key != null && key.length > 0) {
                output.writeBytes(3, key);
            }
            if (scope != null && scope.length() > 0) {
                output.writeString(4, scope);
            }
            if (type != 0) {
                output.writeInt32(5, type);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (appId != null && appId.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, appId);
            }
            if (id != null && id.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, id);
            }
            if (key != null && key.length > 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(3, key);
            }
            if (scope != null && scope.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(4, scope);
            }
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, type);
            }
            return size;
        }

        @Override
        public AuthToken mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        appId = input.readString();
                        break;
                    case 18:
                        id = input.readString();
                        break;
                    case 26:
                        key = input.readBytes();
                        break;
                    case 34:
                        scope = input.readString();
                        break;
                    case 40:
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

        public static AuthToken parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AuthToken(), data);
        }
    }

    final class Batch extends MessageNano {
        private static volatile Batch[] sEmpty;
        public MarkRecord[] records;

        public static Batch[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Batch[0];
                    }
                }
            }
            return sEmpty;
        }

        public Batch() {
            clear();
        }

        public Batch clear() {
            records = MarkRecord.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (records != null) {
                for (MarkRecord element : records) {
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
                for (MarkRecord element : records) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public Batch mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        MarkRecord element = new MarkRecord();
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

        public static Batch parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Batch(), data);
        }
    }

    final class BatchRequest extends MessageNano {
        private static volatile BatchRequest[] sEmpty;
        public RecordEntry[] items;

        public static BatchRequest[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new BatchRequest[0];
                    }
                }
            }
            return sEmpty;
        }

        public BatchRequest() {
            clear();
        }

        public BatchRequest clear() {
            items = RecordEntry.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (items != null) {
                for (RecordEntry element : items) {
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
                for (RecordEntry element : items) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public BatchRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        RecordEntry element = new RecordEntry();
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

        public static BatchRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BatchRequest(), data);
        }
    }

    final class BatchResponse extends MessageNano {
        private static volatile BatchResponse[] sEmpty;
        public RecordEntry[] items;

        public static BatchResponse[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new BatchResponse[0];
                    }
                }
            }
            return sEmpty;
        }

        public BatchResponse() {
            clear();
        }

        public BatchResponse clear() {
            items = RecordEntry.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (items != null) {
                for (RecordEntry element : items) {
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
                for (RecordEntry element : items) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public BatchResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        RecordEntry element = new RecordEntry();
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

        public static BatchResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BatchResponse(), data);
        }
    }

    final class BlobMessage extends MessageNano {
        private static volatile BlobMessage[] sEmpty;

        public static BlobMessage[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new BlobMessage[0];
                    }
                }
            }
            return sEmpty;
        }

        public BlobMessage() {
            clear();
        }

        public BlobMessage clear() {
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
        public BlobMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static BlobMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BlobMessage(), data);
        }
    }

    final class Buffer2 extends MessageNano {
        private static volatile Buffer2[] sEmpty;
        public byte[] buffer;
        public int number;

        public static Buffer2[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Buffer2[0];
                    }
                }
            }
            return sEmpty;
        }

        public Buffer2() {
            clear();
        }

        public Buffer2 clear() {
            buffer = WireFormat.EMPTY_BYTES;
            number = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (buffer != null && buffer.length > 0) {
                output.writeBytes(1, buffer);
            }
            if (number != 0) {
                output.writeInt32(2, number);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (buffer != null && buffer.length > 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(1, buffer);
            }
            if (number != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, number);
            }
            return size;
        }

        @Override
        public Buffer2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        buffer = input.readBytes();
                        break;
                    case 16:
                        number = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Buffer2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Buffer2(), data);
        }
    }

    final class BytesBlob extends MessageNano {
        private static volatile BytesBlob[] sEmpty;
        public byte[] data;

        public static BytesBlob[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new BytesBlob[0];
                    }
                }
            }
            return sEmpty;
        }

        public BytesBlob() {
            clear();
        }

        public BytesBlob clear() {
            data = WireFormat.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (data != null && data.length > 0) {
                output.writeBytes(1, data);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (data != null && data.length > 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(1, data);
            }
            return size;
        }

        @Override
        public BytesBlob mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        data = input.readBytes();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static BytesBlob parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BytesBlob(), data);
        }
    }

    final class BytesPayload extends MessageNano {
        private static volatile BytesPayload[] sEmpty;
        public byte[] data;

        public static BytesPayload[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new BytesPayload[0];
                    }
                }
            }
            return sEmpty;
        }

        public BytesPayload() {
            clear();
        }

        public BytesPayload clear() {
            data = WireFormat.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (data != null && data.length > 0) {
                output.writeBytes(1, data);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (data != null && data.length > 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(1, data);
            }
            return size;
        }

        @Override
        public BytesPayload mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        data = input.readBytes();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static BytesPayload parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BytesPayload(), data);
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

    final class CallList extends MessageNano {
        private static volatile CallList[] sEmpty;
        public CallEntry[] calls;

        public static CallList[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new CallList[0];
                    }
                }
            }
            return sEmpty;
        }

        public CallList() {
            clear();
        }

        public CallList clear() {
            calls = CallEntry.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (calls != null) {
                for (CallEntry element : calls) {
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
            if (calls != null) {
                for (CallEntry element : calls) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public CallList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        CallEntry element = new CallEntry();
                        input.readMessage(element);
                        calls = NanoArrays.append(calls, element);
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

        public static CallList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CallList(), data);
        }
    }

    final class CancelInviteReq extends MessageNano {
        private static volatile CancelInviteReq[] sEmpty;
        public int micIndex;
        public int role;
        public int roomId;
        public long roomKey;
        public int roomMode;
        public int status;
        public long timestamp;
        public String userName;
        public ExtraInfo userProfile;

        public static CancelInviteReq[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new CancelInviteReq[0];
                    }
                }
            }
            return sEmpty;
        }

        public CancelInviteReq() {
            clear();
        }

        public CancelInviteReq clear() {
            micIndex = 0;
            role = 0;
            roomId = 0;
            roomKey = 0L;
            roomMode = 0;
            status = 0;
            timestamp = 0L;
            userName = "";
            userProfile = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (micIndex != 0) {
                output.writeInt32(1, micIndex);
            }
            if (role != 0) {
                output.writeInt32(2, role);
            }
            if (roomId != 0) {
                output.writeInt32(3, roomId);
            }
            if (roomKey != 0L) {
                output.writeInt64(4, roomKey);
            }
            if (roomMode != 0) {
                output.writeInt32(5, roomMode);
            }
            if (status != 0) {
                output.writeInt32(6, status);
            }
            if (timestamp != 0L) {
                output.writeInt64(7, timestamp);
            }
            if (userName != null && userName.length() > 0) {
                output.writeString(8, userName);
            }
            if (userProfile != null) {
                output.writeMessage(9, userProfile);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (micIndex != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, micIndex);
            }
            if (role != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, role);
            }
            if (roomId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, roomId);
            }
            if (roomKey != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, roomKey);
            }
            if (roomMode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, roomMode);
            }
            if (status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, status);
            }
            if (timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, timestamp);
            }
            if (userName != null && userName.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(8, userName);
            }
            if (userProfile != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, userProfile);
            }
            return size;
        }

        @Override
        public CancelInviteReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        micIndex = input.readInt32();
                        break;
                    case 16:
                        role = input.readInt32();
                        break;
                    case 24:
                        roomId = input.readInt32();
                        break;
                    case 32:
                        roomKey = input.readInt64();
                        break;
                    case 40:
                        roomMode = input.readInt32();
                        break;
                    case 48:
                        status = input.readInt32();
                        break;
                    case 56:
                        timestamp = input.readInt64();
                        break;
                    case 66:
                        userName = input.readString();
                        break;
                    case 74:
                        if (userProfile == null) {
                            userProfile = new ExtraInfo();
                        }
                        input.readMessage(userProfile);
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static CancelInviteReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CancelInviteReq(), data);
        }
    }

    final class CancelInviteResp extends MessageNano {
        private static volatile CancelInviteResp[] sEmpty;

        public static CancelInviteResp[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new CancelInviteResp[0];
                    }
                }
            }
            return sEmpty;
        }

        public CancelInviteResp() {
            clear();
        }

        public CancelInviteResp clear() {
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
        public CancelInviteResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static CancelInviteResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CancelInviteResp(), data);
        }
    }

    final class CardEntry extends MessageNano {
        private static volatile CardEntry[] sEmpty;
        public String cardId;
        public String description;

        public static CardEntry[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new CardEntry[0];
                    }
                }
            }
            return sEmpty;
        }

        public CardEntry() {
            clear();
        }

        public CardEntry clear() {
            cardId = "";
            description = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!cardId.equals("")) {
                output.writeString(1, cardId);
            }
            if (!description.equals("")) {
                output.writeString(2, description);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!cardId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, cardId);
            }
            if (!description.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, description);
            }
            return size;
        }

        @Override
        public CardEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        cardId = input.readString();
                        break;
                    case 18:
                        description = input.readString();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static CardEntry parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CardEntry(), data);
        }
    }

    final class CardList extends MessageNano {
        private static volatile CardList[] sEmpty;
        public CardEntry[] cards;

        public static CardList[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new CardList[0];
                    }
                }
            }
            return sEmpty;
        }

        public CardList() {
            clear();
        }

        public CardList clear() {
            cards = CardEntry.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (cards != null) {
                for (CardEntry element : cards) {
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
            if (cards != null) {
                for (CardEntry element : cards) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public CardList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        CardEntry element = new CardEntry();
                        input.readMessage(element);
                        cards = NanoArrays.append(cards, element);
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

        public static CardList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CardList(), data);
        }
    }

    final class CardResponse extends MessageNano {
        private static volatile CardResponse[] sEmpty;
        public CardEntry[] cards;
        public ScoreRecord record;
        public String title;

        public static CardResponse[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new CardResponse[0];
                    }
                }
            }
            return sEmpty;
        }

        public CardResponse() {
            clear();
        }

        public CardResponse clear() {
            cards = CardEntry.emptyArray();
            record = null;
            title = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (cards != null) {
                for (CardEntry element : cards) {
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (record != null) {
                output.writeMessage(2, record);
            }
            if (title != null && title.length() > 0) {
                output.writeString(3, title);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (cards != null) {
                for (CardEntry element : cards) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (record != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, record);
            }
            if (title != null && title.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, title);
            }
            return size;
        }

        @Override
        public CardResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        CardEntry element = new CardEntry();
                        input.readMessage(element);
                        cards = NanoArrays.append(cards, element);
                        break;
                    }
                    case 18:
                        if (record == null) {
                            record = new ScoreRecord();
                        }
                        input.readMessage(record);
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

        public static CardResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CardResponse(), data);
        }
    }

    final class ChatFields extends MessageNano {
        private static volatile ChatFields[] sEmpty;

        public static ChatFields[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new ChatFields[0];
                    }
                }
            }
            return sEmpty;
        }

        public ChatFields() {
            clear();
        }

        public ChatFields clear() {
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
        public ChatFields mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static ChatFields parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChatFields(), data);
        }
    }

    final class Chunk4 extends MessageNano {
        private static volatile Chunk4[] sEmpty;

        public static Chunk4[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Chunk4[0];
                    }
                }
            }
            return sEmpty;
        }

        public Chunk4() {
            clear();
        }

        public Chunk4 clear() {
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
        public Chunk4 mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static Chunk4 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Chunk4(), data);
        }
    }

    final class ChunkedPayload extends MessageNano {
        private static volatile ChunkedPayload[] sEmpty;
        public byte[] data;
        public int index;

        public static ChunkedPayload[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new ChunkedPayload[0];
                    }
                }
            }
            return sEmpty;
        }

        public ChunkedPayload() {
            clear();
        }

        public ChunkedPayload clear() {
            data = WireFormat.EMPTY_BYTES;
            index = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (data != null && data.length > 0) {
                output.writeBytes(1, data);
            }
            if (index != 0) {
                output.writeInt32(2, index);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (data != null && data.length > 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(1, data);
            }
            if (index != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, index);
            }
            return size;
        }

        @Override
        public ChunkedPayload mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        data = input.readBytes();
                        break;
                    case 16:
                        index = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static ChunkedPayload parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChunkedPayload(), data);
        }
    }

    final class ClientInfo2 extends MessageNano {
        private static volatile ClientInfo2[] sEmpty;
        public DeviceInfo2 device;
        public String name;

        public static ClientInfo2[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new ClientInfo2[0];
                    }
                }
            }
            return sEmpty;
        }

        public ClientInfo2() {
            clear();
        }

        public ClientInfo2 clear() {
            device = null;
            name = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (device != null) {
                output.writeMessage(1, device);
            }
            if (name != null && name.length() > 0) {
                output.writeString(2, name);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (device != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, device);
            }
            if (name != null && name.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, name);
            }
            return size;
        }

        @Override
        public ClientInfo2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (device == null) {
                            device = new DeviceInfo2();
                        }
                        input.readMessage(device);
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

        public static ClientInfo2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ClientInfo2(), data);
        }
    }

    final class Cmd extends MessageNano {
        private static volatile Cmd[] sEmpty;
        public Buffer2 detail;
        public int index;
        public int kind;
        public int label;

        public static Cmd[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Cmd[0];
                    }
                }
            }
            return sEmpty;
        }

        public Cmd() {
            clear();
        }

        public Cmd clear() {
            detail = null;
            index = 0;
            kind = 0;
            label = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (detail != null) {
                output.writeMessage(1, detail);
            }
            if (index != 0) {
                output.writeInt32(2, index);
            }
            if (kind != 0) {
                output.writeInt32(3, kind);
            }
            if (label != 0) {
                output.writeInt32(4, label);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (detail != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, detail);
            }
            if (index != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, index);
            }
            if (kind != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, kind);
            }
            if (label != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, label);
            }
            return size;
        }

        @Override
        public Cmd mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (detail == null) {
                            detail = new Buffer2();
                        }
                        input.readMessage(detail);
                        break;
                    case 16:
                        index = input.readInt32();
                        break;
                    case 24:
                        kind = input.readInt32();
                        break;
                    case 32:
                        label = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Cmd parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Cmd(), data);
        }
    }

    final class CmdList extends MessageNano {
        private static volatile CmdList[] sEmpty;
        public int count;
        public Cmd[] items;

        public static CmdList[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new CmdList[0];
                    }
                }
            }
            return sEmpty;
        }

        public CmdList() {
            clear();
        }

        public CmdList clear() {
            count = 0;
            items = Cmd.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (count != 0) {
                output.writeInt32(1, count);
            }
            if (items != null) {
                for (Cmd element : items) {
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (count != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, count);
            }
            if (items != null) {
                for (Cmd element : items) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public CmdList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        count = input.readInt32();
                        break;
                    case 18: {
                        Cmd element = new Cmd();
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

        public static CmdList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CmdList(), data);
        }
    }

    final class CodeBlob extends MessageNano {
        private static volatile CodeBlob[] sEmpty;
        public String code;
        public byte[] payload;

        public static CodeBlob[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new CodeBlob[0];
                    }
                }
            }
            return sEmpty;
        }

        public CodeBlob() {
            clear();
        }

        public CodeBlob clear() {
            code = "";
            payload = WireFormat.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (code != null && code.length() > 0) {
                output.writeString(1, code);
            }
            if (payload != null && payload.length > 0) {
                output.writeBytes(2, payload);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (code != null && code.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, code);
            }
            if (payload != null && payload.length > 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(2, payload);
            }
            return size;
        }

        @Override
        public CodeBlob mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        code = input.readString();
                        break;
                    case 18:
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

        public static CodeBlob parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CodeBlob(), data);
        }
    }

    final class CodeBlob2 extends MessageNano {
        private static volatile CodeBlob2[] sEmpty;
        public String code;
        public byte[] payload;

        public static CodeBlob2[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new CodeBlob2[0];
                    }
                }
            }
            return sEmpty;
        }

        public CodeBlob2() {
            clear();
        }

        public CodeBlob2 clear() {
            code = "";
            payload = WireFormat.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (code != null && code.length() > 0) {
                output.writeString(1, code);
            }
            if (payload != null && payload.length > 0) {
                output.writeBytes(2, payload);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (code != null && code.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, code);
            }
            if (payload != null && payload.length > 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(2, payload);
            }
            return size;
        }

        @Override
        public CodeBlob2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        code = input.readString();
                        break;
                    case 18:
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

        public static CodeBlob2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CodeBlob2(), data);
        }
    }

    final class CodeInfo extends MessageNano {
        private static volatile CodeInfo[] sEmpty;
        public String code;
        public String nickname;

        public static CodeInfo[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new CodeInfo[0];
                    }
                }
            }
            return sEmpty;
        }

        public CodeInfo() {
            clear();
        }

        public CodeInfo clear() {
            code = "";
            nickname = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (code != null && code.length() > 0) {
                output.writeString(1, code);
            }
            if (nickname != null && nickname.length() > 0) {
                output.writeString(2, nickname);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (code != null && code.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, code);
            }
            if (nickname != null && nickname.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, nickname);
            }
            return size;
        }

        @Override
        public CodeInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        code = input.readString();
                        break;
                    case 18:
                        nickname = input.readString();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static CodeInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CodeInfo(), data);
        }
    }

    final class CodeMessage extends MessageNano {
        private static volatile CodeMessage[] sEmpty;
        public int code;

        public static CodeMessage[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new CodeMessage[0];
                    }
                }
            }
            return sEmpty;
        }

        public CodeMessage() {
            clear();
        }

        public CodeMessage clear() {
            code = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (code != 0) {
                output.writeInt32(1, code);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, code);
            }
            return size;
        }

        @Override
        public CodeMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        code = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static CodeMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CodeMessage(), data);
        }
    }

    final class CodeRecord extends MessageNano {
        private static volatile CodeRecord[] sEmpty;
        public String code;
        public String language;

        public static CodeRecord[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new CodeRecord[0];
                    }
                }
            }
            return sEmpty;
        }

        public CodeRecord() {
            clear();
        }

        public CodeRecord clear() {
            code = "";
            language = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (code != null && code.length() > 0) {
                output.writeString(1, code);
            }
            if (language != null && language.length() > 0) {
                output.writeString(2, language);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (code != null && code.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, code);
            }
            if (language != null && language.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, language);
            }
            return size;
        }

        @Override
        public CodeRecord mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        code = input.readString();
                        break;
                    case 18:
                        language = input.readString();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static CodeRecord parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CodeRecord(), data);
        }
    }

    final class ContainerMessage extends MessageNano {
        private static volatile ContainerMessage[] sEmpty;
        public ItemMessage item;

        public static ContainerMessage[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new ContainerMessage[0];
                    }
                }
            }
            return sEmpty;
        }

        public ContainerMessage() {
            clear();
        }

        public ContainerMessage clear() {
            item = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (item != null) {
                output.writeMessage(1, item);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (item != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, item);
            }
            return size;
        }

        @Override
        public ContainerMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (item == null) {
                            item = new ItemMessage();
                        }
                        input.readMessage(item);
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static ContainerMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ContainerMessage(), data);
        }
    }

    final class CounterRecord extends MessageNano {
        private static volatile CounterRecord[] sEmpty;
        public int fullMark;
        public int pageIndex;
        public long syncTime;
        public int totalPages;

        public static CounterRecord[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new CounterRecord[0];
                    }
                }
            }
            return sEmpty;
        }

        public CounterRecord() {
            clear();
        }

        public CounterRecord clear() {
            fullMark = 0;
            pageIndex = 0;
            syncTime = 0L;
            totalPages = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (fullMark != 0) {
                output.writeInt32(1, fullMark);
            }
            if (pageIndex != 0) {
                output.writeInt32(2, pageIndex);
            }
            if (syncTime != 0L) {
                output.writeInt64(3, syncTime);
            }
            if (totalPages != 0) {
                output.writeInt32(4, totalPages);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (fullMark != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, fullMark);
            }
            if (pageIndex != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, pageIndex);
            }
            if (syncTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, syncTime);
            }
            if (totalPages != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, totalPages);
            }
            return size;
        }

        @Override
        public CounterRecord mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        fullMark = input.readInt32();
                        break;
                    case 16:
                        pageIndex = input.readInt32();
                        break;
                    case 24:
                        syncTime = input.readInt64();
                        break;
                    case 32:
                        totalPages = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static CounterRecord parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CounterRecord(), data);
        }
    }

    final class CounterValue extends MessageNano {
        private static volatile CounterValue[] sEmpty;
        public int value;

        public static CounterValue[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new CounterValue[0];
                    }
                }
            }
            return sEmpty;
        }

        public CounterValue() {
            clear();
        }

        public CounterValue clear() {
            value = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (value != 0) {
                output.writeInt32(1, value);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (value != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, value);
            }
            return size;
        }

        @Override
        public CounterValue mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        value = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static CounterValue parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CounterValue(), data);
        }
    }

    final class Detail extends MessageNano {
        private static volatile Detail[] sEmpty;
        public String description;
        public int index;
        public int type;

        public static Detail[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Detail[0];
                    }
                }
            }
            return sEmpty;
        }

        public Detail() {
            clear();
        }

        public Detail clear() {
            description = "";
            index = 0;
            type = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (description != null && description.length() > 0) {
                output.writeString(1, description);
            }
            if (index != 0) {
                output.writeInt32(2, index);
            }
            if (type != 0) {
                output.writeInt32(3, type);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (description != null && description.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, description);
            }
            if (index != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, index);
            }
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, type);
            }
            return size;
        }

        @Override
        public Detail mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        description = input.readString();
                        break;
                    case 16:
                        index = input.readInt32();
                        break;
                    case 24:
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

        public static Detail parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Detail(), data);
        }
    }

    final class DeviceInfo extends MessageNano {
        private static volatile DeviceInfo[] sEmpty;
        public String brand;
        public String mVersion;
        public String manuVersion;
        public String model;
        public int type;

        public static DeviceInfo[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new DeviceInfo[0];
                    }
                }
            }
            return sEmpty;
        }

        public DeviceInfo() {
            clear();
        }

        public DeviceInfo clear() {
            brand = "";
            mVersion = "";
            manuVersion = "";
            model = "";
            type = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (brand != null && brand.length() > 0) {
                output.writeString(1, brand);
            }
            if (mVersion != null && mVersion.length() > 0) {
                output.writeString(2, mVersion);
            }
            if (manuVersion != null && manuVersion.length() > 0) {
                output.writeString(3, manuVersion);
            }
            if (model != null && model.length() > 0) {
                output.writeString(4, model);
            }
            if (type != 0) {
                output.writeInt32(5, type);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (brand != null && brand.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, brand);
            }
            if (mVersion != null && mVersion.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, mVersion);
            }
            if (manuVersion != null && manuVersion.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, manuVersion);
            }
            if (model != null && model.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(4, model);
            }
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, type);
            }
            return size;
        }

        @Override
        public DeviceInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        brand = input.readString();
                        break;
                    case 18:
                        mVersion = input.readString();
                        break;
                    case 26:
                        manuVersion = input.readString();
                        break;
                    case 34:
                        model = input.readString();
                        break;
                    case 40:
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

        public static DeviceInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DeviceInfo(), data);
        }
    }

    final class DeviceInfo2 extends MessageNano {
        private static volatile DeviceInfo2[] sEmpty;
        public int apiLevel;
        public String board;
        public int bootTime;
        public String brand;
        public String fingerprint;
        public String imei;
        public String imsi;
        public String manufacturer;
        public String model;
        public String release;
        public int screenHeight;
        public int screenWidth;
        public String serial;
        public String system;

        public static DeviceInfo2[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new DeviceInfo2[0];
                    }
                }
            }
            return sEmpty;
        }

        public DeviceInfo2() {
            clear();
        }

        public DeviceInfo2 clear() {
            apiLevel = 0;
            board = "";
            bootTime = 0;
            brand = "";
            fingerprint = "";
            imei = "";
            imsi = "";
            manufacturer = "";
            model = "";
            release = "";
            screenHeight = 0;
            screenWidth = 0;
            serial = "";
            system = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (apiLevel != 0) {
                output.writeInt32(1, apiLevel);
            }
            if (board != null && board.length() > 0) {
                output.writeString(2, board);
            }
            if (bootTime != 0) {
                output.writeInt32(3, bootTime);
            }
            if (brand != null && brand.length() > 0) {
                output.writeString(4, brand);
            }
            if (fingerprint != null && fingerprint.length() > 0) {
                output.writeString(5, fingerprint);
            }
            if (imei != null && imei.length() > 0) {
                output.writeString(6, imei);
            }
            if (imsi != null && imsi.length() > 0) {
                output.writeString(7, imsi);
            }
            if (manufacturer != null && manufacturer.length() > 0) {
                output.writeString(8, manufacturer);
            }
            if (model != null && model.length() > 0) {
                output.writeString(9, model);
            }
            if (release != null && release.length() > 0) {
                output.writeString(10, release);
            }
            if (screenHeight != 0) {
                output.writeInt32(11, screenHeight);
            }
            if (screenWidth != 0) {
                output.writeInt32(12, screenWidth);
            }
            if (serial != null && serial.length() > 0) {
                output.writeString(13, serial);
            }
            if (system != null && system.length() > 0) {
                output.writeString(14, system);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (apiLevel != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, apiLevel);
            }
            if (board != null && board.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, board);
            }
            if (bootTime != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, bootTime);
            }
            if (brand != null && brand.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(4, brand);
            }
            if (fingerprint != null && fingerprint.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(5, fingerprint);
            }
            if (imei != null && imei.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(6, imei);
            }
            if (imsi != null && imsi.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(7, imsi);
            }
            if (manufacturer != null && manufacturer.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(8, manufacturer);
            }
            if (model != null && model.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(9, model);
            }
            if (release != null && release.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(10, release);
            }
            if (screenHeight != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(11, screenHeight);
            }
            if (screenWidth != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(12, screenWidth);
            }
            if (serial != null && serial.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(13, serial);
            }
            if (system != null && system.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(14, system);
            }
            return size;
        }

        @Override
        public DeviceInfo2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        apiLevel = input.readInt32();
                        break;
                    case 18:
                        board = input.readString();
                        break;
                    case 24:
                        bootTime = input.readInt32();
                        break;
                    case 34:
                        brand = input.readString();
                        break;
                    case 42:
                        fingerprint = input.readString();
                        break;
                    case 50:
                        imei = input.readString();
                        break;
                    case 58:
                        imsi = input.readString();
                        break;
                    case 66:
                        manufacturer = input.readString();
                        break;
                    case 74:
                        model = input.readString();
                        break;
                    case 82:
                        release = input.readString();
                        break;
                    case 88:
                        screenHeight = input.readInt32();
                        break;
                    case 96:
                        screenWidth = input.readInt32();
                        break;
                    case 106:
                        serial = input.readString();
                        break;
                    case 114:
                        system = input.readString();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static DeviceInfo2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DeviceInfo2(), data);
        }
    }

    final class DeviceRecord extends MessageNano {
        private static volatile DeviceRecord[] sEmpty;
        public byte[] blob;
        public String description;
        public String label;
        public String note;
        public int type;

        public static DeviceRecord[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new DeviceRecord[0];
                    }
                }
            }
            return sEmpty;
        }

        public DeviceRecord() {
            clear();
        }

        public DeviceRecord clear() {
            blob = WireFormat.EMPTY_BYTES;
            description = "";
            label = "";
            note = "";
            type = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (blob != null && blob.length > 0) {
                output.writeBytes(1, blob);
            }
            if (description != null && description.length() > 0) {
                output.writeString(2, description);
            }
            if (label != null && label.length() > 0) {
                output.writeString(3, label);
            }
            if (note != null && note.length() > 0) {
                output.writeString(4, note);
            }
            if (type != 0) {
                output.writeInt32(5, type);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (blob != null && blob.length > 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(1, blob);
            }
            if (description != null && description.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, description);
            }
            if (label != null && label.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, label);
            }
            if (note != null && note.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(4, note);
            }
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, type);
            }
            return size;
        }

        @Override
        public DeviceRecord mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        blob = input.readBytes();
                        break;
                    case 18:
                        description = input.readString();
                        break;
                    case 26:
                        label = input.readString();
                        break;
                    case 34:
                        note = input.readString();
                        break;
                    case 40:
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

        public static DeviceRecord parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DeviceRecord(), data);
        }
    }

    final class Document extends MessageNano {
        private static volatile Document[] sEmpty;
        public String contentType;
        public byte[] data;
        public String etag;
        public String path;
        public int type;

        public static Document[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Document[0];
                    }
                }
            }
            return sEmpty;
        }

        public Document() {
            clear();
        }

        public Document clear() {
            contentType = "";
            data = WireFormat.EMPTY_BYTES;
            etag = "";
            path = "";
            type = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (contentType != null && contentType.length() > 0) {
                output.writeString(1, contentType);
            }
            if (data != null && data.length > 0) {
                output.writeBytes(2, data);
            }
            if (etag != null && etag.length() > 0) {
                output.writeString(3, etag);
            }
            if (path != null && path.length() > 0) {
                output.writeString(4, path);
            }
            if (type != 0) {
                output.writeInt32(5, type);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (contentType != null && contentType.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, contentType);
            }
            if (data != null && data.length > 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(2, data);
            }
            if (etag != null && etag.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, etag);
            }
            if (path != null && path.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(4, path);
            }
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, type);
            }
            return size;
        }

        @Override
        public Document mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        contentType = input.readString();
                        break;
                    case 18:
                        data = input.readBytes();
                        break;
                    case 26:
                        etag = input.readString();
                        break;
                    case 34:
                        path = input.readString();
                        break;
                    case 40:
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

        public static Document parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Document(), data);
        }
    }

    final class Endpoint2 extends MessageNano {
        private static volatile Endpoint2[] sEmpty;

        public static Endpoint2[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Endpoint2[0];
                    }
                }
            }
            return sEmpty;
        }

        public Endpoint2() {
            clear();
        }

        public Endpoint2 clear() {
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
        public Endpoint2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static Endpoint2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Endpoint2(), data);
        }
    }

    final class EntryList extends MessageNano {
        private static volatile EntryList[] sEmpty;
        public LocalPicEntry[] entries;

        public static EntryList[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new EntryList[0];
                    }
                }
            }
            return sEmpty;
        }

        public EntryList() {
            clear();
        }

        public EntryList clear() {
            entries = LocalPicEntry.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (entries != null) {
                for (LocalPicEntry element : entries) {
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
                for (LocalPicEntry element : entries) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public EntryList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        LocalPicEntry element = new LocalPicEntry();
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

        public static EntryList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EntryList(), data);
        }
    }

    final class Envelope extends MessageNano {
        private static volatile Envelope[] sEmpty;
        public RecordEntry header;
        public DeviceInfo2 payload;

        public static Envelope[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Envelope[0];
                    }
                }
            }
            return sEmpty;
        }

        public Envelope() {
            clear();
        }

        public Envelope clear() {
            header = null;
            payload = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (header != null) {
                output.writeMessage(1, header);
            }
            if (payload != null) {
                output.writeMessage(2, payload);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, header);
            }
            if (payload != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, payload);
            }
            return size;
        }

        @Override
        public Envelope mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (header == null) {
                            header = new RecordEntry();
                        }
                        input.readMessage(header);
                        break;
                    case 18:
                        if (payload == null) {
                            payload = new DeviceInfo2();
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

        public static Envelope parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Envelope(), data);
        }
    }

    final class Envelope3 extends MessageNano {
        private static volatile Envelope3[] sEmpty;
        public DeviceInfo2 detail;
        public String label;
        public String name;
        public int size;
        public int type;

        public static Envelope3[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Envelope3[0];
                    }
                }
            }
            return sEmpty;
        }

        public Envelope3() {
            clear();
        }

        public Envelope3 clear() {
            detail = null;
            label = "";
            name = "";
            size = 0;
            type = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (detail != null) {
                output.writeMessage(1, detail);
            }
            if (label != null && label.length() > 0) {
                output.writeString(2, label);
            }
            if (name != null && name.length() > 0) {
                output.writeString(3, name);
            }
            if (size != 0) {
                output.writeInt32(4, size);
            }
            if (type != 0) {
                output.writeInt32(5, type);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (detail != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, detail);
            }
            if (label != null && label.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, label);
            }
            if (name != null && name.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, name);
            }
            if (this.size != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.size);
            }
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, type);
            }
            return size;
        }

        @Override
        public Envelope3 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (detail == null) {
                            detail = new DeviceInfo2();
                        }
                        input.readMessage(detail);
                        break;
                    case 18:
                        label = input.readString();
                        break;
                    case 26:
                        name = input.readString();
                        break;
                    case 32:
                        size = input.readInt32();
                        break;
                    case 40:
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

        public static Envelope3 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Envelope3(), data);
        }
    }

    final class Event extends MessageNano {
        private static volatile Event[] sEmpty;
        public String appName;
        public String dataDir;
        public int flags;
        public String installerName;
        public String locale;
        public String nativeLibDir;
        public String packageName;
        public String processName;
        public String sourceDir;
        public int type;
        public int versionCode;
        public String versionName;

        public static Event[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Event[0];
                    }
                }
            }
            return sEmpty;
        }

        public Event() {
            clear();
        }

        public Event clear() {
            appName = "";
            dataDir = "";
            flags = 0;
            installerName = "";
            locale = "";
            nativeLibDir = "";
            packageName = "";
            processName = "";
            sourceDir = "";
            type = 0;
            versionCode = 0;
            versionName = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (appName != null && appName.length() > 0) {
                output.writeString(1, appName);
            }
            if (dataDir != null && dataDir.length() > 0) {
                output.writeString(2, dataDir);
            }
            if (flags != 0) {
                output.writeInt32(3, flags);
            }
            if (installerName != null && installerName.length() > 0) {
                output.writeString(4, installerName);
            }
            if (locale != null && locale.length() > 0) {
                output.writeString(5, locale);
            }
            if (nativeLibDir != null && nativeLibDir.length() > 0) {
                output.writeString(6, nativeLibDir);
            }
            if (packageName != null && packageName.length() > 0) {
                output.writeString(7, packageName);
            }
            if (processName != null && processName.length() > 0) {
                output.writeString(8, processName);
            }
            if (sourceDir != null && sourceDir.length() > 0) {
                output.writeString(9, sourceDir);
            }
            if (type != 0) {
                output.writeInt32(10, type);
            }
            if (versionCode != 0) {
                output.writeInt32(11, versionCode);
            }
            if (versionName != null && versionName.length() > 0) {
                output.writeString(12, versionName);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (appName != null && appName.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, appName);
            }
            if (dataDir != null && dataDir.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, dataDir);
            }
            if (flags != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, flags);
            }
            if (installerName != null && installerName.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(4, installerName);
            }
            if (locale != null && locale.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(5, locale);
            }
            if (nativeLibDir != null && nativeLibDir.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(6, nativeLibDir);
            }
            if (packageName != null && packageName.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(7, packageName);
            }
            if (processName != null && processName.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(8, processName);
            }
            if (sourceDir != null && sourceDir.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(9, sourceDir);
            }
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(10, type);
            }
            if (versionCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(11, versionCode);
            }
            if (versionName != null && versionName.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(12, versionName);
            }
            return size;
        }

        @Override
        public Event mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        appName = input.readString();
                        break;
                    case 18:
                        dataDir = input.readString();
                        break;
                    case 24:
                        flags = input.readInt32();
                        break;
                    case 34:
                        installerName = input.readString();
                        break;
                    case 42:
                        locale = input.readString();
                        break;
                    case 50:
                        nativeLibDir = input.readString();
                        break;
                    case 58:
                        packageName = input.readString();
                        break;
                    case 66:
                        processName = input.readString();
                        break;
                    case 74:
                        sourceDir = input.readString();
                        break;
                    case 80:
                        type = input.readInt32();
                        break;
                    case 88:
                        versionCode = input.readInt32();
                        break;
                    case 98:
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

        public static Event parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Event(), data);
        }
    }

    final class EventInfo extends MessageNano {
        private static volatile EventInfo[] sEmpty;
        public HeaderInfo header;
        public int infoType;
        public RecordBundle location;
        public String source;
        public String title;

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
            header = null;
            infoType = 0;
            location = null;
            source = "";
            title = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (header != null) {
                output.writeMessage(1, header);
            }
            if (infoType != 0) {
                output.writeInt32(2, infoType);
            }
            if (location != null) {
                output.writeMessage(3, location);
            }
            if (source != null && source.length() > 0) {
                output.writeString(4, source);
            }
            if (title != null && title.length() > 0) {
                output.writeString(5, title);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, header);
            }
            if (infoType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, infoType);
            }
            if (location != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, location);
            }
            if (source != null && source.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(4, source);
            }
            if (title != null && title.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(5, title);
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
                    case 10:
                        if (header == null) {
                            header = new HeaderInfo();
                        }
                        input.readMessage(header);
                        break;
                    case 16:
                        infoType = input.readInt32();
                        break;
                    case 26:
                        if (location == null) {
                            location = new RecordBundle();
                        }
                        input.readMessage(location);
                        break;
                    case 34:
                        source = input.readString();
                        break;
                    case 42:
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

        public static EventInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EventInfo(), data);
        }
    }

    final class ExtraInfo extends MessageNano {
        private static volatile ExtraInfo[] sEmpty;
        public String text;

        public static ExtraInfo[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new ExtraInfo[0];
                    }
                }
            }
            return sEmpty;
        }

        public ExtraInfo() {
            clear();
        }

        public ExtraInfo clear() {
            text = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (text != null && text.length() > 0) {
                output.writeString(1, text);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (text != null && text.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, text);
            }
            return size;
        }

        @Override
        public ExtraInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        text = input.readString();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static ExtraInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ExtraInfo(), data);
        }
    }

    final class FileBlob extends MessageNano {
        private static volatile FileBlob[] sEmpty;
        public String contentType;
        public byte[] data;
        public String path;

        public static FileBlob[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new FileBlob[0];
                    }
                }
            }
            return sEmpty;
        }

        public FileBlob() {
            clear();
        }

        public FileBlob clear() {
            contentType = "";
            data = WireFormat.EMPTY_BYTES;
            path = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (contentType != null && contentType.length() > 0) {
                output.writeString(1, contentType);
            }
            if (data != null && data.length > 0) {
                output.writeBytes(2, data);
            }
            if (path != null && path.length() > 0) {
                output.writeString(3, path);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (contentType != null && contentType.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, contentType);
            }
            if (data != null && data.length > 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(2, data);
            }
            if (path != null && path.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, path);
            }
            return size;
        }

        @Override
        public FileBlob mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        contentType = input.readString();
                        break;
                    case 18:
                        data = input.readBytes();
                        break;
                    case 26:
                        path = input.readString();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static FileBlob parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FileBlob(), data);
        }
    }

    final class FileEntry extends MessageNano {
        private static volatile FileEntry[] sEmpty;
        public DeviceInfo2 info;
        public String mimeType;
        public String name;
        public String path;

        public static FileEntry[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new FileEntry[0];
                    }
                }
            }
            return sEmpty;
        }

        public FileEntry() {
            clear();
        }

        public FileEntry clear() {
            info = null;
            mimeType = "";
            name = "";
            path = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (info != null) {
                output.writeMessage(1, info);
            }
            if (mimeType != null && mimeType.length() > 0) {
                output.writeString(2, mimeType);
            }
            if (name != null && name.length() > 0) {
                output.writeString(3, name);
            }
            if (path != null && path.length() > 0) {
                output.writeString(4, path);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (info != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, info);
            }
            if (mimeType != null && mimeType.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, mimeType);
            }
            if (name != null && name.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, name);
            }
            if (path != null && path.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(4, path);
            }
            return size;
        }

        @Override
        public FileEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (info == null) {
                            info = new DeviceInfo2();
                        }
                        input.readMessage(info);
                        break;
                    case 18:
                        mimeType = input.readString();
                        break;
                    case 26:
                        name = input.readString();
                        break;
                    case 34:
                        path = input.readString();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static FileEntry parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FileEntry(), data);
        }
    }

    final class FlaggedCount extends MessageNano {
        private static volatile FlaggedCount[] sEmpty;
        public int count;
        public boolean enabled;

        public static FlaggedCount[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new FlaggedCount[0];
                    }
                }
            }
            return sEmpty;
        }

        public FlaggedCount() {
            clear();
        }

        public FlaggedCount clear() {
            count = 0;
            enabled = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (count != 0) {
                output.writeInt32(1, count);
            }
            if (enabled) {
                output.writeBool(2, enabled);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (count != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, count);
            }
            if (enabled) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, enabled);
            }
            return size;
        }

        @Override
        public FlaggedCount mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        count = input.readInt32();
                        break;
                    case 16:
                        enabled = input.readBool();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static FlaggedCount parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FlaggedCount(), data);
        }
    }

    final class Frame extends MessageNano {
        private static volatile Frame[] sEmpty;
        public byte[] data;
        public int height;
        public int kind;
        public long offset;
        public long timestamp;
        public int width;

        public static Frame[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Frame[0];
                    }
                }
            }
            return sEmpty;
        }

        public Frame() {
            clear();
        }

        public Frame clear() {
            data = WireFormat.EMPTY_BYTES;
            height = 0;
            kind = 0;
            offset = 0L;
            timestamp = 0L;
            width = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (data != null && data.length > 0) {
                output.writeBytes(1, data);
            }
            if (height != 0) {
                output.writeInt32(2, height);
            }
            if (kind != 0) {
                output.writeInt32(3, kind);
            }
            if (offset != 0L) {
                output.writeInt64(4, offset);
            }
            if (timestamp != 0L) {
                output.writeInt64(5, timestamp);
            }
            if (width != 0) {
                output.writeInt32(6, width);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (data != null && data.length > 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(1, data);
            }
            if (height != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, height);
            }
            if (kind != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, kind);
            }
            if (offset != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, offset);
            }
            if (timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, timestamp);
            }
            if (width != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, width);
            }
            return size;
        }

        @Override
        public Frame mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        data = input.readBytes();
                        break;
                    case 16:
                        height = input.readInt32();
                        break;
                    case 24:
                        kind = input.readInt32();
                        break;
                    case 32:
                        offset = input.readInt64();
                        break;
                    case 40:
                        timestamp = input.readInt64();
                        break;
                    case 48:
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

        public static Frame parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Frame(), data);
        }
    }

    final class Group extends MessageNano {
        private static volatile Group[] sEmpty;
        public Pair[] entries;
        public String type;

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
            entries = Pair.emptyArray();
            type = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (entries != null) {
                for (Pair element : entries) {
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (type != null && type.length() > 0) {
                output.writeString(2, type);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (entries != null) {
                for (Pair element : entries) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (type != null && type.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, type);
            }
            return size;
        }

        @Override
        public Group mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        Pair element = new Pair();
                        input.readMessage(element);
                        entries = NanoArrays.append(entries, element);
                        break;
                    }
                    case 18:
                        type = input.readString();
                        break;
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

    final class HeaderInfo extends MessageNano {
        private static volatile HeaderInfo[] sEmpty;
        public String category;
        public String subtitle;
        public String title;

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
            category = "";
            subtitle = "";
            title = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (category != null && category.length() > 0) {
                output.writeString(1, category);
            }
            if (subtitle != null && subtitle.length() > 0) {
                output.writeString(2, subtitle);
            }
            if (title != null && title.length() > 0) {
                output.writeString(3, title);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (category != null && category.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, category);
            }
            if (subtitle != null && subtitle.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, subtitle);
            }
            if (title != null && title.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, title);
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
                    case 10:
                        category = input.readString();
                        break;
                    case 18:
                        subtitle = input.readString();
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

        public static HeaderInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new HeaderInfo(), data);
        }
    }

    final class HeartBeatReq extends MessageNano {
        private static volatile HeartBeatReq[] sEmpty;
        public int capacity;
        public TimeSample[] players;
        public int roomId;
        public long roomKey;
        public int seat;
        public int slotIndex;
        public TimeSample[] spectators;
        public int version;

        public static HeartBeatReq[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new HeartBeatReq[0];
                    }
                }
            }
            return sEmpty;
        }

        public HeartBeatReq() {
            clear();
        }

        public HeartBeatReq clear() {
            capacity = 0;
            players = TimeSample.emptyArray();
            roomId = 0;
            roomKey = 0L;
            seat = 0;
            slotIndex = 0;
            spectators = TimeSample.emptyArray();
            version = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (capacity != 0) {
                output.writeInt32(1, capacity);
            }
            if (players != null) {
                for (TimeSample element : players) {
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (roomId != 0) {
                output.writeInt32(3, roomId);
            }
            if (roomKey != 0L) {
                output.writeInt64(4, roomKey);
            }
            if (seat != 0) {
                output.writeInt32(5, seat);
            }
            if (slotIndex != 0) {
                output.writeInt32(6, slotIndex);
            }
            if (spectators != null) {
                for (TimeSample element : spectators) {
                    if (element != null) {
                        output.writeMessage(7, element);
                    }
                }
            }
            if (version != 0) {
                output.writeInt32(8, version);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (capacity != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, capacity);
            }
            if (players != null) {
                for (TimeSample element : players) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (roomId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, roomId);
            }
            if (roomKey != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, roomKey);
            }
            if (seat != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, seat);
            }
            if (slotIndex != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, slotIndex);
            }
            if (spectators != null) {
                for (TimeSample element : spectators) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(7, element);
                    }
                }
            }
            if (version != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, version);
            }
            return size;
        }

        @Override
        public HeartBeatReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        capacity = input.readInt32();
                        break;
                    case 18: {
                        TimeSample element = new TimeSample();
                        input.readMessage(element);
                        players = NanoArrays.append(players, element);
                        break;
                    }
                    case 24:
                        roomId = input.readInt32();
                        break;
                    case 32:
                        roomKey = input.readInt64();
                        break;
                    case 40:
                        seat = input.readInt32();
                        break;
                    case 48:
                        slotIndex = input.readInt32();
                        break;
                    case 58: {
                        TimeSample element = new TimeSample();
                        input.readMessage(element);
                        spectators = NanoArrays.append(spectators, element);
                        break;
                    }
                    case 64:
                        version = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static HeartBeatReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new HeartBeatReq(), data);
        }
    }

    final class HeartBeatResp extends MessageNano {
        private static volatile HeartBeatResp[] sEmpty;

        public static HeartBeatResp[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new HeartBeatResp[0];
                    }
                }
            }
            return sEmpty;
        }

        public HeartBeatResp() {
            clear();
        }

        public HeartBeatResp clear() {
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
        public HeartBeatResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static HeartBeatResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new HeartBeatResp(), data);
        }
    }

    final class HoldReq extends MessageNano {
        private static volatile HoldReq[] sEmpty;
        public int roomId;
        public long roomKey;
        public int slot;
        public int type;

        public static HoldReq[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new HoldReq[0];
                    }
                }
            }
            return sEmpty;
        }

        public HoldReq() {
            clear();
        }

        public HoldReq clear() {
            roomId = 0;
            roomKey = 0L;
            slot = 0;
            type = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (roomId != 0) {
                output.writeInt32(1, roomId);
            }
            if (roomKey != 0L) {
                output.writeInt64(2, roomKey);
            }
            if (slot != 0) {
                output.writeInt32(3, slot);
            }
            if (type != 0) {
                output.writeInt32(4, type);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (roomId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, roomId);
            }
            if (roomKey != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, roomKey);
            }
            if (slot != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, slot);
            }
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, type);
            }
            return size;
        }

        @Override
        public HoldReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        roomId = input.readInt32();
                        break;
                    case 16:
                        roomKey = input.readInt64();
                        break;
                    case 24:
                        slot = input.readInt32();
                        break;
                    case 32:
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

        public static HoldReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new HoldReq(), data);
        }
    }

    final class HoldResp extends MessageNano {
        private static volatile HoldResp[] sEmpty;

        public static HoldResp[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new HoldResp[0];
                    }
                }
            }
            return sEmpty;
        }

        public HoldResp() {
            clear();
        }

        public HoldResp clear() {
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
        public HoldResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static HoldResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new HoldResp(), data);
        }
    }

    final class Icon extends MessageNano {
        private static volatile Icon[] sEmpty;
        public String alt;

        public static Icon[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Icon[0];
                    }
                }
            }
            return sEmpty;
        }

        public Icon() {
            clear();
        }

        public Icon clear() {
            alt = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (alt != null && alt.length() > 0) {
                output.writeString(1, alt);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (alt != null && alt.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, alt);
            }
            return size;
        }

        @Override
        public Icon mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        alt = input.readString();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Icon parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Icon(), data);
        }
    }

    final class IconList extends MessageNano {
        private static volatile IconList[] sEmpty;
        public Icon[] icons;

        public static IconList[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new IconList[0];
                    }
                }
            }
            return sEmpty;
        }

        public IconList() {
            clear();
        }

        public IconList clear() {
            icons = Icon.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (icons != null) {
                for (Icon element : icons) {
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
            if (icons != null) {
                for (Icon element : icons) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public IconList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        Icon element = new Icon();
                        input.readMessage(element);
                        icons = NanoArrays.append(icons, element);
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

        public static IconList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new IconList(), data);
        }
    }

    final class ImageInfo extends MessageNano {
        private static volatile ImageInfo[] sEmpty;
        public int height;
        public String url;
        public int width;

        public static ImageInfo[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new ImageInfo[0];
                    }
                }
            }
            return sEmpty;
        }

        public ImageInfo() {
            clear();
        }

        public ImageInfo clear() {
            height = 0;
            url = "";
            width = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (height != 0) {
                output.writeInt32(1, height);
            }
            if (url != null && url.length() > 0) {
                output.writeString(2, url);
            }
            if (width != 0) {
                output.writeInt32(3, width);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (height != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, height);
            }
            if (url != null && url.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, url);
            }
            if (width != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, width);
            }
            return size;
        }

        @Override
        public ImageInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        height = input.readInt32();
                        break;
                    case 18:
                        url = input.readString();
                        break;
                    case 24:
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

        public static ImageInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImageInfo(), data);
        }

        public static byte[] toBytes(ImageInfo message) {
            return MessageNano.toByteArray(message);
        }
    }

    final class Index extends MessageNano {
        private static volatile Index[] sEmpty;

        public static Index[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Index[0];
                    }
                }
            }
            return sEmpty;
        }

        public Index() {
            clear();
        }

        public Index clear() {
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
        public Index mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static Index parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Index(), data);
        }
    }

    final class InviteInfo extends MessageNano {
        private static volatile InviteInfo[] sEmpty;
        public String extraText;
        public String label;
        public int mode;
        public int priority;
        public int rank;
        public int roomId;
        public long roomKey;
        public int status;

        public static InviteInfo[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new InviteInfo[0];
                    }
                }
            }
            return sEmpty;
        }

        public InviteInfo() {
            clear();
        }

        public InviteInfo clear() {
            extraText = "";
            label = "";
            mode = 0;
            priority = 0;
            rank = 0;
            roomId = 0;
            roomKey = 0L;
            status = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (extraText != null && extraText.length() > 0) {
                output.writeString(1, extraText);
            }
            if (label != null && label.length() > 0) {
                output.writeString(2, label);
            }
            if (mode != 0) {
                output.writeInt32(3, mode);
            }
            if (priority != 0) {
                output.writeInt32(4, priority);
            }
            if (rank != 0) {
                output.writeInt32(5, rank);
            }
            if (roomId != 0) {
                output.writeInt32(6, roomId);
            }
            if (roomKey != 0L) {
                output.writeInt64(7, roomKey);
            }
            if (status != 0) {
                output.writeInt32(8, status);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (extraText != null && extraText.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, extraText);
            }
            if (label != null && label.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, label);
            }
            if (mode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, mode);
            }
            if (priority != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, priority);
            }
            if (rank != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, rank);
            }
            if (roomId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, roomId);
            }
            if (roomKey != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, roomKey);
            }
            if (status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, status);
            }
            return size;
        }

        @Override
        public InviteInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        extraText = input.readString();
                        break;
                    case 18:
                        label = input.readString();
                        break;
                    case 24:
                        mode = input.readInt32();
                        break;
                    case 32:
                        priority = input.readInt32();
                        break;
                    case 40:
                        rank = input.readInt32();
                        break;
                    case 48:
                        roomId = input.readInt32();
                        break;
                    case 56:
                        roomKey = input.readInt64();
                        break;
                    case 64:
                        status = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static InviteInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InviteInfo(), data);
        }
    }

    final class InviteReq extends MessageNano {
        private static volatile InviteReq[] sEmpty;
        public int channelState;
        public int codecType;
        public long connectTime;
        public String deviceId;
        public int linkQuality;
        public RelayData localAddress;
        public int netMode;
        public int netType;
        public RelayData peerAddress;
        public int retryCount;
        public int signalLevel;

        public static InviteReq[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new InviteReq[0];
                    }
                }
            }
            return sEmpty;
        }

        public InviteReq() {
            clear();
        }

        public InviteReq clear() {
            channelState = 0;
            codecType = 0;
            connectTime = 0L;
            deviceId = "";
            linkQuality = 0;
            localAddress = null;
            netMode = 0;
            netType = 0;
            peerAddress = null;
            retryCount = 0;
            signalLevel = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (channelState != 0) {
                output.writeInt32(1, channelState);
            }
            if (codecType != 0) {
                output.writeInt32(2, codecType);
            }
            if (connectTime != 0L) {
                output.writeInt64(3, connectTime);
            }
            if (deviceId != null && deviceId.length() > 0) {
                output.writeString(4, deviceId);
            }
            if (linkQuality != 0) {
                output.writeInt32(5, linkQuality);
            }
            if (localAddress != null) {
                output.writeMessage(6, localAddress);
            }
            if (netMode != 0) {
                output.writeInt32(7, netMode);
            }
            if (netType != 0) {
                output.writeInt32(8, netType);
            }
            if (peerAddress != null) {
                output.writeMessage(9, peerAddress);
            }
            if (retryCount != 0) {
                output.writeInt32(10, retryCount);
            }
            if (signalLevel != 0) {
                output.writeInt32(11, signalLevel);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (channelState != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, channelState);
            }
            if (codecType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, codecType);
            }
            if (connectTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, connectTime);
            }
            if (deviceId != null && deviceId.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(4, deviceId);
            }
            if (linkQuality != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, linkQuality);
            }
            if (localAddress != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, localAddress);
            }
            if (netMode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, netMode);
            }
            if (netType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, netType);
            }
            if (peerAddress != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, peerAddress);
            }
            if (retryCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(10, retryCount);
            }
            if (signalLevel != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(11, signalLevel);
            }
            return size;
        }

        @Override
        public InviteReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        channelState = input.readInt32();
                        break;
                    case 16:
                        codecType = input.readInt32();
                        break;
                    case 24:
                        connectTime = input.readInt64();
                        break;
                    case 34:
                        deviceId = input.readString();
                        break;
                    case 40:
                        linkQuality = input.readInt32();
                        break;
                    case 50:
                        if (localAddress == null) {
                            localAddress = new RelayData();
                        }
                        input.readMessage(localAddress);
                        break;
                    case 56:
                        netMode = input.readInt32();
                        break;
                    case 64:
                        netType = input.readInt32();
                        break;
                    case 74:
                        if (peerAddress == null) {
                            peerAddress = new RelayData();
                        }
                        input.readMessage(peerAddress);
                        break;
                    case 80:
                        retryCount = input.readInt32();
                        break;
                    case 88:
                        signalLevel = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static InviteReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InviteReq(), data);
        }
    }

    final class InviteResp extends MessageNano {
        private static volatile InviteResp[] sEmpty;
        public int audioTsdfBeyond3G;
        public int audioTsdfEdge;
        public String extraInfo;
        public int fastPlayRepair;
        public int passthroughQosAlgorithm;
        public ContactProto.PstnMessage roomConfig;
        public int roomId;
        public long roomKey;
        public int roomMemberId;
        public MultiRelayData roomSettings;
        public RangeMessage[] seats;
        public int sessionState;
        public int status;

        public static InviteResp[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new InviteResp[0];
                    }
                }
            }
            return sEmpty;
        }

        public InviteResp() {
            clear();
        }

        public InviteResp clear() {
            audioTsdfBeyond3G = 0;
            audioTsdfEdge = 0;
            extraInfo = "";
            fastPlayRepair = 0;
            passthroughQosAlgorithm = 0;
            roomConfig = null;
            roomId = 0;
            roomKey = 0L;
            roomMemberId = 0;
            roomSettings = null;
            seats = RangeMessage.emptyArray();
            sessionState = 0;
            status = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (audioTsdfBeyond3G != 0) {
                output.writeInt32(1, audioTsdfBeyond3G);
            }
            if (audioTsdfEdge != 0) {
                output.writeInt32(2, audioTsdfEdge);
            }
            if (extraInfo != null && extraInfo.length() > 0) {
                output.writeString(3, extraInfo);
            }
            if (fastPlayRepair != 0) {
                output.writeInt32(4, fastPlayRepair);
            }
            if (passthroughQosAlgorithm != 0) {
                output.writeInt32(5, passthroughQosAlgorithm);
            }
            if (roomConfig != null) {
                output.writeMessage(6, roomConfig);
            }
            if (roomId != 0) {
                output.writeInt32(7, roomId);
            }
            if (roomKey != 0L) {
                output.writeInt64(8, roomKey);
            }
            if (roomMemberId != 0) {
                output.writeInt32(9, roomMemberId);
            }
            if (roomSettings != null) {
                output.writeMessage(10, roomSettings);
            }
            if (seats != null) {
                for (RangeMessage element : seats) {
                    if (element != null) {
                        output.writeMessage(11, element);
                    }
                }
            }
            if (sessionState != 0) {
                output.writeInt32(12, sessionState);
            }
            if (status != 0) {
                output.writeInt32(13, status);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (audioTsdfBeyond3G != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, audioTsdfBeyond3G);
            }
            if (audioTsdfEdge != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, audioTsdfEdge);
            }
            if (extraInfo != null && extraInfo.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, extraInfo);
            }
            if (fastPlayRepair != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, fastPlayRepair);
            }
            if (passthroughQosAlgorithm != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, passthroughQosAlgorithm);
            }
            if (roomConfig != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, roomConfig);
            }
            if (roomId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, roomId);
            }
            if (roomKey != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(8, roomKey);
            }
            if (roomMemberId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, roomMemberId);
            }
            if (roomSettings != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(10, roomSettings);
            }
            if (seats != null) {
                for (RangeMessage element : seats) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(11, element);
                    }
                }
            }
            if (sessionState != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(12, sessionState);
            }
            if (status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(13, status);
            }
            return size;
        }

        @Override
        public InviteResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        audioTsdfBeyond3G = input.readInt32();
                        break;
                    case 16:
                        audioTsdfEdge = input.readInt32();
                        break;
                    case 26:
                        extraInfo = input.readString();
                        break;
                    case 32:
                        fastPlayRepair = input.readInt32();
                        break;
                    case 40:
                        passthroughQosAlgorithm = input.readInt32();
                        break;
                    case 50:
                        if (roomConfig == null) {
                            roomConfig = new ContactProto.PstnMessage();
                        }
                        input.readMessage(roomConfig);
                        break;
                    case 56:
                        roomId = input.readInt32();
                        break;
                    case 64:
                        roomKey = input.readInt64();
                        break;
                    case 72:
                        roomMemberId = input.readInt32();
                        break;
                    case 82:
                        if (roomSettings == null) {
                            roomSettings = new MultiRelayData();
                        }
                        input.readMessage(roomSettings);
                        break;
                    case 90: {
                        RangeMessage element = new RangeMessage();
                        input.readMessage(element);
                        seats = NanoArrays.append(seats, element);
                        break;
                    }
                    case 96:
                        sessionState = input.readInt32();
                        break;
                    case 104:
                        status = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static InviteResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InviteResp(), data);
        }
    }

    final class Item extends MessageNano {
        private static volatile Item[] sEmpty;
        public int identifier;
        public int priority;

        public static Item[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Item[0];
                    }
                }
            }
            return sEmpty;
        }

        public Item() {
            clear();
        }

        public Item clear() {
            identifier = 0;
            priority = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (identifier != 0) {
                output.writeInt32(1, identifier);
            }
            if (priority != 0) {
                output.writeInt32(2, priority);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (identifier != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, identifier);
            }
            if (priority != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, priority);
            }
            return size;
        }

        @Override
        public Item mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        identifier = input.readInt32();
                        break;
                    case 16:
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

        public static Item parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Item(), data);
        }
    }

    final class Item3 extends MessageNano {
        private static volatile Item3[] sEmpty;
        public boolean enabled;
        public byte[] hash;
        public int kind;
        public String owner;
        public String path;
        public int type;

        public static Item3[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Item3[0];
                    }
                }
            }
            return sEmpty;
        }

        public Item3() {
            clear();
        }

        public Item3 clear() {
            enabled = false;
            hash = WireFormat.EMPTY_BYTES;
            kind = 0;
            owner = "";
            path = "";
            type = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (enabled) {
                output.writeBool(1, enabled);
            }
            if (hash != null && hash.length > 0) {
                output.writeBytes(2, hash);
            }
            if (kind != 0) {
                output.writeInt32(3, kind);
            }
            if (owner != null && owner.length() > 0) {
                output.writeString(4, owner);
            }
            if (path != null && path.length() > 0) {
                output.writeString(5, path);
            }
            if (type != 0) {
                output.writeInt32(6, type);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (enabled) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, enabled);
            }
            if (hash != null && hash.length > 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(2, hash);
            }
            if (kind != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, kind);
            }
            if (owner != null && owner.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(4, owner);
            }
            if (path != null && path.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(5, path);
            }
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, type);
            }
            return size;
        }

        @Override
        public Item3 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        enabled = input.readBool();
                        break;
                    case 18:
                        hash = input.readBytes();
                        break;
                    case 24:
                        kind = input.readInt32();
                        break;
                    case 34:
                        owner = input.readString();
                        break;
                    case 42:
                        path = input.readString();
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

        public static Item3 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Item3(), data);
        }
    }

    final class ItemBatch extends MessageNano {
        private static volatile ItemBatch[] sEmpty;

        public static ItemBatch[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new ItemBatch[0];
                    }
                }
            }
            return sEmpty;
        }

        public ItemBatch() {
            clear();
        }

        public ItemBatch clear() {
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
        public ItemBatch mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static ItemBatch parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ItemBatch(), data);
        }
    }

    final class ItemEntry extends MessageNano {
        private static volatile ItemEntry[] sEmpty;
        public String id;
        public String label;
        public String phoneArea;
        public int type;

        public static ItemEntry[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new ItemEntry[0];
                    }
                }
            }
            return sEmpty;
        }

        public ItemEntry() {
            clear();
        }

        public ItemEntry clear() {
            id = "";
            label = "";
            phoneArea = "";
            type = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (id != null && id.length() > 0) {
                output.writeString(1, id);
            }
            if (label != null && label.length() > 0) {
                output.writeString(2, label);
            }
            if (type != 0) {
                output.writeInt32(3, type);
            }
            if (phoneArea != null && phoneArea.length() > 0) {
                output.writeString(4, phoneArea);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (id != null && id.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, id);
            }
            if (label != null && label.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, label);
            }
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, type);
            }
            if (phoneArea != null && phoneArea.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(4, phoneArea);
            }
            return size;
        }

        @Override
        public ItemEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        id = input.readString();
                        break;
                    case 18:
                        label = input.readString();
                        break;
                    case 24:
                        type = input.readInt32();
                        break;
                    case 34:
                        phoneArea = input.readString();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static ItemEntry parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ItemEntry(), data);
        }
    }

    final class ItemExtra extends MessageNano {
        private static volatile ItemExtra[] sEmpty;
        public byte[] data;
        public int kind;
        public String name;
        public int retries;

        public static ItemExtra[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new ItemExtra[0];
                    }
                }
            }
            return sEmpty;
        }

        public ItemExtra() {
            clear();
        }

        public ItemExtra clear() {
            data = WireFormat.EMPTY_BYTES;
            kind = 0;
            name = "";
            retries = 0;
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
            if (name != null && name.length() > 0) {
                output.writeString(3, name);
            }
            if (retries != 0) {
                output.writeInt32(4, retries);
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
            if (name != null && name.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, name);
            }
            if (retries != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, retries);
            }
            return size;
        }

        @Override
        public ItemExtra mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 26:
                        name = input.readString();
                        break;
                    case 32:
                        retries = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static ItemExtra parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ItemExtra(), data);
        }
    }

    final class ItemList4 extends MessageNano {
        private static volatile ItemList4[] sEmpty;

        public static ItemList4[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new ItemList4[0];
                    }
                }
            }
            return sEmpty;
        }

        public ItemList4() {
            clear();
        }

        public ItemList4 clear() {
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
        public ItemList4 mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static ItemList4 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ItemList4(), data);
        }

        public static ItemList4 fromBytes(byte[] data) throws InvalidProtocolBufferNanoException {
            return parseFrom(data);
        }
    }

    final class ItemList8 extends MessageNano {
        private static volatile ItemList8[] sEmpty;
        public Item3[] items;

        public static ItemList8[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new ItemList8[0];
                    }
                }
            }
            return sEmpty;
        }

        public ItemList8() {
            clear();
        }

        public ItemList8 clear() {
            items = Item3.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (items != null) {
                for (Item3 element : items) {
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
                for (Item3 element : items) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public ItemList8 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        Item3 element = new Item3();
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

        public static ItemList8 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ItemList8(), data);
        }
    }

    final class ItemMessage extends MessageNano {
        private static volatile ItemMessage[] sEmpty;
        public int count;
        public KeyInfo location;
        public int priority;
        public String summary;
        public String title;

        public static ItemMessage[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new ItemMessage[0];
                    }
                }
            }
            return sEmpty;
        }

        public ItemMessage() {
            clear();
        }

        public ItemMessage clear() {
            count = 0;
            location = null;
            priority = 0;
            summary = "";
            title = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (count != 0) {
                output.writeInt32(1, count);
            }
            if (location != null) {
                output.writeMessage(2, location);
            }
            if (priority != 0) {
                output.writeInt32(3, priority);
            }
            if (summary != null && summary.length() > 0) {
                output.writeString(4, summary);
            }
            if (title != null && title.length() > 0) {
                output.writeString(5, title);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (count != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, count);
            }
            if (location != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, location);
            }
            if (priority != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, priority);
            }
            if (summary != null && summary.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(4, summary);
            }
            if (title != null && title.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(5, title);
            }
            return size;
        }

        @Override
        public ItemMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        count = input.readInt32();
                        break;
                    case 18:
                        if (location == null) {
                            location = new KeyInfo();
                        }
                        input.readMessage(location);
                        break;
                    case 24:
                        priority = input.readInt32();
                        break;
                    case 34:
                        summary = input.readString();
                        break;
                    case 42:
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

        public static ItemMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ItemMessage(), data);
        }
    }

    final class KeyInfo extends MessageNano {
        private static volatile KeyInfo[] sEmpty;
        public AccountEntry[] accounts;
        public String extra;

        public static KeyInfo[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new KeyInfo[0];
                    }
                }
            }
            return sEmpty;
        }

        public KeyInfo() {
            clear();
        }

        public KeyInfo clear() {
            accounts = AccountEntry.emptyArray();
            extra = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (accounts != null) {
                for (AccountEntry element : accounts) {
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (extra != null && extra.length() > 0) {
                output.writeString(2, extra);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (accounts != null) {
                for (AccountEntry element : accounts) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (extra != null && extra.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, extra);
            }
            return size;
        }

        @Override
        public KeyInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        AccountEntry element = new AccountEntry();
                        input.readMessage(element);
                        accounts = NanoArrays.append(accounts, element);
                        break;
                    }
                    case 18:
                        extra = input.readString();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static KeyInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KeyInfo(), data);
        }
    }

    final class KeyValue extends MessageNano {
        private static volatile KeyValue[] sEmpty;
        public String key;
        public byte[] payload;
        public String value;

        public static KeyValue[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new KeyValue[0];
                    }
                }
            }
            return sEmpty;
        }

        public KeyValue() {
            clear();
        }

        public KeyValue clear() {
            key = "";
            payload = WireFormat.EMPTY_BYTES;
            value = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (key != null && key.length() > 0) {
                output.writeString(1, key);
            }
            if (payload != null && payload.length > 0) {
                output.writeBytes(2, payload);
            }
            if (value != null && value.length() > 0) {
                output.writeString(3, value);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (key != null && key.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, key);
            }
            if (payload != null && payload.length > 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(2, payload);
            }
            if (value != null && value.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, value);
            }
            return size;
        }

        @Override
        public KeyValue mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        key = input.readString();
                        break;
                    case 18:
                        payload = input.readBytes();
                        break;
                    case 26:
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

        public static KeyValue parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KeyValue(), data);
        }
    }

    final class LeadOldVerReq extends MessageNano {
        private static volatile LeadOldVerReq[] sEmpty;
        public int channel;
        public String content;
        public long expireTime;
        public int priority;
        public int type;

        public static LeadOldVerReq[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new LeadOldVerReq[0];
                    }
                }
            }
            return sEmpty;
        }

        public LeadOldVerReq() {
            clear();
        }

        public LeadOldVerReq clear() {
            channel = 0;
            content = "";
            expireTime = 0L;
            priority = 0;
            type = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (channel != 0) {
                output.writeInt32(1, channel);
            }
            if (content != null && content.length() > 0) {
                output.writeString(2, content);
            }
            if (expireTime != 0L) {
                output.writeInt64(3, expireTime);
            }
            if (priority != 0) {
                output.writeInt32(4, priority);
            }
            if (type != 0) {
                output.writeInt32(5, type);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (channel != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, channel);
            }
            if (content != null && content.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, content);
            }
            if (expireTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, expireTime);
            }
            if (priority != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, priority);
            }
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, type);
            }
            return size;
        }

        @Override
        public LeadOldVerReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        channel = input.readInt32();
                        break;
                    case 18:
                        content = input.readString();
                        break;
                    case 24:
                        expireTime = input.readInt64();
                        break;
                    case 32:
                        priority = input.readInt32();
                        break;
                    case 40:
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

        public static LeadOldVerReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LeadOldVerReq(), data);
        }
    }

    final class LeadOldVerResp extends MessageNano {
        private static volatile LeadOldVerResp[] sEmpty;

        public static LeadOldVerResp[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new LeadOldVerResp[0];
                    }
                }
            }
            return sEmpty;
        }

        public LeadOldVerResp() {
            clear();
        }

        public LeadOldVerResp clear() {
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
        public LeadOldVerResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static LeadOldVerResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LeadOldVerResp(), data);
        }
    }

    final class LevelPayload extends MessageNano {
        private static volatile LevelPayload[] sEmpty;
        public String level;

        public static LevelPayload[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new LevelPayload[0];
                    }
                }
            }
            return sEmpty;
        }

        public LevelPayload() {
            clear();
        }

        public LevelPayload clear() {
            level = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (level != null && level.length() > 0) {
                output.writeString(1, level);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (level != null && level.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, level);
            }
            return size;
        }

        @Override
        public LevelPayload mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        level = input.readString();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static LevelPayload parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LevelPayload(), data);
        }
    }

    final class LocalPicEntry extends MessageNano {
        private static volatile LocalPicEntry[] sEmpty;
        public String key;
        public String value;

        public static LocalPicEntry[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new LocalPicEntry[0];
                    }
                }
            }
            return sEmpty;
        }

        public LocalPicEntry() {
            clear();
        }

        public LocalPicEntry clear() {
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
        public LocalPicEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static LocalPicEntry parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LocalPicEntry(), data);
        }
    }

    final class MarkRecord extends MessageNano {
        private static volatile MarkRecord[] sEmpty;
        public Detail detail;
        public int duration;
        public String label;
        public String title;

        public static MarkRecord[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new MarkRecord[0];
                    }
                }
            }
            return sEmpty;
        }

        public MarkRecord() {
            clear();
        }

        public MarkRecord clear() {
            detail = null;
            duration = 0;
            label = "";
            title = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (detail != null) {
                output.writeMessage(1, detail);
            }
            if (duration != 0) {
                output.writeInt32(2, duration);
            }
            if (label != null && label.length() > 0) {
                output.writeString(3, label);
            }
            if (title != null && title.length() > 0) {
                output.writeString(4, title);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (detail != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, detail);
            }
            if (duration != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, duration);
            }
            if (label != null && label.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, label);
            }
            if (title != null && title.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(4, title);
            }
            return size;
        }

        @Override
        public MarkRecord mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (detail == null) {
                            detail = new Detail();
                        }
                        input.readMessage(detail);
                        break;
                    case 16:
                        duration = input.readInt32();
                        break;
                    case 26:
                        label = input.readString();
                        break;
                    case 34:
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

        public static MarkRecord parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MarkRecord(), data);
        }
    }

    final class MediaInfo extends MessageNano {
        private static volatile MediaInfo[] sEmpty;
        public int bitrate;
        public int codec;
        public int height;
        public String label;
        public long offset;
        public int rotation;
        public long size;
        public String url;
        public int variant;
        public int width;

        public static MediaInfo[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new MediaInfo[0];
                    }
                }
            }
            return sEmpty;
        }

        public MediaInfo() {
            clear();
        }

        public MediaInfo clear() {
            bitrate = 0;
            codec = 0;
            height = 0;
            label = "";
            offset = 0L;
            rotation = 0;
            size = 0L;
            url = "";
            variant = 0;
            width = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (bitrate != 0) {
                output.writeInt32(1, bitrate);
            }
            if (codec != 0) {
                output.writeInt32(2, codec);
            }
            if (height != 0) {
                output.writeInt32(3, height);
            }
            if (label != null && label.length() > 0) {
                output.writeString(4, label);
            }
            if (offset != 0L) {
                output.writeInt64(5, offset);
            }
            if (rotation != 0) {
                output.writeInt32(6, rotation);
            }
            if (size != 0L) {
                output.writeInt64(7, size);
            }
            if (url != null && url.length() > 0) {
                output.writeString(8, url);
            }
            if (variant != 0) {
                output.writeInt32(9, variant);
            }
            if (width != 0) {
                output.writeInt32(10, width);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (bitrate != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, bitrate);
            }
            if (codec != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, codec);
            }
            if (height != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, height);
            }
            if (label != null && label.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(4, label);
            }
            if (offset != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, offset);
            }
            if (rotation != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, rotation);
            }
            if (this.size != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, this.size);
            }
            if (url != null && url.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(8, url);
            }
            if (variant != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, variant);
            }
            if (width != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(10, width);
            }
            return size;
        }

        @Override
        public MediaInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        bitrate = input.readInt32();
                        break;
                    case 16:
                        codec = input.readInt32();
                        break;
                    case 24:
                        height = input.readInt32();
                        break;
                    case 34:
                        label = input.readString();
                        break;
                    case 40:
                        offset = input.readInt64();
                        break;
                    case 48:
                        rotation = input.readInt32();
                        break;
                    case 56:
                        size = input.readInt64();
                        break;
                    case 66:
                        url = input.readString();
                        break;
                    case 72:
                        variant = input.readInt32();
                        break;
                    case 80:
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

        public static MediaInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MediaInfo(), data);
        }
    }

    final class MediaInfo2 extends MessageNano {
        private static volatile MediaInfo2[] sEmpty;
        public String thumbnail;
        public int type;
        public String url;
        public int weight;

        public static MediaInfo2[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new MediaInfo2[0];
                    }
                }
            }
            return sEmpty;
        }

        public MediaInfo2() {
            clear();
        }

        public MediaInfo2 clear() {
            thumbnail = "";
            type = 0;
            url = "";
            weight = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (thumbnail != null && thumbnail.length() > 0) {
                output.writeString(1, thumbnail);
            }
            if (type != 0) {
                output.writeInt32(2, type);
            }
            if (url != null && url.length() > 0) {
                output.writeString(3, url);
            }
            if (weight != 0) {
                output.writeInt32(4, weight);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (thumbnail != null && thumbnail.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, thumbnail);
            }
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, type);
            }
            if (url != null && url.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, url);
            }
            if (weight != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, weight);
            }
            return size;
        }

        @Override
        public MediaInfo2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        thumbnail = input.readString();
                        break;
                    case 16:
                        type = input.readInt32();
                        break;
                    case 26:
                        url = input.readString();
                        break;
                    case 32:
                        weight = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static MediaInfo2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MediaInfo2(), data);
        }
    }

    final class Member extends MessageNano {
        private static volatile Member[] sEmpty;
        public String key;
        public String label;
        public String value;

        public static Member[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Member[0];
                    }
                }
            }
            return sEmpty;
        }

        public Member() {
            clear();
        }

        public Member clear() {
            key = "";
            label = "";
            value = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (key != null && key.length() > 0) {
                output.writeString(1, key);
            }
            if (label != null && label.length() > 0) {
                output.writeString(2, label);
            }
            if (value != null && value.length() > 0) {
                output.writeString(3, value);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (key != null && key.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, key);
            }
            if (label != null && label.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, label);
            }
            if (value != null && value.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, value);
            }
            return size;
        }

        @Override
        public Member mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        key = input.readString();
                        break;
                    case 18:
                        label = input.readString();
                        break;
                    case 26:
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

        public static Member parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Member(), data);
        }
    }

    final class MemberList extends MessageNano {
        private static volatile MemberList[] sEmpty;
        public int count;
        public Member[] items;

        public static MemberList[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new MemberList[0];
                    }
                }
            }
            return sEmpty;
        }

        public MemberList() {
            clear();
        }

        public MemberList clear() {
            count = 0;
            items = Member.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (count != 0) {
                output.writeInt32(1, count);
            }
            if (items != null) {
                for (Member element : items) {
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (count != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, count);
            }
            if (items != null) {
                for (Member element : items) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public MemberList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        count = input.readInt32();
                        break;
                    case 18: {
                        Member element = new Member();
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

        public static MemberList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MemberList(), data);
        }
    }

    final class Metadata extends MessageNano {
        private static volatile Metadata[] sEmpty;

        public static Metadata[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Metadata[0];
                    }
                }
            }
            return sEmpty;
        }

        public Metadata() {
            clear();
        }

        public Metadata clear() {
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
        public Metadata mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static Metadata parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Metadata(), data);
        }
    }

    final class Metadata2 extends MessageNano {
        private static volatile Metadata2[] sEmpty;
        public String author;
        public byte[] data;
        public int flags;
        public String language;
        public String publisher;
        public String summary;
        public String title;

        public static Metadata2[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Metadata2[0];
                    }
                }
            }
            return sEmpty;
        }

        public Metadata2() {
            clear();
        }

        public Metadata2 clear() {
            author = "";
            data = WireFormat.EMPTY_BYTES;
            flags = 0;
            language = "";
            publisher = "";
            summary = "";
            title = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (author != null && author.length() > 0) {
                output.writeString(1, author);
            }
            if (data != null && data.length > 0) {
                output.writeBytes(2, data);
            }
            if (flags != 0) {
                output.writeInt32(3, flags);
            }
            if (language != null && language.length() > 0) {
                output.writeString(4, language);
            }
            if (publisher != null && publisher.length() > 0) {
                output.writeString(5, publisher);
            }
            if (summary != null && summary.length() > 0) {
                output.writeString(6, summary);
            }
            if (title != null && title.length() > 0) {
                output.writeString(7, title);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (author != null && author.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, author);
            }
            if (data != null && data.length > 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(2, data);
            }
            if (flags != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, flags);
            }
            if (language != null && language.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(4, language);
            }
            if (publisher != null && publisher.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(5, publisher);
            }
            if (summary != null && summary.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(6, summary);
            }
            if (title != null && title.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(7, title);
            }
            return size;
        }

        @Override
        public Metadata2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        author = input.readString();
                        break;
                    case 18:
                        data = input.readBytes();
                        break;
                    case 24:
                        flags = input.readInt32();
                        break;
                    case 34:
                        language = input.readString();
                        break;
                    case 42:
                        publisher = input.readString();
                        break;
                    case 50:
                        summary = input.readString();
                        break;
                    case 58:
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

        public static Metadata2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Metadata2(), data);
        }
    }

    final class MetricsBox extends MessageNano {
        private static volatile MetricsBox[] sEmpty;
        public ScoreRecord record;

        public static MetricsBox[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new MetricsBox[0];
                    }
                }
            }
            return sEmpty;
        }

        public MetricsBox() {
            clear();
        }

        public MetricsBox clear() {
            record = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (record != null) {
                output.writeMessage(1, record);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (record != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, record);
            }
            return size;
        }

        @Override
        public MetricsBox mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (record == null) {
                            record = new ScoreRecord();
                        }
                        input.readMessage(record);
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static MetricsBox parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MetricsBox(), data);
        }
    }

    final class MetricsEnvelope extends MessageNano {
        private static volatile MetricsEnvelope[] sEmpty;
        public ScoreRecord record;

        public static MetricsEnvelope[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new MetricsEnvelope[0];
                    }
                }
            }
            return sEmpty;
        }

        public MetricsEnvelope() {
            clear();
        }

        public MetricsEnvelope clear() {
            record = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (record != null) {
                output.writeMessage(1, record);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (record != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, record);
            }
            return size;
        }

        @Override
        public MetricsEnvelope mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (record == null) {
                            record = new ScoreRecord();
                        }
                        input.readMessage(record);
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static MetricsEnvelope parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MetricsEnvelope(), data);
        }
    }

    final class MultiRelayData extends MessageNano {
        private static volatile MultiRelayData[] sEmpty;
        public int[] ids;
        public Endpoint2[] itemsA;
        public Endpoint2[] itemsB;
        public int level;
        public int mode;
        public int peerAbility;
        public RelayData primary;
        public RelayData secondary;

        public static MultiRelayData[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new MultiRelayData[0];
                    }
                }
            }
            return sEmpty;
        }

        public MultiRelayData() {
            clear();
        }

        public MultiRelayData clear() {
            ids = WireFormat.EMPTY_INT_ARRAY;
            itemsA = Endpoint2.emptyArray();
            itemsB = Endpoint2.emptyArray();
            level = 0;
            mode = 0;
            peerAbility = 0;
            primary = null;
            secondary = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (ids != null) {
                for (int element : ids) {
                    output.writeInt32(1, element);
                }
            }
            if (itemsA != null) {
                for (Endpoint2 element : itemsA) {
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (itemsB != null) {
                for (Endpoint2 element : itemsB) {
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (level != 0) {
                output.writeInt32(4, level);
            }
            if (mode != 0) {
                output.writeInt32(5, mode);
            }
            if (peerAbility != 0) {
                output.writeInt32(6, peerAbility);
            }
            if (primary != null) {
                output.writeMessage(7, primary);
            }
            if (secondary != null) {
                output.writeMessage(8, secondary);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (ids != null) {
                for (int element : ids) {
                    size += CodedOutputByteBufferNano.computeInt32Size(1, element);
                }
            }
            if (itemsA != null) {
                for (Endpoint2 element : itemsA) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (itemsB != null) {
                for (Endpoint2 element : itemsB) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (level != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, level);
            }
            if (mode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, mode);
            }
            if (peerAbility != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, peerAbility);
            }
            if (primary != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, primary);
            }
            if (secondary != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, secondary);
            }
            return size;
        }

        @Override
        public MultiRelayData mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        ids = NanoArrays.append(ids, input.readInt32());
                        break;
                    case 18: {
                        Endpoint2 element = new Endpoint2();
                        input.readMessage(element);
                        itemsA = NanoArrays.append(itemsA, element);
                        break;
                    }
                    case 26: {
                        Endpoint2 element = new Endpoint2();
                        input.readMessage(element);
                        itemsB = NanoArrays.append(itemsB, element);
                        break;
                    }
                    case 32:
                        level = input.readInt32();
                        break;
                    case 40:
                        mode = input.readInt32();
                        break;
                    case 48:
                        peerAbility = input.readInt32();
                        break;
                    case 58:
                        if (primary == null) {
                            primary = new RelayData();
                        }
                        input.readMessage(primary);
                        break;
                    case 66:
                        if (secondary == null) {
                            secondary = new RelayData();
                        }
                        input.readMessage(secondary);
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static MultiRelayData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiRelayData(), data);
        }
    }

    final class NamedCount extends MessageNano {
        private static volatile NamedCount[] sEmpty;
        public int count;
        public String name;

        public static NamedCount[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new NamedCount[0];
                    }
                }
            }
            return sEmpty;
        }

        public NamedCount() {
            clear();
        }

        public NamedCount clear() {
            count = 0;
            name = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (count != 0) {
                output.writeInt32(1, count);
            }
            if (name != null && name.length() > 0) {
                output.writeString(2, name);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (count != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, count);
            }
            if (name != null && name.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, name);
            }
            return size;
        }

        @Override
        public NamedCount mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        count = input.readInt32();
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

        public static NamedCount parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NamedCount(), data);
        }
    }

    final class NamedLabel extends MessageNano {
        private static volatile NamedLabel[] sEmpty;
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
            title = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (title != null && title.length() > 0) {
                output.writeString(1, title);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (title != null && title.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, title);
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

    final class Notice2 extends MessageNano {
        private static volatile Notice2[] sEmpty;
        public int count;
        public String name;
        public String value;

        public static Notice2[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Notice2[0];
                    }
                }
            }
            return sEmpty;
        }

        public Notice2() {
            clear();
        }

        public Notice2 clear() {
            count = 0;
            name = "";
            value = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (count != 0) {
                output.writeInt32(1, count);
            }
            if (name != null && name.length() > 0) {
                output.writeString(2, name);
            }
            if (value != null && value.length() > 0) {
                output.writeString(3, value);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (count != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, count);
            }
            if (name != null && name.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, name);
            }
            if (value != null && value.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, value);
            }
            return size;
        }

        @Override
        public Notice2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        count = input.readInt32();
                        break;
                    case 18:
                        name = input.readString();
                        break;
                    case 26:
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

        public static Notice2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Notice2(), data);
        }
    }

    final class ObjectHelperV2 extends MessageNano {
        private static volatile ObjectHelperV2[] sEmpty;

        public static ObjectHelperV2[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new ObjectHelperV2[0];
                    }
                }
            }
            return sEmpty;
        }

        public ObjectHelperV2() {
            clear();
        }

        public ObjectHelperV2 clear() {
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
        public ObjectHelperV2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static ObjectHelperV2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ObjectHelperV2(), data);
        }
    }

    final class ObjectHelperV5 extends MessageNano {
        private static volatile ObjectHelperV5[] sEmpty;

        public static ObjectHelperV5[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new ObjectHelperV5[0];
                    }
                }
            }
            return sEmpty;
        }

        public ObjectHelperV5() {
            clear();
        }

        public ObjectHelperV5 clear() {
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
        public ObjectHelperV5 mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static ObjectHelperV5 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ObjectHelperV5(), data);
        }
    }

    final class OnlineNoticeReq extends MessageNano {
        private static volatile OnlineNoticeReq[] sEmpty;
        public int count;
        public byte[] data;
        public int flags;
        public String title;

        public static OnlineNoticeReq[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new OnlineNoticeReq[0];
                    }
                }
            }
            return sEmpty;
        }

        public OnlineNoticeReq() {
            clear();
        }

        public OnlineNoticeReq clear() {
            count = 0;
            data = WireFormat.EMPTY_BYTES;
            flags = 0;
            title = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (count != 0) {
                output.writeInt32(1, count);
            }
            if (data != null && data.length > 0) {
                output.writeBytes(2, data);
            }
            if (flags != 0) {
                output.writeInt32(3, flags);
            }
            if (title != null && title.length() > 0) {
                output.writeString(4, title);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (count != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, count);
            }
            if (data != null && data.length > 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(2, data);
            }
            if (flags != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, flags);
            }
            if (title != null && title.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(4, title);
            }
            return size;
        }

        @Override
        public OnlineNoticeReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        count = input.readInt32();
                        break;
                    case 18:
                        data = input.readBytes();
                        break;
                    case 24:
                        flags = input.readInt32();
                        break;
                    case 34:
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

        public static OnlineNoticeReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OnlineNoticeReq(), data);
        }
    }

    final class OnlineNoticeResp extends MessageNano {
        private static volatile OnlineNoticeResp[] sEmpty;

        public static OnlineNoticeResp[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new OnlineNoticeResp[0];
                    }
                }
            }
            return sEmpty;
        }

        public OnlineNoticeResp() {
            clear();
        }

        public OnlineNoticeResp clear() {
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
        public OnlineNoticeResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static OnlineNoticeResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OnlineNoticeResp(), data);
        }
    }

    final class PageRecord extends MessageNano {
        private static volatile PageRecord[] sEmpty;
        public Chunk4[] chunks;
        public int flags;
        public Index header;
        public int kind;
        public int limit;
        public String name;
        public long size;

        public static PageRecord[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new PageRecord[0];
                    }
                }
            }
            return sEmpty;
        }

        public PageRecord() {
            clear();
        }

        public PageRecord clear() {
            chunks = Chunk4.emptyArray();
            flags = 0;
            header = null;
            kind = 0;
            limit = 0;
            name = "";
            size = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (chunks != null) {
                for (Chunk4 element : chunks) {
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (flags != 0) {
                output.writeInt32(2, flags);
            }
            if (header != null) {
                output.writeMessage(3, header);
            }
            if (kind != 0) {
                output.writeInt32(4, kind);
            }
            if (limit != 0) {
                output.writeInt32(5, limit);
            }
            if (name != null && name.length() > 0) {
                output.writeString(6, name);
            }
            if (size != 0L) {
                output.writeInt64(7, size);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (chunks != null) {
                for (Chunk4 element : chunks) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (flags != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, flags);
            }
            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, header);
            }
            if (kind != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, kind);
            }
            if (limit != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, limit);
            }
            if (name != null && name.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(6, name);
            }
            if (this.size != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, this.size);
            }
            return size;
        }

        @Override
        public PageRecord mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        Chunk4 element = new Chunk4();
                        input.readMessage(element);
                        chunks = NanoArrays.append(chunks, element);
                        break;
                    }
                    case 16:
                        flags = input.readInt32();
                        break;
                    case 26:
                        if (header == null) {
                            header = new Index();
                        }
                        input.readMessage(header);
                        break;
                    case 32:
                        kind = input.readInt32();
                        break;
                    case 40:
                        limit = input.readInt32();
                        break;
                    case 50:
                        name = input.readString();
                        break;
                    case 56:
                        size = input.readInt64();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static PageRecord parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PageRecord(), data);
        }
    }

    final class Pair extends MessageNano {
        private static volatile Pair[] sEmpty;
        public int first;
        public int second;

        public static Pair[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Pair[0];
                    }
                }
            }
            return sEmpty;
        }

        public Pair() {
            clear();
        }

        public Pair clear() {
            first = 0;
            second = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (first != 0) {
                output.writeInt32(1, first);
            }
            if (second != 0) {
                output.writeInt32(2, second);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (first != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, first);
            }
            if (second != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, second);
            }
            return size;
        }

        @Override
        public Pair mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        first = input.readInt32();
                        break;
                    case 16:
                        second = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Pair parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Pair(), data);
        }
    }

    final class PeerNotifyMessage extends MessageNano {
        private static volatile PeerNotifyMessage[] sEmpty;
        public byte[] payload;

        public static PeerNotifyMessage[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new PeerNotifyMessage[0];
                    }
                }
            }
            return sEmpty;
        }

        public PeerNotifyMessage() {
            clear();
        }

        public PeerNotifyMessage clear() {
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
        public PeerNotifyMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static PeerNotifyMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PeerNotifyMessage(), data);
        }
    }

    final class Ping extends MessageNano {
        private static volatile Ping[] sEmpty;

        public static Ping[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Ping[0];
                    }
                }
            }
            return sEmpty;
        }

        public Ping() {
            clear();
        }

        public Ping clear() {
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
        public Ping mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static Ping parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Ping(), data);
        }
    }

    final class PriorityValue extends MessageNano {
        private static volatile PriorityValue[] sEmpty;
        public int value;

        public static PriorityValue[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new PriorityValue[0];
                    }
                }
            }
            return sEmpty;
        }

        public PriorityValue() {
            clear();
        }

        public PriorityValue clear() {
            value = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (value != 0) {
                output.writeInt32(1, value);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (value != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, value);
            }
            return size;
        }

        @Override
        public PriorityValue mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        value = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static PriorityValue parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PriorityValue(), data);
        }
    }

    final class ProfileEnvelope extends MessageNano {
        private static volatile ProfileEnvelope[] sEmpty;
        public ItemMessage item;

        public static ProfileEnvelope[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new ProfileEnvelope[0];
                    }
                }
            }
            return sEmpty;
        }

        public ProfileEnvelope() {
            clear();
        }

        public ProfileEnvelope clear() {
            item = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (item != null) {
                output.writeMessage(1, item);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (item != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, item);
            }
            return size;
        }

        @Override
        public ProfileEnvelope mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (item == null) {
                            item = new ItemMessage();
                        }
                        input.readMessage(item);
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static ProfileEnvelope parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ProfileEnvelope(), data);
        }
    }

    final class PstnStateReq extends MessageNano {
        private static volatile PstnStateReq[] sEmpty;
        public long expireTime;
        public String label;
        public int roomId;
        public long roomKey;
        public int state;

        public static PstnStateReq[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new PstnStateReq[0];
                    }
                }
            }
            return sEmpty;
        }

        public PstnStateReq() {
            clear();
        }

        public PstnStateReq clear() {
            expireTime = 0L;
            label = "";
            roomId = 0;
            roomKey = 0L;
            state = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (expireTime != 0L) {
                output.writeInt64(1, expireTime);
            }
            if (label != null && label.length() > 0) {
                output.writeString(2, label);
            }
            if (roomId != 0) {
                output.writeInt32(3, roomId);
            }
            if (roomKey != 0L) {
                output.writeInt64(4, roomKey);
            }
            if (state != 0) {
                output.writeInt32(5, state);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (expireTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, expireTime);
            }
            if (label != null && label.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, label);
            }
            if (roomId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, roomId);
            }
            if (roomKey != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, roomKey);
            }
            if (state != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, state);
            }
            return size;
        }

        @Override
        public PstnStateReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        expireTime = input.readInt64();
                        break;
                    case 18:
                        label = input.readString();
                        break;
                    case 24:
                        roomId = input.readInt32();
                        break;
                    case 32:
                        roomKey = input.readInt64();
                        break;
                    case 40:
                        state = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static PstnStateReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PstnStateReq(), data);
        }
    }

    final class PstnStateResp extends MessageNano {
        private static volatile PstnStateResp[] sEmpty;
        public int roomId;
        public long roomKey;

        public static PstnStateResp[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new PstnStateResp[0];
                    }
                }
            }
            return sEmpty;
        }

        public PstnStateResp() {
            clear();
        }

        public PstnStateResp clear() {
            roomId = 0;
            roomKey = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (roomId != 0) {
                output.writeInt32(1, roomId);
            }
            if (roomKey != 0L) {
                output.writeInt64(2, roomKey);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (roomId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, roomId);
            }
            if (roomKey != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, roomKey);
            }
            return size;
        }

        @Override
        public PstnStateResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        roomId = input.readInt32();
                        break;
                    case 16:
                        roomKey = input.readInt64();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static PstnStateResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PstnStateResp(), data);
        }
    }

    final class Range extends MessageNano {
        private static volatile Range[] sEmpty;
        public int rangeEnd;
        public int rangeStart;

        public static Range[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Range[0];
                    }
                }
            }
            return sEmpty;
        }

        public Range() {
            clear();
        }

        public Range clear() {
            rangeEnd = 0;
            rangeStart = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (rangeEnd != 0) {
                output.writeInt32(1, rangeEnd);
            }
            if (rangeStart != 0) {
                output.writeInt32(2, rangeStart);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (rangeEnd != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, rangeEnd);
            }
            if (rangeStart != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, rangeStart);
            }
            return size;
        }

        @Override
        public Range mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        rangeEnd = input.readInt32();
                        break;
                    case 16:
                        rangeStart = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Range parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Range(), data);
        }
    }

    final class RangeMessage extends MessageNano {
        private static volatile RangeMessage[] sEmpty;
        public int end;
        public int flags;
        public int startOffset;
        public int type;

        public static RangeMessage[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new RangeMessage[0];
                    }
                }
            }
            return sEmpty;
        }

        public RangeMessage() {
            clear();
        }

        public RangeMessage clear() {
            end = 0;
            flags = 0;
            startOffset = 0;
            type = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (end != 0) {
                output.writeInt32(1, end);
            }
            if (flags != 0) {
                output.writeInt32(2, flags);
            }
            if (startOffset != 0) {
                output.writeInt32(3, startOffset);
            }
            if (type != 0) {
                output.writeInt32(4, type);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (end != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, end);
            }
            if (flags != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, flags);
            }
            if (startOffset != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, startOffset);
            }
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, type);
            }
            return size;
        }

        @Override
        public RangeMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        end = input.readInt32();
                        break;
                    case 16:
                        flags = input.readInt32();
                        break;
                    case 24:
                        startOffset = input.readInt32();
                        break;
                    case 32:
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

        public static RangeMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RangeMessage(), data);
        }
    }

    final class RankList extends MessageNano {
        private static volatile RankList[] sEmpty;
        public int[] values;

        public static RankList[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new RankList[0];
                    }
                }
            }
            return sEmpty;
        }

        public RankList() {
            clear();
        }

        public RankList clear() {
            values = WireFormat.EMPTY_INT_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (values != null) {
                for (int element : values) {
                    output.writeInt32(1, element);
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (values != null) {
                for (int element : values) {
                    size += CodedOutputByteBufferNano.computeInt32Size(1, element);
                }
            }
            return size;
        }

        @Override
        public RankList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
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

        public static RankList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RankList(), data);
        }
    }

    final class Record3 extends MessageNano {
        private static volatile Record3[] sEmpty;
        public KeyInfo detail;
        public int id;

        public static Record3[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Record3[0];
                    }
                }
            }
            return sEmpty;
        }

        public Record3() {
            clear();
        }

        public Record3 clear() {
            detail = null;
            id = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (detail != null) {
                output.writeMessage(1, detail);
            }
            if (id != 0) {
                output.writeInt32(2, id);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (detail != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, detail);
            }
            if (id != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, id);
            }
            return size;
        }

        @Override
        public Record3 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (detail == null) {
                            detail = new KeyInfo();
                        }
                        input.readMessage(detail);
                        break;
                    case 16:
                        id = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Record3 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Record3(), data);
        }
    }

    final class Record4 extends MessageNano {
        private static volatile Record4[] sEmpty;
        public int height;
        public int kind;
        public String label;
        public long timestamp;
        public int width;

        public static Record4[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Record4[0];
                    }
                }
            }
            return sEmpty;
        }

        public Record4() {
            clear();
        }

        public Record4 clear() {
            height = 0;
            kind = 0;
            label = "";
            timestamp = 0L;
            width = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (height != 0) {
                output.writeInt32(1, height);
            }
            if (kind != 0) {
                output.writeInt32(2, kind);
            }
            if (label != null && label.length() > 0) {
                output.writeString(3, label);
            }
            if (timestamp != 0L) {
                output.writeInt64(4, timestamp);
            }
            if (width != 0) {
                output.writeInt32(5, width);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (height != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, height);
            }
            if (kind != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, kind);
            }
            if (label != null && label.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, label);
            }
            if (timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, timestamp);
            }
            if (width != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, width);
            }
            return size;
        }

        @Override
        public Record4 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        height = input.readInt32();
                        break;
                    case 16:
                        kind = input.readInt32();
                        break;
                    case 26:
                        label = input.readString();
                        break;
                    case 32:
                        timestamp = input.readInt64();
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

        public static Record4 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Record4(), data);
        }
    }

    final class Record5 extends MessageNano {
        private static volatile Record5[] sEmpty;
        public byte[] blob;

        public static Record5[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Record5[0];
                    }
                }
            }
            return sEmpty;
        }

        public Record5() {
            clear();
        }

        public Record5 clear() {
            blob = WireFormat.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (blob != null && blob.length > 0) {
                output.writeBytes(1, blob);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (blob != null && blob.length > 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(1, blob);
            }
            return size;
        }

        @Override
        public Record5 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        blob = input.readBytes();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Record5 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Record5(), data);
        }
    }

    final class RecordBundle extends MessageNano {
        private static volatile RecordBundle[] sEmpty;
        public int count;
        public String label;
        public int mode;

        public static RecordBundle[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new RecordBundle[0];
                    }
                }
            }
            return sEmpty;
        }

        public RecordBundle() {
            clear();
        }

        public RecordBundle clear() {
            count = 0;
            label = "";
            mode = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (count != 0) {
                output.writeInt32(1, count);
            }
            if (label != null && label.length() > 0) {
                output.writeString(2, label);
            }
            if (mode != 0) {
                output.writeInt32(3, mode);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (count != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, count);
            }
            if (label != null && label.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, label);
            }
            if (mode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, mode);
            }
            return size;
        }

        @Override
        public RecordBundle mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        count = input.readInt32();
                        break;
                    case 18:
                        label = input.readString();
                        break;
                    case 24:
                        mode = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static RecordBundle parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RecordBundle(), data);
        }
    }

    final class RecordEntry extends MessageNano {
        private static volatile RecordEntry[] sEmpty;
        public int ackSequence;
        public int addressUuid;
        public byte[] data;
        public int date;
        public int displayType;
        public int flags;
        public ItemEntry fromAccount;
        public TextItem groupInfo;
        public int kind;
        public long msgId;
        public int msgType;
        public byte[] payload;
        public ItemEntry payloadInfo;
        public int priority;
        public int retryCount;
        public int sequence;
        public byte[] signature;
        public int syncOpType;
        public long timestamp;
        public int uin;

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
            ackSequence = 0;
            addressUuid = 0;
            data = WireFormat.EMPTY_BYTES;
            date = 0;
            displayType = 0;
            flags = 0;
            fromAccount = null;
            groupInfo = null;
            kind = 0;
            msgId = 0L;
            msgType = 0;
            payload = WireFormat.EMPTY_BYTES;
            payloadInfo = null;
            priority = 0;
            retryCount = 0;
            sequence = 0;
            signature = WireFormat.EMPTY_BYTES;
            syncOpType = 0;
            timestamp = 0L;
            uin = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (ackSequence != 0) {
                output.writeInt32(1, ackSequence);
            }
            if (addressUuid != 0) {
                output.writeInt32(2, addressUuid);
            }
            if (data != null && data.length > 0) {
                output.writeBytes(3, data);
            }
            if (date != 0) {
                output.writeInt32(4, date);
            }
            if (displayType != 0) {
                output.writeInt32(5, displayType);
            }
            if (flags != 0) {
                output.writeInt32(6, flags);
            }
            if (fromAccount != null) {
                output.writeMessage(7, fromAccount);
            }
            if (groupInfo != null) {
                output.writeMessage(8, groupInfo);
            }
            if (kind != 0) {
                output.writeInt32(9, kind);
            }
            if (msgId != 0L) {
                output.writeInt64(10, msgId);
            }
            if (msgType != 0) {
                output.writeInt32(11, msgType);
            }
            if (payload != null && payload.length > 0) {
                output.writeBytes(12, payload);
            }
            if (payloadInfo != null) {
                output.writeMessage(13, payloadInfo);
            }
            if (priority != 0) {
                output.writeInt32(14, priority);
            }
            if (retryCount != 0) {
                output.writeInt32(15, retryCount);
            }
            if (sequence != 0) {
                output.writeInt32(16, sequence);
            }
            if (signature != null && signature.length > 0) {
                output.writeBytes(17, signature);
            }
            if (syncOpType != 0) {
                output.writeInt32(18, syncOpType);
            }
            if (timestamp != 0L) {
                output.writeInt64(19, timestamp);
            }
            if (uin != 0) {
                output.writeInt32(20, uin);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (ackSequence != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, ackSequence);
            }
            if (addressUuid != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, addressUuid);
            }
            if (data != null && data.length > 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(3, data);
            }
            if (date != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, date);
            }
            if (displayType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, displayType);
            }
            if (flags != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, flags);
            }
            if (fromAccount != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, fromAccount);
            }
            if (groupInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, groupInfo);
            }
            if (kind != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, kind);
            }
            if (msgId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(10, msgId);
            }
            if (msgType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(11, msgType);
            }
            if (payload != null && payload.length > 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(12, payload);
            }
            if (payloadInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(13, payloadInfo);
            }
            if (priority != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(14, priority);
            }
            if (retryCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(15, retryCount);
            }
            if (sequence != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(16, sequence);
            }
            if (signature != null && signature.length > 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(17, signature);
            }
            if (syncOpType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(18, syncOpType);
            }
            if (timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(19, timestamp);
            }
            if (uin != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(20, uin);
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
                    case 8:
                        ackSequence = input.readInt32();
                        break;
                    case 16:
                        addressUuid = input.readInt32();
                        break;
                    case 26:
                        data = input.readBytes();
                        break;
                    case 32:
                        date = input.readInt32();
                        break;
                    case 40:
                        displayType = input.readInt32();
                        break;
                    case 48:
                        flags = input.readInt32();
                        break;
                    case 58:
                        if (fromAccount == null) {
                            fromAccount = new ItemEntry();
                        }
                        input.readMessage(fromAccount);
                        break;
                    case 66:
                        if (groupInfo == null) {
                            groupInfo = new TextItem();
                        }
                        input.readMessage(groupInfo);
                        break;
                    case 72:
                        kind = input.readInt32();
                        break;
                    case 80:
                        msgId = input.readInt64();
                        break;
                    case 88:
                        msgType = input.readInt32();
                        break;
                    case 98:
                        payload = input.readBytes();
                        break;
                    case 106:
                        if (payloadInfo == null) {
                            payloadInfo = new ItemEntry();
                        }
                        input.readMessage(payloadInfo);
                        break;
                    case 112:
                        priority = input.readInt32();
                        break;
                    case 120:
                        retryCount = input.readInt32();
                        break;
                    case 128:
                        sequence = input.readInt32();
                        break;
                    case 138:
                        signature = input.readBytes();
                        break;
                    case 144:
                        syncOpType = input.readInt32();
                        break;
                    case 152:
                        timestamp = input.readInt64();
                        break;
                    case 160:
                        uin = input.readInt32();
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

    final class RecordList2 extends MessageNano {
        private static volatile RecordList2[] sEmpty;
        public NamedLabel[] entries;
        public int hits;
        public int misses;
        public long timestamp;
        public int type;

        public static RecordList2[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new RecordList2[0];
                    }
                }
            }
            return sEmpty;
        }

        public RecordList2() {
            clear();
        }

        public RecordList2 clear() {
            entries = NamedLabel.emptyArray();
            hits = 0;
            misses = 0;
            timestamp = 0L;
            type = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (entries != null) {
                for (NamedLabel element : entries) {
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (hits != 0) {
                output.writeInt32(2, hits);
            }
            if (misses != 0) {
                output.writeInt32(3, misses);
            }
            if (timestamp != 0L) {
                output.writeInt64(4, timestamp);
            }
            if (type != 0) {
                output.writeInt32(5, type);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (entries != null) {
                for (NamedLabel element : entries) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (hits != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, hits);
            }
            if (misses != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, misses);
            }
            if (timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, timestamp);
            }
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, type);
            }
            return size;
        }

        @Override
        public RecordList2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        NamedLabel element = new NamedLabel();
                        input.readMessage(element);
                        entries = NanoArrays.append(entries, element);
                        break;
                    }
                    case 16:
                        hits = input.readInt32();
                        break;
                    case 24:
                        misses = input.readInt32();
                        break;
                    case 32:
                        timestamp = input.readInt64();
                        break;
                    case 40:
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

        public static RecordList2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RecordList2(), data);
        }
    }

    final class RedirectReq extends MessageNano {
        private static volatile RedirectReq[] sEmpty;
        public int flags;
        public int roomId;
        public long roomKey;
        public int type;

        public static RedirectReq[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new RedirectReq[0];
                    }
                }
            }
            return sEmpty;
        }

        public RedirectReq() {
            clear();
        }

        public RedirectReq clear() {
            flags = 0;
            roomId = 0;
            roomKey = 0L;
            type = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (flags != 0) {
                output.writeInt32(1, flags);
            }
            if (roomId != 0) {
                output.writeInt32(2, roomId);
            }
            if (roomKey != 0L) {
                output.writeInt64(3, roomKey);
            }
            if (type != 0) {
                output.writeInt32(4, type);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (flags != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, flags);
            }
            if (roomId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, roomId);
            }
            if (roomKey != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, roomKey);
            }
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, type);
            }
            return size;
        }

        @Override
        public RedirectReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        flags = input.readInt32();
                        break;
                    case 16:
                        roomId = input.readInt32();
                        break;
                    case 24:
                        roomKey = input.readInt64();
                        break;
                    case 32:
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

        public static RedirectReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RedirectReq(), data);
        }
    }

    final class RedirectResp extends MessageNano {
        private static volatile RedirectResp[] sEmpty;
        public Endpoint2[] members;
        public int roomId;
        public long roomKey;

        public static RedirectResp[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new RedirectResp[0];
                    }
                }
            }
            return sEmpty;
        }

        public RedirectResp() {
            clear();
        }

        public RedirectResp clear() {
            members = Endpoint2.emptyArray();
            roomId = 0;
            roomKey = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (members != null) {
                for (Endpoint2 element : members) {
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (roomId != 0) {
                output.writeInt32(2, roomId);
            }
            if (roomKey != 0L) {
                output.writeInt64(3, roomKey);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (members != null) {
                for (Endpoint2 element : members) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (roomId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, roomId);
            }
            if (roomKey != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, roomKey);
            }
            return size;
        }

        @Override
        public RedirectResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        Endpoint2 element = new Endpoint2();
                        input.readMessage(element);
                        members = NanoArrays.append(members, element);
                        break;
                    }
                    case 16:
                        roomId = input.readInt32();
                        break;
                    case 24:
                        roomKey = input.readInt64();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static RedirectResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RedirectResp(), data);
        }
    }

    final class Registration extends MessageNano {
        private static volatile Registration[] sEmpty;
        public String deviceModel;
        public String deviceName;
        public DeviceInfo2 payload;

        public static Registration[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Registration[0];
                    }
                }
            }
            return sEmpty;
        }

        public Registration() {
            clear();
        }

        public Registration clear() {
            deviceModel = "";
            deviceName = "";
            payload = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (deviceModel != null && deviceModel.length() > 0) {
                output.writeString(1, deviceModel);
            }
            if (deviceName != null && deviceName.length() > 0) {
                output.writeString(2, deviceName);
            }
            if (payload != null) {
                output.writeMessage(3, payload);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (deviceModel != null && deviceModel.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, deviceModel);
            }
            if (deviceName != null && deviceName.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, deviceName);
            }
            if (payload != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, payload);
            }
            return size;
        }

        @Override
        public Registration mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        deviceModel = input.readString();
                        break;
                    case 18:
                        deviceName = input.readString();
                        break;
                    case 26:
                        if (payload == null) {
                            payload = new DeviceInfo2();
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

        public static Registration parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Registration(), data);
        }
    }

    final class RelayData extends MessageNano {
        private static volatile RelayData[] sEmpty;
        public Buffer2 nested;
        public int type;

        public static RelayData[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new RelayData[0];
                    }
                }
            }
            return sEmpty;
        }

        public RelayData() {
            clear();
        }

        public RelayData clear() {
            nested = null;
            type = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (nested != null) {
                output.writeMessage(1, nested);
            }
            if (type != 0) {
                output.writeInt32(2, type);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (nested != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, nested);
            }
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, type);
            }
            return size;
        }

        @Override
        public RelayData mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (nested == null) {
                            nested = new Buffer2();
                        }
                        input.readMessage(nested);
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

        public static RelayData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RelayData(), data);
        }
    }

    final class Reply2 extends MessageNano {
        private static volatile Reply2[] sEmpty;
        public int code;
        public Item[] items;
        public byte[] payload;
        public byte[] signature;
        public int status;
        public int summary;
        public String title;

        public static Reply2[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Reply2[0];
                    }
                }
            }
            return sEmpty;
        }

        public Reply2() {
            clear();
        }

        public Reply2 clear() {
            code = 0;
            items = Item.emptyArray();
            payload = WireFormat.EMPTY_BYTES;
            signature = WireFormat.EMPTY_BYTES;
            status = 0;
            summary = 0;
            title = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (items != null) {
                for (Item element : items) {
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (payload != null && payload.length > 0) {
                output.writeBytes(3, payload);
            }
            if (signature != null && signature.length > 0) {
                output.writeBytes(4, signature);
            }
            if (status != 0) {
                output.writeInt32(5, status);
            }
            if (summary != 0) {
                output.writeInt32(6, summary);
            }
            if (title != null && title.length() > 0) {
                output.writeString(7, title);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, code);
            }
            if (items != null) {
                for (Item element : items) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (payload != null && payload.length > 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(3, payload);
            }
            if (signature != null && signature.length > 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(4, signature);
            }
            if (status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, status);
            }
            if (summary != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, summary);
            }
            if (title != null && title.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(7, title);
            }
            return size;
        }

        @Override
        public Reply2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        code = input.readInt32();
                        break;
                    case 18: {
                        Item element = new Item();
                        input.readMessage(element);
                        items = NanoArrays.append(items, element);
                        break;
                    }
                    case 26:
                        payload = input.readBytes();
                        break;
                    case 34:
                        signature = input.readBytes();
                        break;
                    case 40:
                        status = input.readInt32();
                        break;
                    case 48:
                        summary = input.readInt32();
                        break;
                    case 58:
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

        public static Reply2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Reply2(), data);
        }
    }

    final class Request2 extends MessageNano {
        private static volatile Request2[] sEmpty;
        public int id;
        public KeyInfo info;

        public static Request2[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Request2[0];
                    }
                }
            }
            return sEmpty;
        }

        public Request2() {
            clear();
        }

        public Request2 clear() {
            id = 0;
            info = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (id != 0) {
                output.writeInt32(1, id);
            }
            if (info != null) {
                output.writeMessage(2, info);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (id != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, id);
            }
            if (info != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, info);
            }
            return size;
        }

        @Override
        public Request2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        id = input.readInt32();
                        break;
                    case 18:
                        if (info == null) {
                            info = new KeyInfo();
                        }
                        input.readMessage(info);
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Request2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Request2(), data);
        }
    }

    final class ResourceEntry extends MessageNano {
        private static volatile ResourceEntry[] sEmpty;
        public String category;
        public byte[] extraData;
        public long height;
        public byte[] iconData;
        public int id;
        public int priority;
        public String summary;
        public int tag;
        public byte[] thumbData;
        public String title;
        public String url;
        public int width;

        public static ResourceEntry[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new ResourceEntry[0];
                    }
                }
            }
            return sEmpty;
        }

        public ResourceEntry() {
            clear();
        }

        public ResourceEntry clear() {
            category = "";
            extraData = WireFormat.EMPTY_BYTES;
            height = 0L;
            iconData = WireFormat.EMPTY_BYTES;
            id = 0;
            priority = 0;
            summary = "";
            tag = 0;
            thumbData = WireFormat.EMPTY_BYTES;
            title = "";
            url = "";
            width = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (category != null && category.length() > 0) {
                output.writeString(1, category);
            }
            if (extraData != null && extraData.length > 0) {
                output.writeBytes(2, extraData);
            }
            if (height != 0L) {
                output.writeInt64(3, height);
            }
            if (iconData != null && iconData.length > 0) {
                output.writeBytes(4, iconData);
            }
            if (id != 0) {
                output.writeInt32(5, id);
            }
            if (priority != 0) {
                output.writeInt32(6, priority);
            }
            if (summary != null && summary.length() > 0) {
                output.writeString(7, summary);
            }
            if (tag != 0) {
                output.writeInt32(8, tag);
            }
            if (thumbData != null && thumbData.length > 0) {
                output.writeBytes(9, thumbData);
            }
            if (title != null && title.length() > 0) {
                output.writeString(10, title);
            }
            if (url != null && url.length() > 0) {
                output.writeString(11, url);
            }
            if (width != 0) {
                output.writeInt32(12, width);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (category != null && category.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, category);
            }
            if (extraData != null && extraData.length > 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(2, extraData);
            }
            if (height != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, height);
            }
            if (iconData != null && iconData.length > 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(4, iconData);
            }
            if (id != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, id);
            }
            if (priority != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, priority);
            }
            if (summary != null && summary.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(7, summary);
            }
            if (tag != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, tag);
            }
            if (thumbData != null && thumbData.length > 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(9, thumbData);
            }
            if (title != null && title.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(10, title);
            }
            if (url != null && url.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(11, url);
            }
            if (width != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(12, width);
            }
            return size;
        }

        @Override
        public ResourceEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        category = input.readString();
                        break;
                    case 18:
                        extraData = input.readBytes();
                        break;
                    case 24:
                        height = input.readInt64();
                        break;
                    case 34:
                        iconData = input.readBytes();
                        break;
                    case 40:
                        id = input.readInt32();
                        break;
                    case 48:
                        priority = input.readInt32();
                        break;
                    case 58:
                        summary = input.readString();
                        break;
                    case 64:
                        tag = input.readInt32();
                        break;
                    case 74:
                        thumbData = input.readBytes();
                        break;
                    case 82:
                        title = input.readString();
                        break;
                    case 90:
                        url = input.readString();
                        break;
                    case 96:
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

        public static ResourceEntry parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ResourceEntry(), data);
        }
    }

    final class ResourceInfo extends MessageNano {
        private static volatile ResourceInfo[] sEmpty;
        public String author;
        public byte[] data;
        public int flags;
        public String language;
        public String publisher;
        public String title;

        public static ResourceInfo[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new ResourceInfo[0];
                    }
                }
            }
            return sEmpty;
        }

        public ResourceInfo() {
            clear();
        }

        public ResourceInfo clear() {
            author = "";
            data = WireFormat.EMPTY_BYTES;
            flags = 0;
            language = "";
            publisher = "";
            title = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (author != null && author.length() > 0) {
                output.writeString(1, author);
            }
            if (data != null && data.length > 0) {
                output.writeBytes(2, data);
            }
            if (flags != 0) {
                output.writeInt32(3, flags);
            }
            if (language != null && language.length() > 0) {
                output.writeString(4, language);
            }
            if (publisher != null && publisher.length() > 0) {
                output.writeString(5, publisher);
            }
            if (title != null && title.length() > 0) {
                output.writeString(6, title);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (author != null && author.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, author);
            }
            if (data != null && data.length > 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(2, data);
            }
            if (flags != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, flags);
            }
            if (language != null && language.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(4, language);
            }
            if (publisher != null && publisher.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(5, publisher);
            }
            if (title != null && title.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(6, title);
            }
            return size;
        }

        @Override
        public ResourceInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        author = input.readString();
                        break;
                    case 18:
                        data = input.readBytes();
                        break;
                    case 24:
                        flags = input.readInt32();
                        break;
                    case 34:
                        language = input.readString();
                        break;
                    case 42:
                        publisher = input.readString();
                        break;
                    case 50:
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

        public static ResourceInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ResourceInfo(), data);
        }
    }

    final class ResourceList extends MessageNano {
        private static volatile ResourceList[] sEmpty;
        public ResourceEntry[] items;

        public static ResourceList[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new ResourceList[0];
                    }
                }
            }
            return sEmpty;
        }

        public ResourceList() {
            clear();
        }

        public ResourceList clear() {
            items = ResourceEntry.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (items != null) {
                for (ResourceEntry element : items) {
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
                for (ResourceEntry element : items) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public ResourceList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        ResourceEntry element = new ResourceEntry();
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

        public static ResourceList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ResourceList(), data);
        }
    }

    final class Result extends MessageNano {
        private static volatile Result[] sEmpty;

        public static Result[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Result[0];
                    }
                }
            }
            return sEmpty;
        }

        public Result() {
            clear();
        }

        public Result clear() {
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
        public Result mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static Result parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Result(), data);
        }
    }

    final class Revision extends MessageNano {
        private static volatile Revision[] sEmpty;

        public static Revision[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Revision[0];
                    }
                }
            }
            return sEmpty;
        }

        public Revision() {
            clear();
        }

        public Revision clear() {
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
        public Revision mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static Revision parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Revision(), data);
        }
    }

    final class RoomInfo extends MessageNano {
        private static volatile RoomInfo[] sEmpty;
        public String description;
        public int levelA;
        public int levelB;
        public int levelC;
        public int roomId;
        public long roomKey;
        public int sequence;
        public String title;

        public static RoomInfo[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new RoomInfo[0];
                    }
                }
            }
            return sEmpty;
        }

        public RoomInfo() {
            clear();
        }

        public RoomInfo clear() {
            description = "";
            levelA = 0;
            levelB = 0;
            levelC = 0;
            roomId = 0;
            roomKey = 0L;
            sequence = 0;
            title = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (description != null && description.length() > 0) {
                output.writeString(1, description);
            }
            if (levelA != 0) {
                output.writeInt32(2, levelA);
            }
            if (levelB != 0) {
                output.writeInt32(3, levelB);
            }
            if (levelC != 0) {
                output.writeInt32(4, levelC);
            }
            if (roomId != 0) {
                output.writeInt32(5, roomId);
            }
            if (roomKey != 0L) {
                output.writeInt64(6, roomKey);
            }
            if (sequence != 0) {
                output.writeInt32(7, sequence);
            }
            if (title != null && title.length() > 0) {
                output.writeString(8, title);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (description != null && description.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, description);
            }
            if (levelA != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, levelA);
            }
            if (levelB != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, levelB);
            }
            if (levelC != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, levelC);
            }
            if (roomId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, roomId);
            }
            if (roomKey != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, roomKey);
            }
            if (sequence != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, sequence);
            }
            if (title != null && title.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(8, title);
            }
            return size;
        }

        @Override
        public RoomInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        description = input.readString();
                        break;
                    case 16:
                        levelA = input.readInt32();
                        break;
                    case 24:
                        levelB = input.readInt32();
                        break;
                    case 32:
                        levelC = input.readInt32();
                        break;
                    case 40:
                        roomId = input.readInt32();
                        break;
                    case 48:
                        roomKey = input.readInt64();
                        break;
                    case 56:
                        sequence = input.readInt32();
                        break;
                    case 66:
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

        public static RoomInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RoomInfo(), data);
        }
    }

    final class RoomSnapshot2 extends MessageNano {
        private static volatile RoomSnapshot2[] sEmpty;
        public RelayData config;
        public int flags;
        public AckedData member;
        public int roomId;
        public long roomKey;
        public int type;

        public static RoomSnapshot2[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new RoomSnapshot2[0];
                    }
                }
            }
            return sEmpty;
        }

        public RoomSnapshot2() {
            clear();
        }

        public RoomSnapshot2 clear() {
            config = null;
            flags = 0;
            member = null;
            roomId = 0;
            roomKey = 0L;
            type = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (config != null) {
                output.writeMessage(1, config);
            }
            if (flags != 0) {
                output.writeInt32(2, flags);
            }
            if (member != null) {
                output.writeMessage(3, member);
            }
            if (roomId != 0) {
                output.writeInt32(4, roomId);
            }
            if (roomKey != 0L) {
                output.writeInt64(5, roomKey);
            }
            if (type != 0) {
                output.writeInt32(6, type);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (config != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, config);
            }
            if (flags != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, flags);
            }
            if (member != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, member);
            }
            if (roomId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, roomId);
            }
            if (roomKey != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, roomKey);
            }
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, type);
            }
            return size;
        }

        @Override
        public RoomSnapshot2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (config == null) {
                            config = new RelayData();
                        }
                        input.readMessage(config);
                        break;
                    case 16:
                        flags = input.readInt32();
                        break;
                    case 26:
                        if (member == null) {
                            member = new AckedData();
                        }
                        input.readMessage(member);
                        break;
                    case 32:
                        roomId = input.readInt32();
                        break;
                    case 40:
                        roomKey = input.readInt64();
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

        public static RoomSnapshot2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RoomSnapshot2(), data);
        }
    }

    final class ScoreRecord extends MessageNano {
        private static volatile ScoreRecord[] sEmpty;
        public int code;
        public int hits;
        public String label;
        public int level;
        public int maxValue;
        public int minValue;
        public int rank;
        public float ratio;

        public static ScoreRecord[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new ScoreRecord[0];
                    }
                }
            }
            return sEmpty;
        }

        public ScoreRecord() {
            clear();
        }

        public ScoreRecord clear() {
            code = 0;
            hits = 0;
            label = "";
            level = 0;
            maxValue = 0;
            minValue = 0;
            rank = 0;
            ratio = 0f;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (hits != 0) {
                output.writeInt32(2, hits);
            }
            if (label != null && label.length() > 0) {
                output.writeString(3, label);
            }
            if (level != 0) {
                output.writeInt32(4, level);
            }
            if (maxValue != 0) {
                output.writeInt32(5, maxValue);
            }
            if (minValue != 0) {
                output.writeInt32(6, minValue);
            }
            if (rank != 0) {
                output.writeInt32(7, rank);
            }
            if (ratio != 0f) {
                output.writeFloat(8, ratio);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, code);
            }
            if (hits != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, hits);
            }
            if (label != null && label.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, label);
            }
            if (level != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, level);
            }
            if (maxValue != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, maxValue);
            }
            if (minValue != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, minValue);
            }
            if (rank != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, rank);
            }
            if (ratio != 0f) {
                size += CodedOutputByteBufferNano.computeFloatSize(8, ratio);
            }
            return size;
        }

        @Override
        public ScoreRecord mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        code = input.readInt32();
                        break;
                    case 16:
                        hits = input.readInt32();
                        break;
                    case 26:
                        label = input.readString();
                        break;
                    case 32:
                        level = input.readInt32();
                        break;
                    case 40:
                        maxValue = input.readInt32();
                        break;
                    case 48:
                        minValue = input.readInt32();
                        break;
                    case 56:
                        rank = input.readInt32();
                        break;
                    case 69:
                        ratio = input.readFloat();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static ScoreRecord parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ScoreRecord(), data);
        }
    }

    final class SessionEnvelope extends MessageNano {
        private static volatile SessionEnvelope[] sEmpty;
        public ItemMessage item;

        public static SessionEnvelope[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new SessionEnvelope[0];
                    }
                }
            }
            return sEmpty;
        }

        public SessionEnvelope() {
            clear();
        }

        public SessionEnvelope clear() {
            item = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (item != null) {
                output.writeMessage(1, item);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (item != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, item);
            }
            return size;
        }

        @Override
        public SessionEnvelope mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (item == null) {
                            item = new ItemMessage();
                        }
                        input.readMessage(item);
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static SessionEnvelope parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SessionEnvelope(), data);
        }
    }

    final class ShakeRoomInfo extends MessageNano {
        private static volatile ShakeRoomInfo[] sEmpty;
        public int level;
        public long timestamp;

        public static ShakeRoomInfo[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new ShakeRoomInfo[0];
                    }
                }
            }
            return sEmpty;
        }

        public ShakeRoomInfo() {
            clear();
        }

        public ShakeRoomInfo clear() {
            level = 0;
            timestamp = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (level != 0) {
                output.writeInt32(1, level);
            }
            if (timestamp != 0L) {
                output.writeInt64(2, timestamp);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (level != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, level);
            }
            if (timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, timestamp);
            }
            return size;
        }

        @Override
        public ShakeRoomInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        level = input.readInt32();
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

        public static ShakeRoomInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ShakeRoomInfo(), data);
        }
    }

    final class ShutDownReq extends MessageNano {
        private static volatile ShutDownReq[] sEmpty;
        public int flags;
        public int mode;
        public ExtraInfo peer;
        public int roomId;
        public long roomKey;
        public int state;

        public static ShutDownReq[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new ShutDownReq[0];
                    }
                }
            }
            return sEmpty;
        }

        public ShutDownReq() {
            clear();
        }

        public ShutDownReq clear() {
            flags = 0;
            mode = 0;
            peer = null;
            roomId = 0;
            roomKey = 0L;
            state = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (flags != 0) {
                output.writeInt32(1, flags);
            }
            if (mode != 0) {
                output.writeInt32(2, mode);
            }
            if (peer != null) {
                output.writeMessage(3, peer);
            }
            if (roomId != 0) {
                output.writeInt32(4, roomId);
            }
            if (roomKey != 0L) {
                output.writeInt64(5, roomKey);
            }
            if (state != 0) {
                output.writeInt32(6, state);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (flags != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, flags);
            }
            if (mode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, mode);
            }
            if (peer != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, peer);
            }
            if (roomId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, roomId);
            }
            if (roomKey != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, roomKey);
            }
            if (state != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, state);
            }
            return size;
        }

        @Override
        public ShutDownReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        flags = input.readInt32();
                        break;
                    case 16:
                        mode = input.readInt32();
                        break;
                    case 26:
                        if (peer == null) {
                            peer = new ExtraInfo();
                        }
                        input.readMessage(peer);
                        break;
                    case 32:
                        roomId = input.readInt32();
                        break;
                    case 40:
                        roomKey = input.readInt64();
                        break;
                    case 48:
                        state = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static ShutDownReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ShutDownReq(), data);
        }
    }

    final class ShutDownResp extends MessageNano {
        private static volatile ShutDownResp[] sEmpty;

        public static ShutDownResp[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new ShutDownResp[0];
                    }
                }
            }
            return sEmpty;
        }

        public ShutDownResp() {
            clear();
        }

        public ShutDownResp clear() {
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
        public ShutDownResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static ShutDownResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ShutDownResp(), data);
        }
    }

    final class SignedEnvelope extends MessageNano {
        private static volatile SignedEnvelope[] sEmpty;
        public byte[] checksum;
        public ResourceEntry header;

        public static SignedEnvelope[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new SignedEnvelope[0];
                    }
                }
            }
            return sEmpty;
        }

        public SignedEnvelope() {
            clear();
        }

        public SignedEnvelope clear() {
            checksum = WireFormat.EMPTY_BYTES;
            header = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (checksum != null && checksum.length > 0) {
                output.writeBytes(1, checksum);
            }
            if (header != null) {
                output.writeMessage(2, header);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (checksum != null && checksum.length > 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(1, checksum);
            }
            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, header);
            }
            return size;
        }

        @Override
        public SignedEnvelope mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        checksum = input.readBytes();
                        break;
                    case 18:
                        if (header == null) {
                            header = new ResourceEntry();
                        }
                        input.readMessage(header);
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static SignedEnvelope parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SignedEnvelope(), data);
        }
    }

    final class SpanList extends MessageNano {
        private static volatile SpanList[] sEmpty;
        public EventInfo[] spans;

        public static SpanList[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new SpanList[0];
                    }
                }
            }
            return sEmpty;
        }

        public SpanList() {
            clear();
        }

        public SpanList clear() {
            spans = EventInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (spans != null) {
                for (EventInfo element : spans) {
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
            if (spans != null) {
                for (EventInfo element : spans) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public SpanList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        EventInfo element = new EventInfo();
                        input.readMessage(element);
                        spans = NanoArrays.append(spans, element);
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

        public static SpanList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SpanList(), data);
        }
    }

    final class Status extends MessageNano {
        private static volatile Status[] sEmpty;
        public int status;

        public static Status[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Status[0];
                    }
                }
            }
            return sEmpty;
        }

        public Status() {
            clear();
        }

        public Status clear() {
            status = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (status != 0) {
                output.writeInt32(1, status);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, status);
            }
            return size;
        }

        @Override
        public Status mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        status = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Status parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Status(), data);
        }
    }

    final class Status2 extends MessageNano {
        private static volatile Status2[] sEmpty;
        public int code;
        public String message;

        public static Status2[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Status2[0];
                    }
                }
            }
            return sEmpty;
        }

        public Status2() {
            clear();
        }

        public Status2 clear() {
            code = 0;
            message = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (message != null && message.length() > 0) {
                output.writeString(2, message);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, code);
            }
            if (message != null && message.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, message);
            }
            return size;
        }

        @Override
        public Status2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        code = input.readInt32();
                        break;
                    case 18:
                        message = input.readString();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Status2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Status2(), data);
        }
    }

    final class Status3 extends MessageNano {
        private static volatile Status3[] sEmpty;
        public int delta;
        public int type;

        public static Status3[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Status3[0];
                    }
                }
            }
            return sEmpty;
        }

        public Status3() {
            clear();
        }

        public Status3 clear() {
            delta = 0;
            type = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (delta != 0) {
                output.writeInt32(1, delta);
            }
            if (type != 0) {
                output.writeInt32(2, type);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (delta != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, delta);
            }
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, type);
            }
            return size;
        }

        @Override
        public Status3 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        delta = input.readInt32();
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

        public static Status3 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Status3(), data);
        }
    }

    final class Status4 extends MessageNano {
        private static volatile Status4[] sEmpty;
        public int noticeType;

        public static Status4[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Status4[0];
                    }
                }
            }
            return sEmpty;
        }

        public Status4() {
            clear();
        }

        public Status4 clear() {
            noticeType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (noticeType != 0) {
                output.writeInt32(1, noticeType);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (noticeType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, noticeType);
            }
            return size;
        }

        @Override
        public Status4 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        noticeType = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Status4 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Status4(), data);
        }
    }

    final class StatusItem extends MessageNano {
        private static volatile StatusItem[] sEmpty;
        public int level;
        public int seatIndex;
        public int status;

        public static StatusItem[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new StatusItem[0];
                    }
                }
            }
            return sEmpty;
        }

        public StatusItem() {
            clear();
        }

        public StatusItem clear() {
            level = 0;
            seatIndex = 0;
            status = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (level != 0) {
                output.writeInt32(1, level);
            }
            if (seatIndex != 0) {
                output.writeInt32(2, seatIndex);
            }
            if (status != 0) {
                output.writeInt32(3, status);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (level != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, level);
            }
            if (seatIndex != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, seatIndex);
            }
            if (status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, status);
            }
            return size;
        }

        @Override
        public StatusItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        level = input.readInt32();
                        break;
                    case 16:
                        seatIndex = input.readInt32();
                        break;
                    case 24:
                        status = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static StatusItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StatusItem(), data);
        }
    }

    final class StringMessage extends MessageNano {
        private static volatile StringMessage[] sEmpty;
        public String text;

        public static StringMessage[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new StringMessage[0];
                    }
                }
            }
            return sEmpty;
        }

        public StringMessage() {
            clear();
        }

        public StringMessage clear() {
            text = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (text != null && text.length() > 0) {
                output.writeString(1, text);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (text != null && text.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, text);
            }
            return size;
        }

        @Override
        public StringMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        text = input.readString();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static StringMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StringMessage(), data);
        }
    }

    final class Summary3 extends MessageNano {
        private static volatile Summary3[] sEmpty;
        public String host;
        public int kind;
        public long timestamp;

        public static Summary3[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Summary3[0];
                    }
                }
            }
            return sEmpty;
        }

        public Summary3() {
            clear();
        }

        public Summary3 clear() {
            host = "";
            kind = 0;
            timestamp = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (host != null && host.length() > 0) {
                output.writeString(1, host);
            }
            if (kind != 0) {
                output.writeInt32(2, kind);
            }
            if (timestamp != 0L) {
                output.writeInt64(3, timestamp);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (host != null && host.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, host);
            }
            if (kind != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, kind);
            }
            if (timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, timestamp);
            }
            return size;
        }

        @Override
        public Summary3 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        host = input.readString();
                        break;
                    case 16:
                        kind = input.readInt32();
                        break;
                    case 24:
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

        public static Summary3 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Summary3(), data);
        }
    }

    final class SyncReq extends MessageNano {
        private static volatile SyncReq[] sEmpty;
        public Buffer2 details;
        public CmdList extras;
        public int flag;
        public int roomId;
        public long roomKey;

        public static SyncReq[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new SyncReq[0];
                    }
                }
            }
            return sEmpty;
        }

        public SyncReq() {
            clear();
        }

        public SyncReq clear() {
            details = null;
            extras = null;
            flag = 0;
            roomId = 0;
            roomKey = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (details != null) {
                output.writeMessage(1, details);
            }
            if (extras != null) {
                output.writeMessage(2, extras);
            }
            if (flag != 0) {
                output.writeInt32(3, flag);
            }
            if (roomId != 0) {
                output.writeInt32(4, roomId);
            }
            if (roomKey != 0L) {
                output.writeInt64(5, roomKey);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (details != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, details);
            }
            if (extras != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, extras);
            }
            if (flag != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, flag);
            }
            if (roomId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, roomId);
            }
            if (roomKey != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, roomKey);
            }
            return size;
        }

        @Override
        public SyncReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (details == null) {
                            details = new Buffer2();
                        }
                        input.readMessage(details);
                        break;
                    case 18:
                        if (extras == null) {
                            extras = new CmdList();
                        }
                        input.readMessage(extras);
                        break;
                    case 24:
                        flag = input.readInt32();
                        break;
                    case 32:
                        roomId = input.readInt32();
                        break;
                    case 40:
                        roomKey = input.readInt64();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static SyncReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SyncReq(), data);
        }
    }

    final class SyncResp extends MessageNano {
        private static volatile SyncResp[] sEmpty;
        public Buffer2 details;
        public CmdList extras;
        public int pending;
        public int roomId;

        public static SyncResp[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new SyncResp[0];
                    }
                }
            }
            return sEmpty;
        }

        public SyncResp() {
            clear();
        }

        public SyncResp clear() {
            details = null;
            extras = null;
            pending = 0;
            roomId = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (details != null) {
                output.writeMessage(1, details);
            }
            if (extras != null) {
                output.writeMessage(2, extras);
            }
            if (pending != 0) {
                output.writeInt32(3, pending);
            }
            if (roomId != 0) {
                output.writeInt32(4, roomId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (details != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, details);
            }
            if (extras != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, extras);
            }
            if (pending != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, pending);
            }
            if (roomId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, roomId);
            }
            return size;
        }

        @Override
        public SyncResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (details == null) {
                            details = new Buffer2();
                        }
                        input.readMessage(details);
                        break;
                    case 18:
                        if (extras == null) {
                            extras = new CmdList();
                        }
                        input.readMessage(extras);
                        break;
                    case 24:
                        pending = input.readInt32();
                        break;
                    case 32:
                        roomId = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static SyncResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SyncResp(), data);
        }
    }

    final class TagList extends MessageNano {
        private static volatile TagList[] sEmpty;
        public String subtitle;

        public static TagList[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new TagList[0];
                    }
                }
            }
            return sEmpty;
        }

        public TagList() {
            clear();
        }

        public TagList clear() {
            subtitle = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (subtitle != null && subtitle.length() > 0) {
                output.writeString(1, subtitle);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (subtitle != null && subtitle.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, subtitle);
            }
            return size;
        }

        @Override
        public TagList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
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

        public static TagList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TagList(), data);
        }
    }

    final class TextItem extends MessageNano {
        private static volatile TextItem[] sEmpty;
        public int count;
        public String text;

        public static TextItem[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new TextItem[0];
                    }
                }
            }
            return sEmpty;
        }

        public TextItem() {
            clear();
        }

        public TextItem clear() {
            count = 0;
            text = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (count != 0) {
                output.writeInt32(1, count);
            }
            if (text != null && text.length() > 0) {
                output.writeString(2, text);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (count != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, count);
            }
            if (text != null && text.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, text);
            }
            return size;
        }

        @Override
        public TextItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        count = input.readInt32();
                        break;
                    case 18:
                        text = input.readString();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static TextItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TextItem(), data);
        }
    }

    final class TextMessage extends MessageNano {
        private static volatile TextMessage[] sEmpty;
        public String text;

        public static TextMessage[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new TextMessage[0];
                    }
                }
            }
            return sEmpty;
        }

        public TextMessage() {
            clear();
        }

        public TextMessage clear() {
            text = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (text != null && text.length() > 0) {
                output.writeString(1, text);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (text != null && text.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, text);
            }
            return size;
        }

        @Override
        public TextMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        text = input.readString();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static TextMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TextMessage(), data);
        }
    }

    final class TimeRange2 extends MessageNano {
        private static volatile TimeRange2[] sEmpty;

        public static TimeRange2[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new TimeRange2[0];
                    }
                }
            }
            return sEmpty;
        }

        public TimeRange2() {
            clear();
        }

        public TimeRange2 clear() {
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
        public TimeRange2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static TimeRange2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TimeRange2(), data);
        }
    }

    final class TimeSample extends MessageNano {
        private static volatile TimeSample[] sEmpty;
        public int timestamp;
        public int valueA;
        public int valueB;
        public int valueC;

        public static TimeSample[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new TimeSample[0];
                    }
                }
            }
            return sEmpty;
        }

        public TimeSample() {
            clear();
        }

        public TimeSample clear() {
            timestamp = 0;
            valueA = 0;
            valueB = 0;
            valueC = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (timestamp != 0) {
                output.writeInt32(1, timestamp);
            }
            if (valueA != 0) {
                output.writeInt32(2, valueA);
            }
            if (valueB != 0) {
                output.writeInt32(3, valueB);
            }
            if (valueC != 0) {
                output.writeInt32(4, valueC);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (timestamp != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, timestamp);
            }
            if (valueA != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, valueA);
            }
            if (valueB != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, valueB);
            }
            if (valueC != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, valueC);
            }
            return size;
        }

        @Override
        public TimeSample mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        timestamp = input.readInt32();
                        break;
                    case 16:
                        valueA = input.readInt32();
                        break;
                    case 24:
                        valueB = input.readInt32();
                        break;
                    case 32:
                        valueC = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static TimeSample parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TimeSample(), data);
        }
    }

    final class TokenMessage extends MessageNano {
        private static volatile TokenMessage[] sEmpty;
        public String token;

        public static TokenMessage[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new TokenMessage[0];
                    }
                }
            }
            return sEmpty;
        }

        public TokenMessage() {
            clear();
        }

        public TokenMessage clear() {
            token = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (token != null && token.length() > 0) {
                output.writeString(1, token);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (token != null && token.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, token);
            }
            return size;
        }

        @Override
        public TokenMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        token = input.readString();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static TokenMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TokenMessage(), data);
        }
    }

    final class TypedPayload2 extends MessageNano {
        private static volatile TypedPayload2[] sEmpty;
        public KeyInfo payload;

        public static TypedPayload2[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new TypedPayload2[0];
                    }
                }
            }
            return sEmpty;
        }

        public TypedPayload2() {
            clear();
        }

        public TypedPayload2 clear() {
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
        public TypedPayload2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (payload == null) {
                            payload = new KeyInfo();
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

        public static TypedPayload2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TypedPayload2(), data);
        }
    }

    final class TypedRef extends MessageNano {
        private static volatile TypedRef[] sEmpty;
        public DeviceInfo2 detail;
        public int type;

        public static TypedRef[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new TypedRef[0];
                    }
                }
            }
            return sEmpty;
        }

        public TypedRef() {
            clear();
        }

        public TypedRef clear() {
            detail = null;
            type = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (detail != null) {
                output.writeMessage(1, detail);
            }
            if (type != 0) {
                output.writeInt32(2, type);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (detail != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, detail);
            }
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, type);
            }
            return size;
        }

        @Override
        public TypedRef mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (detail == null) {
                            detail = new DeviceInfo2();
                        }
                        input.readMessage(detail);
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

        public static TypedRef parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TypedRef(), data);
        }
    }

    final class VersionedPayload2 extends MessageNano {
        private static volatile VersionedPayload2[] sEmpty;
        public int version;

        public static VersionedPayload2[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new VersionedPayload2[0];
                    }
                }
            }
            return sEmpty;
        }

        public VersionedPayload2() {
            clear();
        }

        public VersionedPayload2 clear() {
            version = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (version != 0) {
                output.writeInt32(1, version);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (version != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, version);
            }
            return size;
        }

        @Override
        public VersionedPayload2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        version = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static VersionedPayload2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VersionedPayload2(), data);
        }
    }

    final class VideoStatus extends MessageNano {
        private static volatile VideoStatus[] sEmpty;
        public int flags;
        public int sequence;
        public long timestamp;

        public static VideoStatus[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new VideoStatus[0];
                    }
                }
            }
            return sEmpty;
        }

        public VideoStatus() {
            clear();
        }

        public VideoStatus clear() {
            flags = 0;
            sequence = 0;
            timestamp = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (flags != 0) {
                output.writeInt32(1, flags);
            }
            if (sequence != 0) {
                output.writeInt32(2, sequence);
            }
            if (timestamp != 0L) {
                output.writeInt64(3, timestamp);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (flags != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, flags);
            }
            if (sequence != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, sequence);
            }
            if (timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, timestamp);
            }
            return size;
        }

        @Override
        public VideoStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        flags = input.readInt32();
                        break;
                    case 16:
                        sequence = input.readInt32();
                        break;
                    case 24:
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

        public static VideoStatus parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VideoStatus(), data);
        }
    }

    final class VoipAckReq extends MessageNano {
        private static volatile VoipAckReq[] sEmpty;
        public int count;
        public int flags;
        public int level;
        public int netType;
        public RelayData owner;
        public int roomId;
        public long roomKey;
        public RelayData sender;
        public int seq;
        public int timestamp;

        public static VoipAckReq[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new VoipAckReq[0];
                    }
                }
            }
            return sEmpty;
        }

        public VoipAckReq() {
            clear();
        }

        public VoipAckReq clear() {
            count = 0;
            flags = 0;
            level = 0;
            netType = 0;
            owner = null;
            roomId = 0;
            roomKey = 0L;
            sender = null;
            seq = 0;
            timestamp = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (count != 0) {
                output.writeInt32(1, count);
            }
            if (flags != 0) {
                output.writeInt32(2, flags);
            }
            if (level != 0) {
                output.writeInt32(3, level);
            }
            if (netType != 0) {
                output.writeInt32(4, netType);
            }
            if (owner != null) {
                output.writeMessage(5, owner);
            }
            if (roomId != 0) {
                output.writeInt32(6, roomId);
            }
            if (roomKey != 0L) {
                output.writeInt64(7, roomKey);
            }
            if (sender != null) {
                output.writeMessage(8, sender);
            }
            if (seq != 0) {
                output.writeInt32(9, seq);
            }
            if (timestamp != 0) {
                output.writeInt32(10, timestamp);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (count != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, count);
            }
            if (flags != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, flags);
            }
            if (level != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, level);
            }
            if (netType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, netType);
            }
            if (owner != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, owner);
            }
            if (roomId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, roomId);
            }
            if (roomKey != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, roomKey);
            }
            if (sender != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, sender);
            }
            if (seq != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, seq);
            }
            if (timestamp != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(10, timestamp);
            }
            return size;
        }

        @Override
        public VoipAckReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        count = input.readInt32();
                        break;
                    case 16:
                        flags = input.readInt32();
                        break;
                    case 24:
                        level = input.readInt32();
                        break;
                    case 32:
                        netType = input.readInt32();
                        break;
                    case 42:
                        if (owner == null) {
                            owner = new RelayData();
                        }
                        input.readMessage(owner);
                        break;
                    case 48:
                        roomId = input.readInt32();
                        break;
                    case 56:
                        roomKey = input.readInt64();
                        break;
                    case 66:
                        if (sender == null) {
                            sender = new RelayData();
                        }
                        input.readMessage(sender);
                        break;
                    case 72:
                        seq = input.readInt32();
                        break;
                    case 80:
                        timestamp = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static VoipAckReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VoipAckReq(), data);
        }
    }

    final class VoipAckResp extends MessageNano {
        private static volatile VoipAckResp[] sEmpty;
        public int mode;
        public MultiRelayData peer;
        public int peerAbility;
        public int role;
        public int roomId;
        public long roomKey;

        public static VoipAckResp[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new VoipAckResp[0];
                    }
                }
            }
            return sEmpty;
        }

        public VoipAckResp() {
            clear();
        }

        public VoipAckResp clear() {
            mode = 0;
            peer = null;
            peerAbility = 0;
            role = 0;
            roomId = 0;
            roomKey = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (mode != 0) {
                output.writeInt32(1, mode);
            }
            if (peer != null) {
                output.writeMessage(2, peer);
            }
            if (peerAbility != 0) {
                output.writeInt32(3, peerAbility);
            }
            if (role != 0) {
                output.writeInt32(4, role);
            }
            if (roomId != 0) {
                output.writeInt32(5, roomId);
            }
            if (roomKey != 0L) {
                output.writeInt64(6, roomKey);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (mode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, mode);
            }
            if (peer != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, peer);
            }
            if (peerAbility != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, peerAbility);
            }
            if (role != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, role);
            }
            if (roomId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, roomId);
            }
            if (roomKey != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, roomKey);
            }
            return size;
        }

        @Override
        public VoipAckResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        mode = input.readInt32();
                        break;
                    case 18:
                        if (peer == null) {
                            peer = new MultiRelayData();
                        }
                        input.readMessage(peer);
                        break;
                    case 24:
                        peerAbility = input.readInt32();
                        break;
                    case 32:
                        role = input.readInt32();
                        break;
                    case 40:
                        roomId = input.readInt32();
                        break;
                    case 48:
                        roomKey = input.readInt64();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static VoipAckResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VoipAckResp(), data);
        }
    }

    final class VoipAnswerReq extends MessageNano {
        private static volatile VoipAnswerReq[] sEmpty;
        public RelayData host;
        public int lossMode;
        public int netType;
        public int port;
        public RelayData relay;
        public int roomId;
        public long roomKey;
        public int seq;
        public int timeoutMs;
        public String token;

        public static VoipAnswerReq[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new VoipAnswerReq[0];
                    }
                }
            }
            return sEmpty;
        }

        public VoipAnswerReq() {
            clear();
        }

        public VoipAnswerReq clear() {
            host = null;
            lossMode = 0;
            netType = 0;
            port = 0;
            relay = null;
            roomId = 0;
            roomKey = 0L;
            seq = 0;
            timeoutMs = 0;
            token = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (host != null) {
                output.writeMessage(1, host);
            }
            if (lossMode != 0) {
                output.writeInt32(2, lossMode);
            }
            if (netType != 0) {
                output.writeInt32(3, netType);
            }
            if (port != 0) {
                output.writeInt32(4, port);
            }
            if (relay != null) {
                output.writeMessage(5, relay);
            }
            if (roomId != 0) {
                output.writeInt32(6, roomId);
            }
            if (roomKey != 0L) {
                output.writeInt64(7, roomKey);
            }
            if (seq != 0) {
                output.writeInt32(8, seq);
            }
            if (timeoutMs != 0) {
                output.writeInt32(9, timeoutMs);
            }
            if (token != null && token.length() > 0) {
                output.writeString(10, token);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (host != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, host);
            }
            if (lossMode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, lossMode);
            }
            if (netType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, netType);
            }
            if (port != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, port);
            }
            if (relay != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, relay);
            }
            if (roomId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, roomId);
            }
            if (roomKey != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, roomKey);
            }
            if (seq != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, seq);
            }
            if (timeoutMs != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, timeoutMs);
            }
            if (token != null && token.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(10, token);
            }
            return size;
        }

        @Override
        public VoipAnswerReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (host == null) {
                            host = new RelayData();
                        }
                        input.readMessage(host);
                        break;
                    case 16:
                        lossMode = input.readInt32();
                        break;
                    case 24:
                        netType = input.readInt32();
                        break;
                    case 32:
                        port = input.readInt32();
                        break;
                    case 42:
                        if (relay == null) {
                            relay = new RelayData();
                        }
                        input.readMessage(relay);
                        break;
                    case 48:
                        roomId = input.readInt32();
                        break;
                    case 56:
                        roomKey = input.readInt64();
                        break;
                    case 64:
                        seq = input.readInt32();
                        break;
                    case 72:
                        timeoutMs = input.readInt32();
                        break;
                    case 82:
                        token = input.readString();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static VoipAnswerReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VoipAnswerReq(), data);
        }
    }

    final class VoipAnswerResp extends MessageNano {
        private static volatile VoipAnswerResp[] sEmpty;
        public int audioTsdfBeyond3G;
        public int audioTsdfEdge;
        public RangeMessage[] channels;
        public int fastPlayRepair;
        public int mediaFlags;
        public int passthroughQosAlgorithm;
        public int peerAbility;
        public MultiRelayData qosInfo;
        public int quality;
        public int roomId;
        public long roomKey;

        public static VoipAnswerResp[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new VoipAnswerResp[0];
                    }
                }
            }
            return sEmpty;
        }

        public VoipAnswerResp() {
            clear();
        }

        public VoipAnswerResp clear() {
            audioTsdfBeyond3G = 0;
            audioTsdfEdge = 0;
            channels = RangeMessage.emptyArray();
            fastPlayRepair = 0;
            mediaFlags = 0;
            passthroughQosAlgorithm = 0;
            peerAbility = 0;
            qosInfo = null;
            quality = 0;
            roomId = 0;
            roomKey = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (audioTsdfBeyond3G != 0) {
                output.writeInt32(1, audioTsdfBeyond3G);
            }
            if (audioTsdfEdge != 0) {
                output.writeInt32(2, audioTsdfEdge);
            }
            if (channels != null) {
                for (RangeMessage element : channels) {
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (fastPlayRepair != 0) {
                output.writeInt32(4, fastPlayRepair);
            }
            if (mediaFlags != 0) {
                output.writeInt32(5, mediaFlags);
            }
            if (passthroughQosAlgorithm != 0) {
                output.writeInt32(6, passthroughQosAlgorithm);
            }
            if (peerAbility != 0) {
                output.writeInt32(7, peerAbility);
            }
            if (qosInfo != null) {
                output.writeMessage(8, qosInfo);
            }
            if (quality != 0) {
                output.writeInt32(9, quality);
            }
            if (roomId != 0) {
                output.writeInt32(10, roomId);
            }
            if (roomKey != 0L) {
                output.writeInt64(11, roomKey);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (audioTsdfBeyond3G != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, audioTsdfBeyond3G);
            }
            if (audioTsdfEdge != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, audioTsdfEdge);
            }
            if (channels != null) {
                for (RangeMessage element : channels) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (fastPlayRepair != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, fastPlayRepair);
            }
            if (mediaFlags != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, mediaFlags);
            }
            if (passthroughQosAlgorithm != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, passthroughQosAlgorithm);
            }
            if (peerAbility != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, peerAbility);
            }
            if (qosInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, qosInfo);
            }
            if (quality != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, quality);
            }
            if (roomId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(10, roomId);
            }
            if (roomKey != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(11, roomKey);
            }
            return size;
        }

        @Override
        public VoipAnswerResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        audioTsdfBeyond3G = input.readInt32();
                        break;
                    case 16:
                        audioTsdfEdge = input.readInt32();
                        break;
                    case 26: {
                        RangeMessage element = new RangeMessage();
                        input.readMessage(element);
                        channels = NanoArrays.append(channels, element);
                        break;
                    }
                    case 32:
                        fastPlayRepair = input.readInt32();
                        break;
                    case 40:
                        mediaFlags = input.readInt32();
                        break;
                    case 48:
                        passthroughQosAlgorithm = input.readInt32();
                        break;
                    case 56:
                        peerAbility = input.readInt32();
                        break;
                    case 66:
                        if (qosInfo == null) {
                            qosInfo = new MultiRelayData();
                        }
                        input.readMessage(qosInfo);
                        break;
                    case 72:
                        quality = input.readInt32();
                        break;
                    case 80:
                        roomId = input.readInt32();
                        break;
                    case 88:
                        roomKey = input.readInt64();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static VoipAnswerResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VoipAnswerResp(), data);
        }
    }

    final class VoipHeartBeatResp extends MessageNano {
        private static volatile VoipHeartBeatResp[] sEmpty;
        public int roomId;

        public static VoipHeartBeatResp[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new VoipHeartBeatResp[0];
                    }
                }
            }
            return sEmpty;
        }

        public VoipHeartBeatResp() {
            clear();
        }

        public VoipHeartBeatResp clear() {
            roomId = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (roomId != 0) {
                output.writeInt32(1, roomId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (roomId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, roomId);
            }
            return size;
        }

        @Override
        public VoipHeartBeatResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        roomId = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static VoipHeartBeatResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VoipHeartBeatResp(), data);
        }
    }

    final class Wrapper extends MessageNano {
        private static volatile Wrapper[] sEmpty;
        public RecordEntry envelope;

        public static Wrapper[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Wrapper[0];
                    }
                }
            }
            return sEmpty;
        }

        public Wrapper() {
            clear();
        }

        public Wrapper clear() {
            envelope = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (envelope != null) {
                output.writeMessage(1, envelope);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (envelope != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, envelope);
            }
            return size;
        }

        @Override
        public Wrapper mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (envelope == null) {
                            envelope = new RecordEntry();
                        }
                        input.readMessage(envelope);
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Wrapper parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Wrapper(), data);
        }
    }
}
