/*
 * Protocol-buffer nano message classes for a list of message items and for a single item. Each
 * class writes a field only when it differs from its default, and computeSerializedSize counts
 * exactly the same fields. Parsing reads tags until the end marker 0, or until an unknown field
 * that WireUtil cannot skip. MsgListProto holds repeated field 1 of MsgItemProto, and parseFrom
 * merges the given bytes into a fresh list. Repeated fields are parsed by appending to the
 * existing array, so merging twice adds to the elements already there.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

public interface MsgProtos {

    public static final class MsgListProto extends ProtoMessage {
        /**
         * reset never leaves this null; it starts as the shared empty array, and null entries are
         * skipped when writing and sizing.
         */
        public MsgItemProto[] parts;

        @Override
        public ProtoMessage mergeFrom(CodedInputReader input) throws IOException {
            return mergeParts(input);
        }

        public MsgListProto() {
            reset();
        }

        public MsgListProto reset() {
            // Setting cachedSize to -1 makes the serialized size be computed again the next time
            // it is needed.
            this.parts = MsgItemProto.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Each non-null part is written as a length-delimited message with field number 1,
            // which is tag 10 in mergeParts.
            if (this.parts != null && this.parts.length > 0) {
                for (int i = 0; i < this.parts.length; i++) {
                    MsgItemProto part = this.parts[i];
                    if (part != null) {
                        output.writeMessage(1, part);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Adds the same parts that writeTo emits to the base size; both must change together,
            // or the length prefix written for this message will not match its bytes.
            int i = super.computeSerializedSize();
            if ((this.parts != null) && (this.parts.length > 0)) {
                for (int j = 0; j < this.parts.length; j++) {
                    MsgItemProto part = this.parts[j];
                    if (part != null) {
                        i += CodedOutputByteBufferNano.computeMessageSize(1, part);
                    }
                }
            }
            return i;
        }

        public MsgListProto mergeParts(CodedInputReader input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // A tag of 0 marks the end of input.
                if (tag == 0) {
                    return this;
                }
                // Tag 10 is field 1 with wire type 2 (length-delimited): (1 << 3) | 2.
                if (tag != 10) {
                    // Unknown fields are skipped; if WireUtil reports that it cannot skip one,
                    // parsing stops and returns what was read.
                    if (!WireUtil.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
                // length is the number of new elements counted by WireUtil, and the new array
                // keeps earlier parts in front. E.g. 2 existing parts and 3 new ones give an array
                // of 5, with indices 2 to 4 filled here.
                int length = WireUtil.getRepeatedFieldArrayLength(input, 10);
                int k = this.parts == null ? 0 : this.parts.length;
                MsgItemProto[] newParts = new MsgItemProto[length + k];
                if (k != 0) {
                    System.arraycopy(this.parts, 0, newParts, 0, k);
                }
                // Between elements the next tag is read and discarded, because it is the repeated
                // tag of the following element.
                for (; k < newParts.length - 1; k++) {
                    newParts[k] = new MsgItemProto();
                    input.readMessage(newParts[k]);
                    input.readTag();
                }
                // 最后一个元素之后不再预读tag
                newParts[k] = new MsgItemProto();
                input.readMessage(newParts[k]);
                this.parts = newParts;
            }
        }

        public static MsgListProto parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return ((MsgListProto) ProtoMessage.mergeFrom(new MsgListProto(), data));
        }

    }

    public static class MsgItemProto extends ProtoMessage {
        /**
         * Lazily created zero-length array shared by every emptyArray caller; volatile so the
         * double-checked lock publishes it fully.
         */
        private static volatile MsgItemProto[] EMPTY_CACHE;
        public int direction;
        public String address;
        public int type;
        public long timestamp;
        public String text;
        public int status;
        public int sequence;
        public CommonProtos.ItemInfo[] attachments;
        public CommonProtos.AppDetails extra;
        
        public static MsgItemProto[] emptyArray() {
            // Checked once without the lock for the fast path, then again inside it, so concurrent
            // first callers still get one array.
            if (EMPTY_CACHE == null) {
                synchronized (ProtoLocks.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new MsgItemProto[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        @Override
        public ProtoMessage mergeFrom(CodedInputReader input) throws IOException {
            return mergeFromStream(input);
        }
        
        public MsgItemProto() {
            reset();
        }
        
        public MsgItemProto reset() {
            // Restores each field to its default (zero numbers, empty strings, the shared empty
            // attachment array, no extra), which are exactly the values writeTo leaves out.
            this.direction = 0;
            this.timestamp = 0L;
            this.address = "";
            this.attachments = CommonProtos.ItemInfo.emptyArray();
            this.sequence = 0;
            this.status = 0;
            this.text = "";
            this.type = 0;
            this.extra = null;
            this.cachedSize = -1;
            return this;
        }
        
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Fields go out in field-number order 1 to 9 and only when non-default, so a freshly
            // reset item adds no field bytes of its own.
            if (this.direction != 0) {
                output.writeInt32(1, this.direction);
            }
            if (this.timestamp != 0L) {
                output.writeInt64(2, this.timestamp);
            }
            if (!this.address.equals("")) {
                output.writeString(3, this.address);
            }
            // Attachments repeat field 4; null entries are skipped here and in
            // computeSerializedSize alike.
            if (this.attachments != null && this.attachments.length > 0) {
                for (int i = 0; i < this.attachments.length; i++) {
                    CommonProtos.ItemInfo attachment = this.attachments[i];
                    if (attachment != null) {
                        output.writeMessage(4, attachment);
                    }
                }
            }
            if (this.sequence != 0) {
                output.writeInt32(5, this.sequence);
            }
            if (this.status != 0) {
                output.writeInt32(6, this.status);
            }
            if (!this.text.equals("")) {
                output.writeString(7, this.text);
            }
            if (this.type != 0) {
                output.writeInt32(8, this.type);
            }
            if (this.extra != null) {
                output.writeMessage(9, this.extra);
            }
            super.writeTo(output);
        }
        
        @Override
        protected int computeSerializedSize() {
            // Mirrors writeTo field by field with the same non-default checks, so the two methods
            // must be edited together.
            int i = super.computeSerializedSize();
            if (this.direction != 0) {
                i += CodedOutputByteBufferNano.computeInt32Size(1, this.direction);
            }
            if (this.timestamp != 0L) {
                i += CodedOutputByteBufferNano.computeInt64Size(2, this.timestamp);
            }
            if (!this.address.equals("")) {
                i += CodedOutputByteBufferNano.computeStringSize(3, this.address);
            }
            if ((this.attachments != null) && (this.attachments.length > 0)) {
                for (int j = 0; j < this.attachments.length; j++) {
                    CommonProtos.ItemInfo attachment = this.attachments[j];
                    if (attachment != null) {
                        i += CodedOutputByteBufferNano.computeMessageSize(4, attachment);
                    }
                }
            }
            if (this.sequence != 0) {
                i += CodedOutputByteBufferNano.computeInt32Size(5, this.sequence);
            }
            if (this.status != 0) {
                i += CodedOutputByteBufferNano.computeInt32Size(6, this.status);
            }
            if (!this.text.equals("")) {
                i += CodedOutputByteBufferNano.computeStringSize(7, this.text);
            }
            if (this.type != 0) {
                i += CodedOutputByteBufferNano.computeInt32Size(8, this.type);
            }
            if (this.extra != null) {
                i += CodedOutputByteBufferNano.computeMessageSize(9, this.extra);
            }
            return i;
        }
        
        public MsgItemProto mergeFromStream(CodedInputReader input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Each case is a tag, (field << 3) | wire type: 8, 16, 40, 48 and 64 are varint
                // fields 1, 2, 5, 6 and 8; 26, 34, 58 and 74 are length-delimited fields 3, 4, 7
                // and 9. Scalar and string fields are overwritten by a later occurrence.
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.direction = input.readInt32();
                        break;
                    case 16:
                        this.timestamp = input.readInt64();
                        break;
                    case 26:
                        this.address = input.readString();
                        break;
                    case 34: {
                        // Same append logic as MsgListProto.mergeParts: earlier attachments are
                        // kept, and the tag between elements is read and discarded.
                        int length = WireUtil.getRepeatedFieldArrayLength(input, 34);
                        int k = this.attachments == null ? 0 : this.attachments.length;
                        CommonProtos.ItemInfo[] newAttachments = new CommonProtos.ItemInfo[length + k];
                        if (k != 0) {
                            System.arraycopy(this.attachments, 0, newAttachments, 0, k);
                        }
                        for (; k < newAttachments.length - 1; k++) {
                            newAttachments[k] = new CommonProtos.ItemInfo();
                            input.readMessage(newAttachments[k]);
                            input.readTag();
                        }
                        newAttachments[k] = new CommonProtos.ItemInfo();
                        input.readMessage(newAttachments[k]);
                        this.attachments = newAttachments;
                        break;
                    }
                    case 40:
                        this.sequence = input.readInt32();
                        break;
                    case 48: {
                        // 只接受0到6的取值
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                                this.status = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    case 58:
                        this.text = input.readString();
                        break;
                    case 64:
                        this.type = input.readInt32();
                        break;
                    case 74:
                        // An existing extra is reused, so a later field-9 entry is read into the
                        // same object and does not replace it.
                        if (this.extra == null) {
                            this.extra = new CommonProtos.AppDetails();
                        }
                        input.readMessage(this.extra);
                        break;
                    default:
                        // Any other tag is skipped through WireUtil; if it cannot be skipped,
                        // parsing stops with the fields read so far.
                        if (!WireUtil.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

    }

}
