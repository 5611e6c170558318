/*
 * Holds repeated field 1 of CloudGrpProto.Record2 messages. writeTo writes every non-null item as
 * a separate length-delimited record, and computeSerializedSize adds up the same items.
 * mergeFields grows the array with each run of field-1 records it meets instead of replacing it.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class RecordList2 extends NanoMessage {
    public CloudGrpProto.Record2[] items;

    @Override
    public NanoMessage mergeFrom(CodedInput input) {
        return mergeFields(input);
    }

    public RecordList2() {
        reset();
    }

    public RecordList2 reset() {
        this.items = CloudGrpProto.Record2.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A null items array writes nothing, like an empty one; null elements are skipped here and
        // in the size count.
        if (this.items != null && this.items.length > 0) {
            for (CloudGrpProto.Record2 msg : this.items) {
                if (msg != null) {
                    output.writeMessage(1, msg);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.items != null && this.items.length > 0) {
            for (CloudGrpProto.Record2 msg : this.items) {
                if (msg != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, msg);
                }
            }
        }
        return size;
    }

    public RecordList2 mergeFields(CodedInput input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // The new array holds the old items plus the i records in this run. With
                    // items.length 0 and i = 1, the loop body never runs and the single record
                    // lands in slot 0.
                    int i = WireFormat.repeatedFieldArrayLength(input, 10);
                    int arrayLength = this.items == null ? 0 : this.items.length;
                    CloudGrpProto.Record2[] newArray = new CloudGrpProto.Record2[(arrayLength + i)];
                    if (arrayLength != 0) {
                        System.arraycopy(this.items, 0, newArray, 0, arrayLength);
                    }
                    // every element but the last is followed by the repeated tag, which is skipped
                    while (arrayLength < newArray.length - 1) {
                        newArray[arrayLength] = new CloudGrpProto.Record2();
                        input.readMessage(newArray[arrayLength]);
                        // Consumes the tag 10 of the next record in the run so that readMessage
                        // sees its length prefix.
                        input.readTag();
                        arrayLength++;
                    }
                    newArray[arrayLength] = new CloudGrpProto.Record2();
                    input.readMessage(newArray[arrayLength]);
                    // The field is replaced only after every record of the run is read, so a later
                    // run appends after these.
                    this.items = newArray;
                    break;
                default:
                    if (WireFormat.skipField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }
}
