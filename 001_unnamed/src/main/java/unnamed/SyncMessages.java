/*
 * Protocol-buffer messages: a BatchRequest holds repeated SyncItem entries, and each SyncItem
 * holds a sequence number, call id, sender, receiver and repeated SyncAttribute entries of key,
 * name and flag. Every class follows the same cycle: the constructor calls reset to set defaults,
 * writeTo emits only non-default fields, and computeSerializedSize applies the same conditions so
 * the predicted size matches the bytes written. mergeFrom reads tags until end of input or an
 * unknown field that cannot be skipped. Merging appends to repeated fields rather than replacing
 * them.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

public interface SyncMessages {
    /**
     * Its only field, number 1, is the repeated items list.
     */
    final class BatchRequest extends ProtoMessage {
        public SyncItem[] items;

        /**
         * Reuses the shared empty SyncItem array instead of allocating; -1 marks the cached size
         * as not yet computed.
         */
        public BatchRequest reset() {
            this.items = SyncItem.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // Null slots are skipped here and in computeSerializedSize alike, so size and output
            // stay in step.
            if (this.items != null && this.items.length > 0) {
                int i = 0;
                while (i < this.items.length) {
                    SyncItem syncItem = this.items[i];
                    if (syncItem != null) {
                        codedOutputByteBufferNano.writeMessage(1, syncItem);
                    }
                    i++;
                }
            }
            // Anything the base class writes comes after the items.
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    SyncItem syncItem = this.items[i];
                    if (syncItem != null) {
                        computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, syncItem);
                    }
                }
            }
            return computeSerializedSize;
        }

        @Override
        public BatchRequest mergeFrom(CodedInputReader codedInputReader) throws IOException {
            while (true) {
                // Tag 0 means end of input.
                int tag = codedInputReader.readTag();
                if (tag != 0) {
                    // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited
                    // SyncItem.
                    if (tag == 10) {
                        // The count includes the entry whose tag was just read; new entries go
                        // after any already merged, e.g. 2 existing plus a run of 3 gives a 5-slot
                        // array filled at indexes 2 to 4.
                        int length = WireUtil.getRepeatedFieldArrayLength(codedInputReader, 10);
                        SyncItem[] obj = new SyncItem[(this.items == null ? 0 : this.items.length) + length];
                        if (this.items != null) {
                            System.arraycopy(this.items, 0, obj, 0, this.items.length);
                        }
                        int i = this.items == null ? 0 : this.items.length;
                        // Each entry but the last is followed by reading the next entry's tag; the
                        // last is read outside the loop so no tag past the run is consumed and the
                        // outer readTag sees the following field.
                        while (i < obj.length - 1) {
                            obj[i] = new SyncItem();
                            codedInputReader.readMessage(obj[i]);
                            codedInputReader.readTag();
                            i++;
                        }
                        SyncItem syncItem = new SyncItem();
                        obj[i] = syncItem;
                        codedInputReader.readMessage(syncItem);
                        this.items = obj;
                    } else if (!WireUtil.parseUnknownField(codedInputReader, tag)) {
                        break;
                    }
                } else {
                    break;
                }
            }
            return this;
        }

        /**
         * Fills a new BatchRequest from bArr; malformed input surfaces as
         * InvalidProtocolBufferNanoException.
         */
        public static BatchRequest parseFrom(byte[] bArr) throws InvalidProtocolBufferNanoException {
            return ProtoMessage.mergeFromBytes(new BatchRequest(), bArr);
        }

        public BatchRequest() {
            reset();
        }
    }

    final class SyncAttribute extends ProtoMessage {
        /**
         * Lazily built shared zero-length array; volatile plus the second check under INIT_LOCK
         * means it is created at most once and seen fully built by every thread.
         */
        private static volatile SyncAttribute[] _emptyArray;
        public String key;
        public String name;
        public boolean flag;

        public static SyncAttribute[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLocks.INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SyncAttribute[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * key and name must stay non-null, because writeTo and computeSerializedSize call equals
         * on them.
         */
        public SyncAttribute reset() {
            this.key = "";
            this.name = "";
            this.flag = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // Empty strings and false are the defaults and are omitted, so a freshly reset message
            // adds nothing beyond the base class output.
            if (!this.key.equals("")) {
                codedOutputByteBufferNano.writeString(1, this.key);
            }
            if (!this.name.equals("")) {
                codedOutputByteBufferNano.writeString(2, this.name);
            }
            if (this.flag) {
                codedOutputByteBufferNano.writeBool(3, this.flag);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (!this.key.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.key);
            }
            if (!this.name.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.name);
            }
            if (this.flag) {
                // A set flag adds 2 bytes: tag 24 (3 << 3 | 0) takes one byte and the bool takes
                // one.
                return computeSerializedSize + CodedOutputByteBufferNano.computeBoolSize(3, this.flag);
            }
            return computeSerializedSize;
        }

        @Override
        public SyncAttribute mergeFrom(CodedInputReader codedInputReader) throws IOException {
            while (true) {
                int tag = codedInputReader.readTag();
                if (tag != 0) {
                    // 10 is field 1 string, 18 is field 2 string and 24 is field 3 varint.
                    switch (tag) {
                        case 10:
                            this.key = codedInputReader.readString();
                            break;
                        case 18:
                            this.name = codedInputReader.readString();
                            break;
                        case 24:
                            this.flag = codedInputReader.readBool();
                            break;
                        default:
                            if (!WireUtil.parseUnknownField(codedInputReader, tag)) {
                                // A field that parseUnknownField refuses ends the merge early,
                                // keeping fields already read.
                                return this;
                            }
                            break;
                    }
                } else {
                    return this;
                }
            }
        }

        public SyncAttribute() {
            reset();
        }
    }

    final class SyncItem extends ProtoMessage {
        /**
         * Same lazy shared empty array as SyncAttribute's, guarded by the same lock.
         */
        private static volatile SyncItem[] __emptyArray;
        public int seq;
        public String callId;
        public String sender;
        public String receiver;
        public SyncAttribute[] attributes;

        public static SyncItem[] emptyArray() {
            if (__emptyArray == null) {
                synchronized (ProtoLocks.INIT_LOCK) {
                    if (__emptyArray == null) {
                        __emptyArray = new SyncItem[0];
                    }
                }
            }
            return __emptyArray;
        }

        /**
         * attributes starts as the shared empty array, not null, though writeTo and the size code
         * also accept null.
         */
        public SyncItem reset() {
            this.seq = 0;
            this.callId = "";
            this.sender = "";
            this.receiver = "";
            this.attributes = SyncAttribute.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // seq 0 is the default and is not written, so on the wire a 0 looks the same as an
            // unset value.
            if (this.seq != 0) {
                codedOutputByteBufferNano.writeInt32(1, this.seq);
            }
            if (!this.callId.equals("")) {
                codedOutputByteBufferNano.writeString(2, this.callId);
            }
            if (!this.sender.equals("")) {
                codedOutputByteBufferNano.writeString(3, this.sender);
            }
            if (!this.receiver.equals("")) {
                codedOutputByteBufferNano.writeString(4, this.receiver);
            }
            // Each non-null attribute becomes its own field-5 entry, in array order.
            if (this.attributes != null && this.attributes.length > 0) {
                int i = 0;
                while (i < this.attributes.length) {
                    SyncAttribute syncAttribute = this.attributes[i];
                    if (syncAttribute != null) {
                        codedOutputByteBufferNano.writeMessage(5, syncAttribute);
                    }
                    i++;
                }
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.seq != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, this.seq);
            }
            if (!this.callId.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.callId);
            }
            if (!this.sender.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.sender);
            }
            if (!this.receiver.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, this.receiver);
            }
            if (this.attributes != null && this.attributes.length > 0) {
                for (int i = 0; i < this.attributes.length; i++) {
                    SyncAttribute syncAttribute = this.attributes[i];
                    if (syncAttribute != null) {
                        computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(5, syncAttribute);
                    }
                }
            }
            return computeSerializedSize;
        }

        @Override
        public SyncItem mergeFrom(CodedInputReader codedInputReader) throws IOException {
            while (true) {
                int tag = codedInputReader.readTag();
                if (tag != 0) {
                    // Tag 8 is field 1 varint (seq); 18, 26 and 34 are fields 2 to 4 as
                    // length-delimited strings; 42 is field 5, a length-delimited SyncAttribute.
                    if (tag != 8) {
                        if (tag != 18) {
                            if (tag != 26) {
                                if (tag != 34) {
                                    if (tag == 42) {
                                        // Same append-and-read scheme as BatchRequest.items:
                                        // attributes already present are kept and the new run is
                                        // added after them.
                                        int length = WireUtil.getRepeatedFieldArrayLength(codedInputReader, 42);
                                        SyncAttribute[] obj = new SyncAttribute[(this.attributes == null ? 0 : this.attributes.length) + length];
                                        if (this.attributes != null) {
                                            System.arraycopy(this.attributes, 0, obj, 0, this.attributes.length);
                                        }
                                        int i = this.attributes == null ? 0 : this.attributes.length;
                                        while (i < obj.length - 1) {
                                            obj[i] = new SyncAttribute();
                                            codedInputReader.readMessage(obj[i]);
                                            codedInputReader.readTag();
                                            i++;
                                        }
                                        SyncAttribute syncAttribute = new SyncAttribute();
                                        obj[i] = syncAttribute;
                                        codedInputReader.readMessage(syncAttribute);
                                        this.attributes = obj;
                                    } else if (!WireUtil.parseUnknownField(codedInputReader, tag)) {
                                        break;
                                    }
                                } else {
                                    this.receiver = codedInputReader.readString();
                                }
                            } else {
                                this.sender = codedInputReader.readString();
                            }
                        } else {
                            this.callId = codedInputReader.readString();
                        }
                    } else {
                        this.seq = codedInputReader.readInt();
                    }
                } else {
                    break;
                }
            }
            return this;
        }

        /**
         * Resetting here means every field starts at its default instead of null.
         */
        public SyncItem() {
            reset();
        }
    }
}
