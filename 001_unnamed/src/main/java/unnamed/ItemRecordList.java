/*
 * Wraps a repeated list of ConversationInfo messages as field 1 and converts it to and from the
 * wire format. parseFrom fills a fresh list from a byte array through the base class. Writing and
 * sizing skip null elements, and merging appends newly read elements after any already held.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public class ItemRecordList extends NanoMessage {
    public ConversationInfo[] items;

    public static ItemRecordList parseFrom(byte[] data) {
        return NanoMessage.mergeFromBytes(new ItemRecordList(), data);
    }

    @Override
    public ItemRecordList mergeFrom(CodedInput input) {
        return mergeFromStream(input);
    }

    public ItemRecordList() {
        clear();
    }

    public ItemRecordList clear() {
        // A fresh empty array, so a later merge copies nothing and only appends.
        this.items = new ConversationInfo[0];

        // 重置缓存的序列化大小
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException
    {
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                ConversationInfo element = this.items[i];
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
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                ConversationInfo element = this.items[i];
                if (element != null) {
                    // Each element's size counts its own tag, length prefix and body, matching
                    // writeMessage above.
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    public ItemRecordList mergeFromStream(CodedInput input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2 (1*8+2), the length-delimited form used for
                // embedded messages.
                case 10:
                {
                    int arrayLength = WireFormat.getRepeatedFieldArrayLength(input, 10);
                    int i = this.items == null ? 0
                            : this.items.length;
                    // Appends: with 1 item held and 2 read, the array has 3 slots, slot 0 is
                    // copied, and slots 1 and 2 are filled.
                    ConversationInfo[] newArray = new ConversationInfo[arrayLength + i];
                    // System.arraycopy(源数组，源数组开始复制的位置，目标数组，目标数组开始复制的位置，要复制的数据长度);
                    if (i != 0) {
                        System.arraycopy(this.items, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        // Each slot gets its own ConversationInfo before readMessage fills it; the
                        // tag between elements is consumed, and the one after the last is left for
                        // the outer loop.
                        newArray[i] = new ConversationInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new ConversationInfo();
                    input.readMessage(newArray[i]);
                    this.items = newArray;
                    break;
                }
                default: if (!WireFormat.parseUnknownField(input, tag)) {
                    return this;
                }
                    break;
            }
        }
    }

}
