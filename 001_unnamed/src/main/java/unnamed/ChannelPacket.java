/*
 * Holds a seven-field packet and converts it to and from protocol buffer wire form. clear() sets
 * the defaults. writeTo and computeSerializedSize emit or measure a field only when it differs
 * from its default. Both test the same conditions in the same field order, so a change to one must
 * be copied to the other, or the measured size will not match the bytes written. readFrom never
 * resets state, so parsing into a used instance merges: scalars are overwritten and entries are
 * appended.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;
import java.util.Arrays;

public final class ChannelPacket extends NanoMessage {

    public int type;
    public ContactData[] entries;
    public byte[] payload;
    public long timestamp;
    public int width;
    public int flags;
    public int mode;


    /**
     * Gives callers that hold only a NanoMessage the typed parser below.
     */
    @Override
    public NanoMessage mergeFrom(CodedInput cin) {
        return this.readFrom(cin);
    }

    public ChannelPacket() {
        clear();
    }

    /**
     * The defaults are 2 for type and 7 for mode, not 0. writeTo leaves out any field that holds
     * its default, so a type of 2 never reaches the wire, and a reader starting from clear() sees
     * 2 again.
     */
    public ChannelPacket clear() {
        type = 2;
        entries = ContactData.emptyArray();
        payload = WireFormat.EMPTY_BYTES;
        timestamp = 0L;
        width = 0;
        flags = 0;
        mode = 7;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.type != 2) {
            output.writeInt32(1, this.type);
        }
        // Null slots are skipped, so entries {a, null, b} produce two field-2 records.
        if (this.entries != null && this.entries.length > 0) {
            for (int i = 0; i < this.entries.length; i++) {
                ContactData element = this.entries[i];
                if (element != null) {
                    output.a(2, element);
                }
            }
        }
        // Compares by content, so any zero-length payload is left out, not only the shared empty
        // array.
        if (!Arrays.equals(this.payload, WireFormat.EMPTY_BYTES)) {
            output.writeBytes(3, this.payload);
        }
        if (this.timestamp != 0L) {
            output.writeInt64(4, this.timestamp);
        }
        if (this.width != 0) {
            output.writeInt32(5, this.width);
        }
        if (this.flags != 0) {
            output.writeInt32(6, this.flags);
        }
        if (this.mode != 7) {
            output.writeInt32(7, this.mode);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.type != 2) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }
        if (this.entries != null && this.entries.length > 0) {
            for (int i = 0; i < this.entries.length; i++) {
                ContactData element = this.entries[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.b(2, element);
                }
            }
        }
        if (!Arrays.equals(this.payload, WireFormat.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(3, this.payload);
        }
        if (this.timestamp != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.timestamp);
        }
        if (this.width != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.width);
        }
        if (this.flags != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.flags);
        }
        if (this.mode != 7) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.mode);
        }
        return size;
    }

    public ChannelPacket readFrom(CodedInput input) {
        // Each tag is the field number shifted left three bits plus the wire type. 8 is field 1 as
        // a varint, 18 is field 2 length-delimited, 26 is the bytes of field 3, and so on up to 56
        // for field 7.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Unknown tags are skipped. When skipField returns false, the case falls through
                // to case 0 and parsing stops, as it does on tag 0 at the end of input.
                default:
                    if (WireFormat.skipField(input, tag)) {
                        continue;
                    }
                case 0:
                    return this;
                case 8:
                    this.type = input.readInt32();
                    continue;
                case 18:
                    // Append the run of repeated entries to those already read
                    int arrayLength = WireFormat.getRepeatedFieldArrayLength(input, 18);
                    int i = this.entries == null ? 0 : this.entries.length;
                    ContactData[] newArray = new ContactData[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.entries, 0, newArray, 0, i);
                    }
                    // Worked case: with 2 entries already held and a run of 3, newArray has 5
                    // slots. Indices 2 and 3 are read here, each followed by readTag to consume
                    // the tag before the next entry. Index 4 is read after the loop without
                    // readTag, so the outer loop reads the following tag itself.
                    while (i < newArray.length - 1) {
                        newArray[i] = new ContactData();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new ContactData();
                    input.readMessage(newArray[i]);
                    this.entries = newArray;
                    continue;
                case 26:
                    this.payload = input.readBytes();
                    continue;
                case 32:
                    this.timestamp = input.readInt64();
                    continue;
                case 40:
                    this.width = input.readInt32();
                    continue;
                case 48:
                    this.flags = input.readInt32();
                    continue;
                case 56:
                    this.mode = input.readInt32();
                    continue;
            }
        }
    }

    public static ChannelPacket parseFrom(byte[] data) {
        return NanoMessage.mergeFrom(new ChannelPacket(), data);
    }
}
