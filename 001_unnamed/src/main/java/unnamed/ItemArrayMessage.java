/*
 * Wraps a repeated field 1 of AccountInfo2 messages. writeTo emits each non-null entry as its own
 * length-delimited field-1 record, and computeSerializedSize sums the same entries. mergeFields
 * appends every parsed entry to the existing array, and parseFrom builds a new instance from a
 * byte array.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class ItemArrayMessage extends NanoMessage {
    public AccountInfo2[] entries;

    @Override
    public NanoMessage mergeFrom(CodedInput input) {
        return mergeFields(input);
    }

    public ItemArrayMessage() {
        reset();
    }

    public ItemArrayMessage reset() {
        this.entries = AccountInfo2.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A null array or null elements produce no bytes; computeSerializedSize skips the same
        // ones so the sizes agree.
        if (this.entries != null && this.entries.length > 0) {
            for (AccountInfo2 msg : this.entries) {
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
        if (this.entries != null && this.entries.length > 0) {
            for (AccountInfo2 msg : this.entries) {
                if (msg != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, msg);
                }
            }
        }
        return size;
    }

    public ItemArrayMessage mergeFields(CodedInput input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // i counts the back-to-back tag-10 records starting here, and the loop reads
                    // exactly i messages. With 2 entries already held and i = 3, newArray has 5
                    // slots: slots 2 and 3 are read with the following tag consumed, and slot 4 is
                    // read last.
                    int i = WireFormat.repeatedFieldArrayLength(input, 10);
                    int arrayLength = this.entries == null ? 0 : this.entries.length;
                    AccountInfo2[] newArray = new AccountInfo2[(arrayLength + i)];
                    if (arrayLength != 0) {
                        System.arraycopy(this.entries, 0, newArray, 0, arrayLength);
                    }
                    // every element but the last is followed by the repeated tag, which is skipped
                    while (arrayLength < newArray.length - 1) {
                        newArray[arrayLength] = new AccountInfo2();
                        input.readMessage(newArray[arrayLength]);
                        input.readTag();
                        arrayLength++;
                    }
                    // The final element is read without consuming a tag, so the next readTag at
                    // the top of the loop sees whatever follows the run.
                    newArray[arrayLength] = new AccountInfo2();
                    input.readMessage(newArray[arrayLength]);
                    this.entries = newArray;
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

    /**
     * A new instance starts from reset, so the result holds only the entries decoded from data.
     */
    public static ItemArrayMessage parseFrom(byte[] data) {
        return mergeFrom(new ItemArrayMessage(), data);
    }
}
