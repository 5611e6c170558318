/*
 * Protobuf-nano message with one repeated string field, addresses, stored as field 1. writeTo
 * emits one tag-and-string entry per non-null element, and computeSerializedSize predicts the same
 * byte count. mergeFields reads runs of that field back, appending them to any existing array.
 * parseFrom builds a fresh message and merges the bytes into it.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

public interface PrivateListProto {
    public static final class PrivateListMessage extends ProtoMessage {
        public String[] addresses;

        @Override
        public ProtoMessage mergeFrom(CodedInputReader input) throws IOException {
            return this.mergeFields(input);
        }

        public PrivateListMessage() {
            this.reset();
        }

        public PrivateListProto.PrivateListMessage reset() {
            this.addresses = WireUtil.EMPTY_STRING_ARRAY;
            // A cachedSize of -1 marks the serialized size as not yet computed, so it is
            // recalculated after a reset.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            int i;
            if(this.addresses != null && this.addresses.length > 0) {
                for(i = 0; i < this.addresses.length; ++i) {
                    String element = this.addresses[i];
                    // Null elements are skipped here, and computeSerializedSize skips the same
                    // elements, so the predicted size matches the bytes written.
                    if(element != null) {
                        output.writeString(1, element);
                    }
                }
            }

            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if(this.addresses != null && this.addresses.length > 0) {
                int dataCount = 0;
                int dataSize = 0;

                for(int i = 0; i < this.addresses.length; ++i) {
                    String element = this.addresses[i];
                    if(element != null) {
                        ++dataCount;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }

                size += dataSize;
                // Tag 10 fits in one varint byte, so each element costs one tag byte plus its
                // length-prefixed string; for example, {"ab","cde"} gives (1+2)+(1+3)+2 = 9 bytes.
                size += 1 * dataCount;
            }

            return size;
        }

        public PrivateListProto.PrivateListMessage mergeFields(CodedInputReader input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    // readTag returns 0 at the end of the input, which ends parsing with the
                    // fields read so far.
                    case 0:
                        return this;
                    // Tag 10 is field 1 with wire type 2, a length-delimited string, so this case
                    // reads addresses.
                    case 10:
                        // This counts how many consecutive tag-10 entries start here, so the array
                        // is grown once per run instead of once per element.
                        int arrayLength = WireUtil.getRepeatedFieldArrayLength(input, 10);
                        int length = this.addresses == null?0:this.addresses.length;
                        String[] newArray = new String[length + arrayLength];
                        if(length != 0) {
                            System.arraycopy(this.addresses, 0, newArray, 0, length);
                        }

                        // Between elements, the next tag is read and dropped because it is already
                        // known to be 10. The last element is read after the loop, so the tag
                        // following the run is left for readTag at the top.
                        while(length < newArray.length - 1) {
                            newArray[length] = input.readString();
                            input.readTag();
                            ++length;
                        }

                        newArray[length] = input.readString();
                        this.addresses = newArray;
                        break;
                    default:
                        // Unknown fields are skipped; when the skip helper returns false, parsing
                        // stops and returns the message as read so far.
                        if(!WireUtil.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static PrivateListProto.PrivateListMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            PrivateListProto.PrivateListMessage pListMessage = new PrivateListProto.PrivateListMessage();
            return mergeFromBytes(pListMessage, data);
        }
    }
}
