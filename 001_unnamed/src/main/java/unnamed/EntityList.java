/*
 * Holds a list of CloudMatchItem records plus a total and converts them to and from protocol
 * buffer wire form. writeTo and computeSerializedSize walk the fields in the same order under the
 * same conditions, so a change to one must be copied to the other. readFrom appends to the records
 * already held instead of replacing them, and overwrites total.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class EntityList extends NanoMessage {

    public CloudMatchItem[] records;
    public int total;


    @Override
    public NanoMessage mergeFrom(CodedInput cin) {
        return this.readFrom(cin);
    }

    public EntityList() {
        clear();
    }

    public EntityList clear() {
        records = CloudMatchItem.emptyArray();
        total = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Null slots are skipped, so fewer field-1 records can be written than records.length.
        if (this.records != null && this.records.length > 0) {
            for (int i = 0; i < this.records.length; i++) {
                CloudMatchItem element = this.records[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        // Zero is the default and is left off the wire; a reader starting from clear() gets 0
        // back.
        if (this.total != 0) {
            output.writeUInt32(2, this.total);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.records != null && this.records.length > 0) {
            for (int i = 0; i < this.records.length; i++) {
                CloudMatchItem element = this.records[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if (this.total != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.total);
        }
        return size;
    }

    public EntityList readFrom(CodedInput input) {
        while (true) {
            // Tag 10 is field 1 length-delimited and tag 16 is field 2 as a varint. Tag 0 ends the
            // parse, and unknown tags are skipped until skipField returns false, which also ends
            // it.
            int tag = input.readTag();
            switch (tag) {
                default:
                    if (WireFormat.skipField(input, tag)) {
                        continue;
                    }
                case 0:
                    return this;
                case 10:
                    // Append the run of repeated records to those already read
                    int arrayLength = WireFormat.getRepeatedFieldArrayLength(input, 10);
                    int i = this.records == null ? 0 : this.records.length;
                    CloudMatchItem[] newArray = new CloudMatchItem[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.records, 0, newArray, 0, i);
                    }
                    // Worked case: with no records held and a run of 1, the array has one slot.
                    // This loop does not run, and the single record is read below, leaving the
                    // next tag for the outer readTag.
                    while (i < newArray.length - 1) {
                        newArray[i] = new CloudMatchItem();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new CloudMatchItem();
                    input.readMessage(newArray[i]);
                    this.records = newArray;
                    continue;
                case 16:
                    this.total = input.readUInt32();
                    continue;
            }
        }
    }

    public static EntityList parseFrom(byte[] data) {
        return NanoMessage.mergeFrom(new EntityList(), data);
    }
}
