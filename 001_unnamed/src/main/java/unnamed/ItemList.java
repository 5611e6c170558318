/*
 * Carries a list of ItemInfo entries plus a count as a protobuf nano message. parseFrom builds a
 * fresh ItemList and fills it from bytes through mergeFrom. writeTo and computeSerializedSize walk
 * the same fields under the same conditions, so the computed size matches the bytes written. Each
 * ItemInfo goes out as its own length-delimited field-1 entry, one per non-null element.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class ItemList extends NanoMessage {
    public ItemInfo[] items;
    public int total;

    public ItemList() {
        reset();
    }

    public static ItemList parseFrom(byte[] data) {
        return ProtoMessage.<ItemList>mergeFrom(new ItemList(), data);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano out) throws IOException {
        // Null elements are skipped, so an array holding nulls writes fewer entries than its
        // length, and it reads back without them.
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                ItemInfo message = items[i];
                if (message != null) {
                    out.writeMessage(1, message);
                }
            }
        }
        // total is field 2 as an unsigned varint and is left out when zero.
        if (total != 0) {
            out.writeUInt32(2, total);
        }
        super.writeTo(out);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                ItemInfo message = items[i];
                if (message != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, message);
                }
            }
        }
        if (total != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, total);
        }
        return size;
    }

    @Override
    public ItemList mergeFrom(CodedInput in) {
        while (true) {
            int tag = in.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                case 10: {
                    // Grow the array and read all consecutive entries carrying this tag
                    int size = ProtoUtil.repeatedFieldArrayLength(in, 10);
                    // Example: with 2 items already held and 3 consecutive field-1 entries, size
                    // is 3 and copy has length 5. The old entries keep slots 0 and 1, and the new
                    // ones fill slots 2 to 4, so merging appends rather than replaces.
                    int index = items == null ? 0 : items.length;
                    ItemInfo[] copy = new ItemInfo[index + size];
                    if (index != 0) {
                        System.arraycopy(items, 0, copy, 0, index);
                    }
                    // Every entry but the last is followed by readTag, which consumes the repeated
                    // tag in front of the next entry. The last entry is read after the loop, so
                    // the tag that follows it stays for the outer readTag.
                    while (index < copy.length - 1) {
                        copy[index] = new ItemInfo();
                        in.readMessage(copy[index]);
                        in.readTag();
                        index++;
                    }
                    copy[index] = new ItemInfo();
                    in.readMessage(copy[index]);
                    items = copy;
                    break;
                }
                case 16: {
                    total = in.readUInt32();
                    break;
                }
                default: {
                    if (!ProtoUtil.skipField(in, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    public ItemList reset() {
        // The default is ItemInfo's single shared empty array rather than null.
        items = ItemInfo.getEmptyArray();
        total = 0;
        cachedSize = -1;
        return this;
    }
}
