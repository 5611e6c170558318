/*
 * Holds one SMS message as a protobuf message with nine fields and converts it to and from the
 * wire format. mergeFrom reads tags until it reaches tag 0. writeTo writes only fields that differ
 * from their defaults, and computeSerializedSize counts the same fields under the same conditions,
 * so the two must change together. clear resets every field to its default and is called by the
 * constructor.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public class SmsMessageProto extends NanoMessage {
    /**
     * A single zero-length array shared by all callers of getEmptyArray. It is volatile so that
     * the double-checked lock publishes it safely to every thread.
     */
    private static volatile SmsMessageProto[] emptyArray;
    public int status;
    public int direction;
    public String body;
    public int kind;
    public String address;
    public long threadId;
    public GroupMember[] parts;
    public ContactTarget businessCard;
    public int type;

    @Override
    public SmsMessageProto mergeFrom(CodedInput coded) {
        boolean stop = false;
        while (!stop) {
            int tag = coded.readTag();
            // Each tag is the field number shifted left by 3 plus the wire type. So 8 is field 1
            // as a varint, 26 is field 3 length-delimited (3 << 3 | 2), and 74 is field 9.
            switch (tag) {
                case 0:
                    stop = true;
                    break;
                case 8:
                    kind = coded.readInt32();
                    break;
                case 16:
                    threadId = coded.readInt64();
                    break;
                case 26:
                    address = coded.readString();
                    break;
                case 34:
                    // Parts are appended after any already present. As in SmsMessageListProto,
                    // each entry except the last is followed by readTag to consume the repeated
                    // tag.
                    int numParts = WireFormat.getRepeatedFieldArrayLength(coded, 34);
                    GroupMember[] temParts = new GroupMember[(parts == null ? 0 : parts.length) +
                            numParts];
                    if (parts != null) {
                        System.arraycopy(parts, 0, temParts, 0, parts.length);
                    }
                    int j = (parts == null ? 0 : parts.length);
                    while (j < temParts.length - 1) {
                        temParts[j] = new GroupMember();
                        coded.readMessage(temParts[j]);
                        coded.readTag();
                        j++;
                    }
                    temParts[j] = new GroupMember();
                    coded.readMessage(temParts[j]);
                    parts = temParts;
                    break;
                case 40:
                    direction = coded.readInt32();
                    break;
                case 48:
                    int num = coded.readInt32();
                    // Only values 0 to 6 are stored; any other value leaves the previous status in
                    // place.
                    switch (num) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            status = num;
                            break;
                        default:
                            break;
                    }
                    break;
                case 58:
                    body = coded.readString();
                    break;
                case 64:
                    type = coded.readInt32();
                    break;
                case 74:
                    // A repeated field 9 is merged into the existing card instead of replacing it.
                    if (businessCard == null) {
                        businessCard = new ContactTarget();
                    }
                    coded.readMessage(businessCard);
                    break;
                default:
                    // Unknown fields are skipped; when skipField returns false, parsing stops.
                    if (!WireFormat.skipField(coded, tag)) {
                        stop = true;
                        break;
                    }
                    break;
            }
        }
        return this;
    }

    /**
     * The second null check inside the lock stops two threads from each creating their own
     * instance.
     */
    public static SmsMessageProto[] getEmptyArray() {
        if (emptyArray == null) {
            synchronized (Locks.lock) {
                if (emptyArray == null) {
                    emptyArray = new SmsMessageProto[0];
                }
            }
        }
        return emptyArray;
    }

    public SmsMessageProto() {
        clear();
    }


    /**
     * address and body are reset to empty strings rather than null. writeTo and
     * computeSerializedSize depend on this, because they call equals on both.
     */
    public SmsMessageProto clear() {
        kind = 0;
        threadId = 0;
        address = "";
        parts = GroupMember.emptyArray();
        direction = 0;
        status = 0;
        body = "";
        type = 0;
        businessCard = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // A field equal to its default produces no bytes, so it reads back as the default. For
        // example, kind 0 writes nothing for field 1.
        if (kind != 0) {
            output.writeInt32(1, kind);
        }
        if (threadId != 0L) {
            output.writeInt64(2, threadId);
        }
        if (!address.equals("")) {
            output.writeString(3, address);
        }
        // Null entries in parts are skipped.
        if (parts != null && parts.length > 0) {
            for (int i = 0; i < parts.length; i++) {
                GroupMember nane = parts[i];
                if (nane != null) {
                    output.a(4, nane);
                }
            }
        }
        if (direction != 0) {
            output.writeInt32(5, direction);
        }
        if (status != 0) {
            output.writeInt32(6, status);
        }
        if (!body.equals("")) {
            output.writeString(7, body);
        }
        if (type != 0) {
            output.writeInt32(8, type);
        }
        if (businessCard != null) {
            output.a(9, businessCard);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        // Must cover the same fields under the same conditions as writeTo, or the cached size will
        // not match the bytes written.
        size = super.computeSerializedSize();
        if (kind != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, kind);
        }
        if (threadId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, threadId);
        }
        if (!address.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, address);
        }
        if (parts != null && parts.length > 0) {
            for (int i = 0; i < parts.length; i++) {
                GroupMember nane = parts[i];
                if (nane != null) {
                    size += CodedOutputByteBufferNano.b(4, nane);
                }
            }
        }
        if (direction != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, direction);
        }
        if (status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, status);
        }
        if (!body.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, body);
        }
        if (type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, type);
        }
        if (businessCard != null) {
            size += CodedOutputByteBufferNano.b(9, businessCard);
        }
        return size;
    }
}
