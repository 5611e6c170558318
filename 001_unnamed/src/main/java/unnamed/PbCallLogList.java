/*
 * A protobuf-nano message holding a repeated list of call-log items as field 1. writeTo and
 * computeSerializedSize walk the same array and skip null entries, and mergeFrom appends parsed
 * items to any existing array. parseFrom builds a fresh list from bytes through NanoMessage.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class PbCallLogList extends NanoMessage {

    /**
     * Null when the list is empty; reset sets it back to null.
     */
    public PbCallLogItem[] callLogs;

    public NanoMessage readFrom(CodedInput input) {
        return mergeFrom(input);
    }

    public PbCallLogList() {
        super();
        reset();
    }

    public PbCallLogList reset() {
        this.callLogs = null;
        // A cachedSize of -1 marks the serialized size as not yet computed.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Each non-null item becomes one length-delimited field 1 entry. Null slots are skipped,
        // and computeSerializedSize must skip the same slots so the size matches.
        if (this.callLogs != null && this.callLogs.length > 0) {
            for (int i = 0; i < this.callLogs.length; i++) {
                PbCallLogItem element = this.callLogs[i];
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
        if (this.callLogs != null && this.callLogs.length > 0) {
            for (int i = 0; i < this.callLogs.length; i++) {
                PbCallLogItem element = this.callLogs[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    public PbCallLogList mergeFrom(CodedInput input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            // Tag 10 is field 1 with the length-delimited wire type (1 shifted left by 3, plus 2).
            // The array grows by arrayLength and keeps earlier items, so a later run of field-1
            // entries is appended instead of replacing them.
            case 10: {
                int arrayLength = WireFormat.getRepeatedFieldArrayLength(input, 10);
                PbCallLogItem[] newArray = new PbCallLogItem[arrayLength
                        + (this.callLogs == null ? 0 : this.callLogs.length)];
                if (this.callLogs != null) {
                    System.arraycopy(this.callLogs, 0, newArray, 0,
                            this.callLogs.length);
                }
                int i = (this.callLogs == null ? 0 : this.callLogs.length);
                // The repeated tag between elements is consumed inside the loop. For example, with
                // 3 existing items and arrayLength 2, the new array has 5 slots: slot 3 is read
                // and followed by a tag read, and slot 4 is read after the loop.
                for (; i < newArray.length - 1; i++) {
                    newArray[i] = new PbCallLogItem();
                    input.readMessage(newArray[i]);
                    input.readTag();
                }
                // the tag after the last element is read by the outer loop
                newArray[i] = new PbCallLogItem();
                input.readMessage(newArray[i]);
                this.callLogs = newArray;
                break;
            }
            default: {
                // Unknown tags are skipped. When skipping reports false, parsing stops and keeps
                // what has been read so far.
                if (!WireFormat.parseUnknownField(input, tag)) {
                    return this;
                }
                break;
            }
            }
        }
    }

    public static PbCallLogList parseFrom(byte[] data) {
        return NanoMessage.mergeFrom(new PbCallLogList(), data);
    }
}
