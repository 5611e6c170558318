/*
 * Holds an item record as a protobuf nano message with six scalar fields, and converts it to and
 * from the protobuf wire format. reset supplies the defaults, and writeTo emits only the fields
 * that differ from them. computeSerializedSize counts exactly the bytes writeTo emits, and
 * mergeFrom reads fields back by tag, so all three must be changed together. getEmptyArray hands
 * out one shared zero-length array, which ItemList uses as the default for its items.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;
import java.util.Arrays;

public final class ItemInfo extends NanoMessage {
    /**
     * Shared zero-length array; it is volatile so that a thread which sees it non-null under
     * double-checked locking also sees it fully built.
     */
    private static volatile ItemInfo[] emptyCache;

    public String iconUrl;
    public int rarity;
    public String description;
    public byte[] iconData;
    public int type;
    public int count;

    public static ItemInfo[] getEmptyArray() {
        // Lazily create the shared empty array with double-checked locking
        if (emptyCache == null) {
            synchronized (Locks.lock) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each creating an array.
                if (emptyCache == null) {
                    emptyCache = new ItemInfo[0];
                }
            }
        }
        return emptyCache;
    }

    public ItemInfo() {
        reset();
    }

    /** Orders two strings for SoftKey's comparison; null sorts before every string. */
    public static int compareStrings(String a, String b) {
        // Example: (null, null) gives 0, (null, "a") gives -1 and ("a", null) gives 1; two
        // non-null strings fall through to String.compareTo.
        if (a == null) {
            return b == null ? 0 : -1;
        }
        return b == null ? 1 : a.compareTo(b);
    }

    /**
     * Puts every field back to the value writeTo leaves out, so a freshly reset message writes
     * nothing beyond what the base class writes.
     */
    public ItemInfo reset() {
        iconUrl = "";
        rarity = 0;
        description = "";
        iconData = ProtoUtil.EMPTY_BYTES;
        type = 0;
        count = 0;
        // The cached size goes back to -1 together with the fields, so a size held from earlier
        // content is not kept.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano out) throws IOException {
        // Fields are written in field-number order and skipped when equal to their reset default;
        // the two strings must be non-null here because equals is called on them.
        if (!iconUrl.equals("")) {
            out.writeString(1, iconUrl);
        }
        if (rarity != 0) {
            out.writeUInt32(2, rarity);
        }
        if (!description.equals("")) {
            out.writeString(3, description);
        }
        // This compares content, so any array with the same bytes as ProtoUtil.EMPTY_BYTES is
        // omitted, not only that same instance.
        if (!Arrays.equals(iconData, ProtoUtil.EMPTY_BYTES)) {
            out.writeBytes(4, iconData);
        }
        if (type != 0) {
            out.writeUInt32(5, type);
        }
        if (count != 0) {
            out.writeUInt32(6, count);
        }
        super.writeTo(out);
    }

    @Override
    protected int computeSerializedSize() {
        // Each condition mirrors writeTo exactly; a field counted here but not written, or the
        // reverse, would make the size disagree with the bytes actually emitted.
        int size = super.computeSerializedSize();
        if (!iconUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, iconUrl);
        }
        if (rarity != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, rarity);
        }
        if (!description.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, description);
        }
        if (!Arrays.equals(iconData, ProtoUtil.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(4, iconData);
        }
        if (type != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(5, type);
        }
        if (count != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(6, count);
        }
        return size;
    }

    @Override
    public ItemInfo mergeFrom(CodedInput in) {
        while (true) {
            // A tag is the field number shifted left three bits plus the wire type: 10 is field 1
            // length-delimited (1<<3|2), 16 is field 2 varint, 26 is field 3, 34 is field 4, 40 is
            // field 5 and 48 is field 6. A field seen twice keeps the last value.
            int tag = in.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                case 10: {
                    iconUrl = in.readString();
                    break;
                }
                case 16: {
                    rarity = in.readUInt32();
                    break;
                }
                case 26: {
                    description = in.readString();
                    break;
                }
                case 34: {
                    iconData = in.readBytes();
                    break;
                }
                case 40: {
                    type = in.readUInt32();
                    break;
                }
                case 48: {
                    count = in.readUInt32();
                    break;
                }
                default: {
                    // When skipField returns false for an unknown tag, parsing stops and the
                    // fields read so far are kept.
                    if (!ProtoUtil.skipField(in, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
