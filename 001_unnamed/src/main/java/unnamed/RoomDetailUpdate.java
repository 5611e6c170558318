/*
 * Encodes and decodes a six-field room update, holding ids, a nested Title message and three int32
 * counters, in the protobuf wire format. clear() sets the defaults and is run by the constructor.
 * writeTo and computeSerializedSize share the same field order and skip tests, and readFrom, which
 * mergeFrom calls, fills the fields tag by tag.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class RoomDetailUpdate extends NanoMessage
{
    public int roomId = 0;   // field 1: int32
    public long roomKey = 0L; // field 2: uint64
    public Title detail;     // field 3: message
    public int code = 0;     // field 4: int32
    public int retries = 0;  // field 5: int32
    public int limit = 0;    // field 6: int32

    public RoomDetailUpdate() {
        clear();
    }

    @Override
    public NanoMessage mergeFrom(CodedInput input) {
        // Reads on top of the current values; call clear() first to parse into a fresh state.
        return readFrom(input);
    }

    public RoomDetailUpdate clear() {
        roomId = 0;
        roomKey = 0L;
        detail = null;
        code = 0;
        retries = 0;
        limit = 0;
        // The cached size is reset too, so it cannot describe contents that have just been
        // cleared.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (roomId != 0) {
            output.writeInt32(1, roomId);
        }
        // Written as int64 but read back with readUInt64; both use the same varint bytes for a
        // long, so the key round-trips.
        if (roomKey != 0L) {
            output.writeInt64(2, roomKey);
        }
        // A null detail is left out entirely; an empty Title object is still written as a field-3
        // entry.
        if (detail != null) {
            output.writeMessage(3, detail);
        }
        if (code != 0) {
            output.writeInt32(4, code);
        }
        if (retries != 0) {
            output.writeInt32(5, retries);
        }
        if (limit != 0) {
            output.writeInt32(6, limit);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // The base class size is added first, matching the super.writeTo call that ends writeTo.
        int size = super.computeSerializedSize();
        if (roomId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, roomId);
        }
        if (roomKey != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, roomKey);
        }
        if (detail != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, detail);
        }
        if (code != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, code);
        }
        if (retries != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, retries);
        }
        if (limit != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, limit);
        }
        return size;
    }

    public RoomDetailUpdate readFrom(CodedInput input) {
        while (true) {
            int tag = input.readTag();
            // Tag 26 is field 3 with wire type 2; 16 is field 2 as a varint.
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    roomId = input.readInt32();
                    continue;
                case 16:
                    roomKey = input.readUInt64();
                    continue;
                case 26:
                    // An existing Title is reused, so a repeated field-3 entry is read into the
                    // same object rather than a new one.
                    if (detail == null) {
                        detail = new Title();
                    }
                    input.readMessage(detail);
                    continue;
                case 32:
                    code = input.readInt32();
                    continue;
                case 40:
                    retries = input.readInt32();
                    continue;
                case 48:
                    limit = input.readInt32();
                    continue;
                default:
                    // Unknown fields are skipped while parseUnknownField returns true; a false
                    // result stops parsing and returns what has been read.
                    if (WireFormat.parseUnknownField(input, tag)) {
                        continue;
                    }
                    return this;
            }
        }
    }
}
