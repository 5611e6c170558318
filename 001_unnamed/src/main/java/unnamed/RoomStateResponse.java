/*
 * Encodes and decodes a nine-field room state, holding ids, a count, a note string, a nested
 * Title, a timestamp and three int32 values, in the protobuf wire format. The constructor runs
 * clear(), so each field starts at zero, "" or null. writeTo emits only non-default fields in
 * field-number order, and computeSerializedSize must use the same tests for its total to match.
 * readFrom, which mergeFrom calls directly, dispatches on each tag and stops at tag 0 or when
 * parseUnknownField returns false.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class RoomStateResponse extends NanoMessage
{
    public int roomId = 0;       // field 1: int32
    public long roomKey = 0L;    // field 2: uint64
    public int count = 0;        // field 3: uint32
    public String note = "";     // field 4: string
    public Title detail;         // field 5: message
    public long timestamp = 0L;  // field 6: int64
    public int state = 0;        // field 7: int32
    public int level = 0;        // field 8: int32
    public int rank = 0;         // field 9: int32

    public RoomStateResponse() {
        clear();
    }

    @Override
    public NanoMessage mergeFrom(CodedInput input) {
        // Merges into the current state instead of replacing it; clear() first if stale values
        // must not remain.
        return readFrom(input);
    }

    public RoomStateResponse clear() {
        roomId = 0;
        roomKey = 0L;
        count = 0;
        note = "";
        detail = null;
        timestamp = 0L;
        state = 0;
        level = 0;
        rank = 0;
        // Resetting cachedSize with the fields keeps a size computed for old contents from being
        // reused.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (roomId != 0) {
            output.writeInt32(1, roomId);
        }
        if (roomKey != 0L) {
            output.writeInt64(2, roomKey);
        }
        // count is stored in a signed int but encoded as uint32, so a negative value takes 5
        // varint bytes rather than 10.
        if (count != 0) {
            output.writeUInt32(3, count);
        }
        // An empty note is not written and reads back as the "" default that clear() sets.
        if (!note.equals("")) {
            output.writeString(4, note);
        }
        if (detail != null) {
            output.writeMessage(5, detail);
        }
        // The timestamp is a signed int64, so a negative value takes a 10-byte varint, and 0 is
        // indistinguishable from unset.
        if (timestamp != 0L) {
            output.writeInt64(6, timestamp);
        }
        if (state != 0) {
            output.writeInt32(7, state);
        }
        if (level != 0) {
            output.writeInt32(8, level);
        }
        if (rank != 0) {
            output.writeInt32(9, rank);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // The base class size comes first, matching the super.writeTo call that ends writeTo.
        int size = super.computeSerializedSize();
        if (roomId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, roomId);
        }
        if (roomKey != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, roomKey);
        }
        if (count != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(3, count);
        }
        if (!note.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, note);
        }
        if (detail != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, detail);
        }
        if (timestamp != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(6, timestamp);
        }
        if (state != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, state);
        }
        if (level != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, level);
        }
        if (rank != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, rank);
        }
        return size;
    }

    public RoomStateResponse readFrom(CodedInput input) {
        while (true) {
            int tag = input.readTag();
            // Tags are (field << 3) | wire type: 34 is field 4 and 42 is field 5, both
            // length-delimited; 48 is field 6 as a varint.
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    roomId = input.readInt32();
                    continue;
                case 16:
                    roomKey = input.readUInt64();
                    continue;
                case 24:
                    count = input.readUInt32();
                    continue;
                case 34:
                    note = input.readString();
                    continue;
                case 42:
                    // An existing detail object is kept and read into again, so a repeated field-5
                    // entry does not replace it with a new Title.
                    if (detail == null) {
                        detail = new Title();
                    }
                    input.readMessage(detail);
                    continue;
                case 48:
                    timestamp = input.readInt64();
                    continue;
                case 56:
                    state = input.readInt32();
                    continue;
                case 64:
                    level = input.readInt32();
                    continue;
                case 72:
                    rank = input.readInt32();
                    continue;
                default:
                    // A skippable unknown field is consumed and the loop continues; otherwise
                    // parsing ends with the fields read so far.
                    if (WireFormat.parseUnknownField(input, tag)) {
                        continue;
                    }
                    return this;
            }
        }
    }
}
