/*
 * Defines the protobuf wire format of the timed-message cache file. A CacheFile holds repeated
 * CacheEntry messages under field 1, and each entry carries eight fields numbered 1 to 8. writeTo
 * and computeSerializedSize skip every field that still holds its default, so both must test the
 * same conditions or the computed size will disagree with the bytes written. mergeFrom loops over
 * tags until tag 0 or a tag that skipField refuses, and it appends repeated values to any already
 * present. TimeMsgEngine reads the file through parseFrom and writes it through the base class's
 * toByteArray.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

public interface TimeMsgCacheProto {

    /**
     * One scheduled message as stored on disk; the fields map to wire fields 1 through 8 in the
     * order declared below, and addresses is the only repeated one.
     */
    final class CacheEntry extends ProtoMessage {
        public CacheEntry() {
            initDefaults();
        }

        /**
         * Sets every field to the value that writeTo treats as absent; addresses gets the shared
         * empty array rather than null, so the length checks see zero.
         */
        public CacheEntry initDefaults() {
            convId = 0L;
            msgId = 0L;
            text = "";
            timestamp = 0L;
            status = 0;
            simSlotPos = 0;
            addresses = WireUtil.EMPTY_STRINGS;
            date = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A field equal to its default is not written at all, so a reader gets the same
            // default back, for example a zero convId stays zero.
            if (convId != 0L) {
                output.writeInt64(1, convId);
            }
            if (msgId != 0L) {
                output.writeInt64(2, msgId);
            }
            // text must be non-null here, because equals is called on it.
            if (!text.equals("")) {
                output.writeString(3, text);
            }
            if (timestamp != 0L) {
                output.writeInt64(4, timestamp);
            }
            if (status != 0) {
                output.writeInt32(5, status);
            }
            if (simSlotPos != 0) {
                output.writeInt32(6, simSlotPos);
            }
            // Each non-null address becomes its own field-7 record with tag byte 58, so null
            // elements do not appear in the output.
            if (addresses != null && addresses.length > 0) {
                for (int i = 0; i < addresses.length; i++) {
                    String element = addresses[i];
                    if (element != null) {
                        output.writeString(7, element);
                    }
                }
            }
            if (date != 0L) {
                output.writeInt64(8, date);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must apply exactly the same skip rules as writeTo, since this count has to match
            // what writeTo emits.
            int size = super.computeSerializedSize();
            if (convId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, convId);
            }
            if (msgId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, msgId);
            }
            if (!text.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, text);
            }
            if (timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, timestamp);
            }
            if (status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, status);
            }
            if (simSlotPos != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, simSlotPos);
            }
            if (addresses != null && addresses.length > 0) {
                int dataSize = 0;
                int dataCount = 0;
                for (int i = 0; i < addresses.length; i++) {
                    String element = addresses[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                // Field 7's tag, (7 << 3) | 2 = 58, fits in one varint byte, so each written
                // element adds exactly one tag byte on top of its length-prefixed string.
                size += 1 * dataCount;
            }
            if (date != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(8, date);
            }
            return size;
        }

        @Override
        public CacheEntry mergeFrom(CodedInputReader input) throws IOException {
            while (true) {
                // A tag is the field number shifted left three bits plus the wire type: 8 is field
                // 1 varint, 26 is field 3 length-delimited, 58 is field 7 length-delimited, and 64
                // is field 8 varint.
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 8:  convId = input.readInt64(); break;
                    case 16:  msgId = input.readInt64(); break;
                    case 26:  text = input.readString(); break;
                    // writeInt64 and readUInt64 both use a plain varint, so the unsigned read
                    // returns the same 64 bits that were written.
                    case 32:  timestamp = input.readUInt64(); break;
                    case 40:  status = input.readInt32(); break;
                    case 48:  simSlotPos = input.readInt32(); break;
                    case 58:  {
                        // length counts this record and the field-7 records that directly follow
                        // it; the new array keeps the earlier addresses and appends these, so
                        // merging twice accumulates rather than replaces.
                        int length = WireUtil.getRepeatedFieldArrayLength(input, 58);
                        int offset = addresses == null ? 0 : addresses.length;
                        String[] container = new String[offset + length];
                        if (offset != 0) {
                            System.arraycopy(addresses, 0, container, 0, offset);
                        }
                        // Every value except the last is followed by readTag to consume the next
                        // repeated tag. The last is read without it, so the outer loop's readTag
                        // sees the following field. With two addresses: read one, consume tag 58,
                        // read two.
                        for (; offset < container.length - 1; ++offset) {
                            container[offset] = input.readString();
                            input.readTag();
                        }
                        container[offset] = input.readString();
                        addresses = container;
                        break;
                    }
                    case 64:  date = input.readUInt64(); break;
                    default: {
                        // Unknown fields are skipped; when skipField returns false, parsing stops
                        // and the message is returned as read so far.
                        if (!WireUtil.skipField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public long convId;
        /**
         * Zero means unset; the engine then derives the id from convId, timestamp and text.
         */
        public long msgId;
        public String text;
        /**
         * Scheduled send time, copied from MsgItem.getTimeDate, while date holds MsgItem.getDate.
         */
        public long timestamp;
        /**
         * The engine stores a MsgStatus ordinal here; ETime marks an entry still waiting to be
         * sent.
         */
        public int status;
        public int simSlotPos;
        public String[] addresses;
        public long date;

        /**
         * Creates one shared zero-length array lazily with double-checked locking; the volatile
         * field publishes it to other threads, and the shared lock serializes creation.
         */
        public static CacheEntry[] getEmptyArray() {
            if (emptyArray == null) {
                synchronized (ProtoLocks.LOCK) {
                    if (emptyArray == null) {
                        emptyArray = new CacheEntry[0];
                    }
                }
            }
            return emptyArray;
        }
        private static volatile CacheEntry[] emptyArray;
    }

    /**
     * Root message of the cache file; each entry is written as an embedded message under field 1,
     * tag byte 10.
     */
    final class CacheFile extends ProtoMessage {
        public CacheFile() {
            initDefaults();
        }

        public CacheFile initDefaults() {
            // loadCache reads entries.length directly, so this default gives a file with no
            // entries a zero-length array rather than null.
            entries = CacheEntry.getEmptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Null slots are skipped, so fewer entries can be written than the array holds.
            if (entries != null && entries.length > 0) {
                for (int i = 0; i < entries.length; i++) {
                    CacheEntry element = entries[i];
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
            if (entries != null && entries.length > 0) {
                for (int i = 0; i < entries.length; i++) {
                    CacheEntry element = entries[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public CacheFile mergeFrom(CodedInputReader input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10:  {
                        // Uses the same batching as addresses: each repeated record is merged into
                        // a fresh CacheEntry and appended after the existing entries.
                        int length = WireUtil.getRepeatedFieldArrayLength(input, 10);
                        int offset = entries == null ? 0 : entries.length;
                        CacheEntry[] container = new CacheEntry[offset + length];
                        if (offset != 0) {
                            System.arraycopy(entries, 0, container, 0, offset);
                        }
                        for (; offset < container.length - 1; ++offset) {
                            container[offset] = new CacheEntry();
                            input.readMessage(container[offset]);
                            input.readTag();
                        }
                        container[offset] = new CacheEntry();
                        input.readMessage(container[offset]);
                        entries = container;
                        break;
                    }
                    default: {
                        if (!WireUtil.skipField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public CacheEntry[] entries;

        /**
         * Merges the whole byte array into a new CacheFile; malformed data surfaces as an
         * exception, which loadCache catches as a Throwable.
         */
        public static CacheFile parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return ProtoMessage.mergeFrom(new CacheFile(), data);
        }
    }
}
