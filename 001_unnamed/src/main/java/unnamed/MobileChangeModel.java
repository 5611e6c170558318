package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Nano messages of this family, written from the fields their callers set and read (field numbers follow the field names in alphabetical order).
 */
public interface MobileChangeModel {
    final class ContactEntry extends MessageNano {
        private static volatile ContactEntry[] sEmpty;
        public String countryCode;
        public boolean isRead;
        public String nickName;
        public String oldCountryCode;
        public String oldPhone;
        public String phone;
        public long updateTime;
        public int userId;

        public static ContactEntry[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new ContactEntry[0];
                    }
                }
            }
            return sEmpty;
        }

        public ContactEntry() {
            clear();
        }

        public ContactEntry clear() {
            countryCode = "";
            isRead = false;
            nickName = "";
            oldCountryCode = "";
            oldPhone = "";
            phone = "";
            updateTime = 0L;
            userId = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (countryCode != null && countryCode.length() > 0) {
                output.writeString(1, countryCode);
            }
            if (isRead) {
                output.writeBool(2, isRead);
            }
            if (nickName != null && nickName.length() > 0) {
                output.writeString(3, nickName);
            }
            if (oldCountryCode != null && oldCountryCode.length() > 0) {
                output.writeString(4, oldCountryCode);
            }
            if (oldPhone != null && oldPhone.length() > 0) {
                output.writeString(5, oldPhone);
            }
            if (phone != null && phone.length() > 0) {
                output.writeString(6, phone);
            }
            if (updateTime != 0L) {
                output.writeInt64(7, updateTime);
            }
            if (userId != 0) {
                output.writeInt32(8, userId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (countryCode != null && countryCode.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, countryCode);
            }
            if (isRead) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, isRead);
            }
            if (nickName != null && nickName.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, nickName);
            }
            if (oldCountryCode != null && oldCountryCode.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(4, oldCountryCode);
            }
            if (oldPhone != null && oldPhone.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(5, oldPhone);
            }
            if (phone != null && phone.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(6, phone);
            }
            if (updateTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, updateTime);
            }
            if (userId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, userId);
            }
            return size;
        }

        @Override
        public ContactEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        countryCode = input.readString();
                        break;
                    case 16:
                        isRead = input.readBool();
                        break;
                    case 26:
                        nickName = input.readString();
                        break;
                    case 34:
                        oldCountryCode = input.readString();
                        break;
                    case 42:
                        oldPhone = input.readString();
                        break;
                    case 50:
                        phone = input.readString();
                        break;
                    case 56:
                        updateTime = input.readInt64();
                        break;
                    case 64:
                        userId = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static ContactEntry parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ContactEntry(), data);
        }
    }

    final class MobileChangeCache extends MessageNano {
        private static volatile MobileChangeCache[] sEmpty;
        public ContactEntry[] entries;

        public static MobileChangeCache[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new MobileChangeCache[0];
                    }
                }
            }
            return sEmpty;
        }

        public MobileChangeCache() {
            clear();
        }

        public MobileChangeCache clear() {
            entries = ContactEntry.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (entries != null) {
                for (ContactEntry element : entries) {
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
                for (ContactEntry element : entries) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public MobileChangeCache mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        ContactEntry element = new ContactEntry();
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

        public static MobileChangeCache parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MobileChangeCache(), data);
        }
    }
}
