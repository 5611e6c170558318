/*
 * Captures a room's state as a protobuf nano message: id, key and mode scalars, plus two repeated
 * lists of Endpoint messages, players in field 4 and observers in field 5. reset starts both lists
 * as Endpoint.emptyArray(), and writeTo emits each non-null element as its own length-delimited
 * entry. computeSerializedSize mirrors those same conditions. mergeFrom appends parsed entries to
 * whatever the lists already hold, so parsing into a used instance makes the lists grow.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class RoomSnapshot2 extends NanoMessage {
    public int roomId;
    public long roomKey;
    public int mode;
    public Endpoint[] players;
    public Endpoint[] observers;

    public RoomSnapshot2() {
        reset();
    }

    public RoomSnapshot2 reset() {
        roomId = 0;
        roomKey = 0L;
        mode = 0;
        // The lists default to an empty array rather than null, though writeTo,
        // computeSerializedSize and mergeFrom also accept null.
        players = Endpoint.emptyArray();
        observers = Endpoint.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano out) throws IOException {
        if (roomId != 0) {
            out.writeInt32(1, roomId);
        }
        if (roomKey != 0L) {
            out.writeInt64(2, roomKey);
        }
        if (mode != 0) {
            out.writeInt32(3, mode);
        }
        // Null elements are skipped, so the list read back may be shorter than the one written,
        // with the remaining entries kept in order.
        if (players != null && players.length > 0) {
            for (int i = 0; i < players.length; i++) {
                Endpoint message = players[i];
                if (message != null) {
                    out.writeMessage(4, message);
                }
            }
        }
        // Observers follow players on the wire because fields are written in field-number order.
        if (observers != null && observers.length > 0) {
            for (int i = 0; i < observers.length; i++) {
                Endpoint message = observers[i];
                if (message != null) {
                    out.writeMessage(5, message);
                }
            }
        }
        super.writeTo(out);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (roomId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, roomId);
        }
        if (roomKey != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, roomKey);
        }
        if (mode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, mode);
        }
        // Mirrors the element loop in writeTo; each counted entry includes its tag and length
        // prefix as well as the body.
        if (players != null && players.length > 0) {
            for (int i = 0; i < players.length; i++) {
                Endpoint message = players[i];
                if (message != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, message);
                }
            }
        }
        if (observers != null && observers.length > 0) {
            for (int i = 0; i < observers.length; i++) {
                Endpoint message = observers[i];
                if (message != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(5, message);
                }
            }
        }
        return size;
    }

    @Override
    public RoomSnapshot2 mergeFrom(CodedInput in) {
        while (true) {
            int tag = in.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                // 8, 16 and 24 are fields 1 to 3 as varints; 34 and 42 are fields 4 and 5 as
                // length-delimited messages.
                case 8: {
                    roomId = in.readInt32();
                    break;
                }
                case 16: {
                    roomKey = in.readInt64();
                    break;
                }
                case 24: {
                    mode = in.readInt32();
                    break;
                }
                case 34: {
                    // Grow the array and read all consecutive entries carrying this tag
                    int size = ProtoUtil.repeatedFieldArrayLength(in, 34);
                    // Example: 1 player already held and 2 consecutive field-4 entries give copy
                    // length 3. Slot 1 is read inside the loop and followed by readTag, which
                    // consumes the second field-4 tag; slot 2 is read after the loop.
                    int index = players == null ? 0 : players.length;
                    Endpoint[] copy = new Endpoint[index + size];
                    if (index != 0) {
                        System.arraycopy(players, 0, copy, 0, index);
                    }
                    while (index < copy.length - 1) {
                        copy[index] = new Endpoint();
                        in.readMessage(copy[index]);
                        in.readTag();
                        index++;
                    }
                    copy[index] = new Endpoint();
                    in.readMessage(copy[index]);
                    players = copy;
                    break;
                }
                // Same append scheme as players, for field 5 (42 = 5<<3|2). Entries that are not
                // consecutive with the first run arrive in a later pass of the outer loop and are
                // appended again.
                case 42: {
                    int size = ProtoUtil.repeatedFieldArrayLength(in, 42);
                    int index = observers == null ? 0 : observers.length;
                    Endpoint[] copy = new Endpoint[index + size];
                    if (index != 0) {
                        System.arraycopy(observers, 0, copy, 0, index);
                    }
                    // The loop stops one short so that the tag following the final entry is left
                    // for the outer readTag rather than consumed here.
                    while (index < copy.length - 1) {
                        copy[index] = new Endpoint();
                        in.readMessage(copy[index]);
                        in.readTag();
                        index++;
                    }
                    copy[index] = new Endpoint();
                    in.readMessage(copy[index]);
                    observers = copy;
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

    /**
     * Fresh instance, so the lists start empty and hold only what data contains.
     */
    public static RoomSnapshot2 parseFrom(byte[] data) {
        return ProtoMessage.<RoomSnapshot2>mergeFrom(new RoomSnapshot2(), data);
    }
}
