/*
 * Defines MarkPopInfo, a protobuf-nano style message holding a phone string and four pop counters,
 * with hand-written serialization. writeTo and computeSerializedSize must skip exactly the same
 * default-valued fields so the computed size matches the written bytes. mergeFrom reads fields
 * back by wire tag until the input ends.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

public interface MarkPopProtos {
    public static final class MarkPopInfo extends ProtoMessage {
        public String phone;
        public int popTimes1;
        public int popTimes2;
        public int popTimes3;
        public int popTimes4;

        public MarkPopInfo() {
            this.reset();
        }

        /**
         * Restores the defaults (empty phone, zero counters) and returns this so calls can chain.
         */
        public MarkPopInfo reset() {
            this.phone = "";
            this.popTimes1 = 0;
            this.popTimes2 = 0;
            this.popTimes3 = 0;
            this.popTimes4 = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields still at their default are not written, so a message with every field at its
            // default adds no bytes of its own.
            if(!this.phone.equals("")) {
                output.writeString(1, this.phone);
            }

            if(this.popTimes1 != 0) {
                output.writeInt32(2, this.popTimes1);
            }

            if(this.popTimes2 != 0) {
                output.writeInt32(3, this.popTimes2);
            }

            if(this.popTimes3 != 0) {
                output.writeInt32(4, this.popTimes3);
            }

            if(this.popTimes4 != 0) {
                output.writeInt32(5, this.popTimes4);
            }

            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if(!this.phone.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.phone);
            }

            if(this.popTimes1 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.popTimes1);
            }

            if(this.popTimes2 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.popTimes2);
            }

            if(this.popTimes3 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.popTimes3);
            }

            if(this.popTimes4 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.popTimes4);
            }
             return size;
        }

        @Override
        public MarkPopInfo mergeFrom(CodedInputReader input) throws IOException {
            while(true) {
                int tag = input.readTag();
                // Tag 0 marks the end of the input.
                if(tag == 0) {
                    return this;
                }
                // A tag is the field number times 8 plus the wire type: 10 is field 1
                // length-delimited, and 16, 24, 32 and 40 are fields 2 to 5 as varints.
                switch (tag) {
                    case 10:
                        this.phone = input.readString();
                        break;
                    case 16:
                        this.popTimes1 = input.readInt32();
                        break;
                    case 24:
                        this.popTimes2 = input.readInt32();
                        break;
                    case 32:
                        this.popTimes3 = input.readInt32();
                        break;
                    case 40:
                        this.popTimes4 = input.readInt32();
                        break;
                    default:
                        // Unknown fields are skipped; if skipping fails, parsing stops and returns
                        // the fields read so far.
                        if(!WireUtil.skipField(input, tag)) {
                            return this;
                        }

                }
            }
        }

        /**
         * Parses into a fresh instance so no earlier values carry over.
         */
        public static MarkPopInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return ProtoMessage.parseFrom(new MarkPopInfo(), data);
        }
    }
}
