/*
 * Holds a score, a 64-bit timestamp and a rank as a protobuf nano message in fields 1 to 3, each
 * omitted from the wire when zero. parseFrom fills a fresh instance through mergeFrom.
 * computeSerializedSize counts the bytes writeTo emits under the same zero checks, so any new
 * field must be added to reset, writeTo, computeSerializedSize and mergeFrom together.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class ScoreRecord extends NanoMessage {
    public int score;
    public long timestamp;
    public int rank;

    public ScoreRecord() {
        reset();
    }

    public ScoreRecord reset() {
        score = 0;
        timestamp = 0L;
        rank = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano out) throws IOException {
        // A zero score cannot be told apart on the wire from an absent one; both read back as 0.
        if (score != 0) {
            out.writeInt32(1, score);
        }
        // Encoded as an int64 varint: small positive values take few bytes, while negative ones
        // take ten.
        if (timestamp != 0L) {
            out.writeInt64(2, timestamp);
        }
        if (rank != 0) {
            out.writeInt32(3, rank);
        }
        super.writeTo(out);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (score != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, score);
        }
        if (timestamp != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, timestamp);
        }
        if (rank != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, rank);
        }
        return size;
    }

    @Override
    public ScoreRecord mergeFrom(CodedInput in) {
        while (true) {
            int tag = in.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                // Tags 8, 16 and 24 are fields 1, 2 and 3 with the varint wire type; a field seen
                // twice keeps the last value.
                case 8: {
                    score = in.readInt32();
                    break;
                }
                case 16: {
                    timestamp = in.readInt64();
                    break;
                }
                case 24: {
                    rank = in.readInt32();
                    break;
                }
                default: {
                    // A false result from skipField ends parsing and keeps the fields read so far.
                    if (!ProtoUtil.skipField(in, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    public static ScoreRecord parseFrom(byte[] data) {
        return ProtoMessage.<ScoreRecord>mergeFrom(new ScoreRecord(), data);
    }
}
