/*
 * Holds a single int score as field 1 and converts it to and from protocol buffer wire form,
 * leaving it out when it is zero.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class ScoreInfo extends NanoMessage {

    public int score;


    @Override
    public NanoMessage mergeFrom(CodedInput cin) {
        return this.readFrom(cin);
    }

    public ScoreInfo() {
        clear();
    }

    public ScoreInfo clear() {
        score = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A score of 0 is never written, so after parsing it cannot be told apart from an absent
        // score: both read back as 0.
        if (this.score != 0) {
            output.writeInt32(1, this.score);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.score != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.score);
        }
        return size;
    }

    public ScoreInfo readFrom(CodedInput input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                default:
                    if (WireFormat.skipField(input, tag)) {
                        continue;
                    }
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint; if it appears twice, the last value wins.
                case 8:
                    this.score = input.readInt32();
                    continue;
            }
        }
    }

    public static ScoreInfo parseFrom(byte[] data) {
        return NanoMessage.mergeFrom(new ScoreInfo(), data);
    }
}
