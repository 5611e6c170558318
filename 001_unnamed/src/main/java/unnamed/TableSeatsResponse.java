/*
 * Carries a table snapshot, holding ids, bet bounds, two repeated StatsSample lists (seats and
 * spectators) and two counters, in the protobuf wire format. clear(), run by the constructor,
 * resets scalars to zero and both lists to StatsSample.emptyArray(). writeTo and
 * computeSerializedSize emit each non-null list element as its own tagged entry, field 5 for seats
 * and field 6 for spectators. readFrom grows each list by reading a run of consecutive same-tag
 * entries into a freshly allocated, larger array, keeping elements already present.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class TableSeatsResponse extends NanoMessage
{
    public int roomId = 0;           // field 1: int32
    public long roomKey = 0L;        // field 2: uint64
    public int minBet = 0;           // field 3: int32
    public int maxBet = 0;           // field 4: int32
    public StatsSample[] seats;      // field 5: message[]
    public StatsSample[] spectators; // field 6: message[]
    public int readyCount = 0;       // field 7: int32
    public int status = 0;           // field 8: int32

    public TableSeatsResponse() {
        clear();
    }

    @Override
    public NanoMessage mergeFrom(CodedInput input) {
        // Reads without clearing, so parsed seats and spectators are appended after any elements
        // the arrays already hold.
        return readFrom(input);
    }

    public TableSeatsResponse clear() {
        roomId = 0;
        roomKey = 0L;
        minBet = 0;
        maxBet = 0;
        // Both lists start as empty arrays rather than null, so the length checks in writeTo and
        // readFrom see 0.
        seats = StatsSample.emptyArray();
        spectators = StatsSample.emptyArray();
        readyCount = 0;
        status = 0;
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
        if (minBet != 0) {
            output.writeInt32(3, minBet);
        }
        if (maxBet != 0) {
            output.writeInt32(4, maxBet);
        }
        // Every non-null element becomes a separate field-5 entry; null slots are skipped, so a
        // 3-slot array with one null writes 2 entries.
        if (seats != null && seats.length > 0) {
            for (int i = 0; i < seats.length; i++) {
                StatsSample element = seats[i];
                if (element != null) {
                    output.writeMessage(5, element);
                }
            }
        }
        if (spectators != null && spectators.length > 0) {
            for (int i = 0; i < spectators.length; i++) {
                StatsSample element = spectators[i];
                if (element != null) {
                    output.writeMessage(6, element);
                }
            }
        }
        if (readyCount != 0) {
            output.writeInt32(7, readyCount);
        }
        if (status != 0) {
            output.writeInt32(8, status);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Each list adds one computeMessageSize per non-null element, under the same null tests as
        // writeTo, so the total matches the bytes written.
        int size = super.computeSerializedSize();
        if (roomId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, roomId);
        }
        if (roomKey != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, roomKey);
        }
        if (minBet != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, minBet);
        }
        if (maxBet != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, maxBet);
        }
        if (seats != null && seats.length > 0) {
            for (int i = 0; i < seats.length; i++) {
                StatsSample element = seats[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                }
            }
        }
        if (spectators != null && spectators.length > 0) {
            for (int i = 0; i < spectators.length; i++) {
                StatsSample element = spectators[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(6, element);
                }
            }
        }
        if (readyCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, readyCount);
        }
        if (status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, status);
        }
        return size;
    }

    public TableSeatsResponse readFrom(CodedInput input) {
        while (true) {
            int tag = input.readTag();
            // Tag 42 is field 5 length-delimited and 50 is field 6 length-delimited; the plain
            // varint fields use 8, 16, 24, 32, 56 and 64.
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
                    minBet = input.readInt32();
                    continue;
                case 32:
                    maxBet = input.readInt32();
                    continue;
                case 42:
                    // The count of elements already held is taken first so new entries are
                    // appended after them instead of overwriting them.
                    int seatsLength = 0;
                    if (seats != null) {
                        seatsLength = seats.length;
                    }
                    // The loop below treats the value from getRepeatedFieldArrayLength as the
                    // number of back-to-back field-5 entries starting with the current one, and
                    // sizes the array for old plus new elements.
                    StatsSample[] newSeats = new StatsSample[seatsLength + WireFormat.getRepeatedFieldArrayLength(input, 42)];
                    if (seatsLength != 0) {
                        System.arraycopy(seats, 0, newSeats, 0, seatsLength);
                    }
                    // Every entry but the last is read and then followed by readTag, which
                    // consumes the next field-5 tag. Example: 2 existing seats plus a run of 3
                    // gives an array of 5; indices 2 and 3 are filled here, and index 4 is filled
                    // after the loop.
                    while (seatsLength < newSeats.length - 1) {
                        newSeats[seatsLength] = new StatsSample();
                        input.readMessage(newSeats[seatsLength]);
                        input.readTag();
                        seatsLength++;
                    }
                    // The last entry is read without consuming a tag, so the outer loop's readTag
                    // reads whatever follows the run.
                    newSeats[seatsLength] = new StatsSample();
                    input.readMessage(newSeats[seatsLength]);
                    // The field is replaced by the new array only after every entry in the run has
                    // been read.
                    seats = newSeats;
                    continue;
                case 50:
                    int specLength = 0;
                    if (spectators != null) {
                        specLength = spectators.length;
                    }
                    // Same steps as for seats: the spectators already held are copied, and the
                    // field-6 run is appended after them.
                    StatsSample[] newSpec = new StatsSample[specLength + WireFormat.getRepeatedFieldArrayLength(input, 50)];
                    if (specLength != 0) {
                        System.arraycopy(spectators, 0, newSpec, 0, specLength);
                    }
                    // Consumes the field-6 tag between entries; the final entry is read after the
                    // loop, leaving the following tag for the outer loop.
                    while (specLength < newSpec.length - 1) {
                        newSpec[specLength] = new StatsSample();
                        input.readMessage(newSpec[specLength]);
                        input.readTag();
                        specLength++;
                    }
                    newSpec[specLength] = new StatsSample();
                    input.readMessage(newSpec[specLength]);
                    spectators = newSpec;
                    continue;
                case 56:
                    readyCount = input.readInt32();
                    continue;
                case 64:
                    status = input.readInt32();
                    continue;
                default:
                    // An unknown field is skipped while parseUnknownField returns true; false ends
                    // parsing with whatever has been read.
                    if (WireFormat.parseUnknownField(input, tag)) {
                        continue;
                    }
                    return this;
            }
        }
    }
}
