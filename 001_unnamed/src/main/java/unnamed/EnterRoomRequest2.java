/*
 * Holds the ten fields of a room-entry request and converts them to and from the protobuf wire
 * format. The constructor runs clear(), so every field starts at its default. writeTo emits only
 * the fields that differ from those defaults, in field-number order, and computeSerializedSize
 * adds up the same fields under the same tests. readFrom, also reached through mergeFrom, reads
 * tags until it gets 0 or parseUnknownField declines one, overwriting scalars and filling the two
 * nested TypedValue messages.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class EnterRoomRequest2 extends NanoMessage
{
    public int action = 0;             // field 1: uint32
    public int flags = 0;              // field 9: int32
    public int roomId = 0;             // field 3: int32
    public int seatIndex = 0;          // field 4: int32
    public long roomKey = 0L;          // field 7: uint64
    public int netType = 0;            // field 8: int32
    public int sequence = 0;           // field 10: uint32
    public String token = "";          // field 2: string
    public TypedValue userInfo;        // field 5: message
    public TypedValue extraInfo;       // field 6: message

    public EnterRoomRequest2() {
        clear();
    }

    /**
     * Delegates to readFrom without clearing first, so fields absent from the input keep whatever
     * values they already had.
     */
    @Override
    public NanoMessage mergeFrom(CodedInput input) {
        return readFrom(input);
    }

    /**
     * Also resets cachedSize to -1, so a size computed for the old contents is not kept with the
     * cleared fields.
     */
    public EnterRoomRequest2 clear() {
        action = 0;
        token = "";
        roomId = 0;
        seatIndex = 0;
        userInfo = null;
        extraInfo = null;
        roomKey = 0L;
        netType = 0;
        flags = 0;
        sequence = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Each test here must match the one in computeSerializedSize; otherwise the computed size
        // would disagree with the bytes actually written.
        if (action != 0) {
            output.writeUInt32(1, action);
        }
        // An empty token counts as unset and is not written, so it reads back as the "" that
        // clear() sets.
        if (!token.equals("")) {
            output.writeString(2, token);
        }
        if (roomId != 0) {
            output.writeInt32(3, roomId);
        }
        if (seatIndex != 0) {
            output.writeInt32(4, seatIndex);
        }
        if (userInfo != null) {
            output.writeMessage(5, userInfo);
        }
        if (extraInfo != null) {
            output.writeMessage(6, extraInfo);
        }
        // roomKey is read with readUInt64 but written with writeInt64; for a long both use the
        // same varint bytes, so the value round-trips, and a key above Long.MAX_VALUE is held as a
        // negative long.
        if (roomKey != 0L) {
            output.writeInt64(7, roomKey);
        }
        if (netType != 0) {
            output.writeInt32(8, netType);
        }
        if (flags != 0) {
            output.writeInt32(9, flags);
        }
        if (sequence != 0) {
            output.writeUInt32(10, sequence);
        }
        // Appends whatever the base class writes after the numbered fields.
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Starts from the base class size so it also covers the bytes super.writeTo adds. Example:
        // action = 300 adds computeUInt32Size(1, 300) = 1 tag byte + 2 varint bytes = 3.
        int size = super.computeSerializedSize();
        if (action != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, action);
        }
        if (!token.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, token);
        }
        if (roomId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, roomId);
        }
        if (seatIndex != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, seatIndex);
        }
        if (userInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, userInfo);
        }
        if (extraInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, extraInfo);
        }
        if (roomKey != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(7, roomKey);
        }
        if (netType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, netType);
        }
        if (flags != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, flags);
        }
        if (sequence != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(10, sequence);
        }
        return size;
    }

    public EnterRoomRequest2 readFrom(CodedInput input) {
        while (true) {
            // Each tag is (field number << 3) | wire type: 8 is field 1 as a varint, 18 is field 2
            // length-delimited, 42 is field 5 length-delimited.
            int tag = input.readTag();
            switch (tag) {
                // 0 is never a valid tag, so it ends the loop and returns the message as filled so
                // far.
                case 0:
                    return this;
                // If a scalar tag appears twice, the later value overwrites the earlier one.
                case 8:
                    action = input.readUInt32();
                    continue;
                case 18:
                    token = input.readString();
                    continue;
                case 24:
                    roomId = input.readInt32();
                    continue;
                case 32:
                    seatIndex = input.readInt32();
                    continue;
                case 42:
                    // An existing userInfo is reused rather than replaced, so a second field-5
                    // entry is read into the same object.
                    if (userInfo == null) {
                        userInfo = new TypedValue();
                    }
                    input.readMessage(userInfo);
                    continue;
                case 50:
                    if (extraInfo == null) {
                        extraInfo = new TypedValue();
                    }
                    input.readMessage(extraInfo);
                    continue;
                case 56:
                    roomKey = input.readUInt64();
                    continue;
                case 64:
                    netType = input.readInt32();
                    continue;
                case 72:
                    flags = input.readInt32();
                    continue;
                case 80:
                    sequence = input.readUInt32();
                    continue;
                default:
                    // When parseUnknownField returns true, the unknown field is skipped and
                    // reading goes on; when it returns false, parsing stops and the partly filled
                    // message is returned.
                    if (WireFormat.parseUnknownField(input, tag)) {
                        continue;
                    }
                    return this;
            }
        }
    }
}
