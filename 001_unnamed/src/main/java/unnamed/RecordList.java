/*
 * Holds a repeated message field 1 of RecordMessage2 entries. writeTo and computeSerializedSize
 * walk the same array and skip null entries, handing each record with field number 1 to the
 * output's a and b methods. parseFields appends newly read records after those already present, so
 * parsing into a non-empty list grows it rather than replacing it.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class RecordList extends NanoMessage {
    /**
     * May be null or hold null entries; both cases are skipped when writing and sizing, so they do
     * not reach the wire.
     */
    public RecordMessage2[] records;

    @Override
    public NanoMessage mergeFrom(final CodedInput in) {
        return parseFields(in);
    }

    public RecordList() {
        reset();
    }

    public RecordList reset() {
        this.records = RecordMessage2.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano out) throws IOException {
        if (this.records != null && this.records.length > 0) {
            for (int i = 0; i < this.records.length; ++i) {
                final RecordMessage2 value = this.records[i];
                if (value != null) {
                    out.a(1, value);
                }
            }
        }
        super.writeTo(out);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.records != null && this.records.length > 0) {
            for (int i = 0; i < this.records.length; ++i) {
                final RecordMessage2 value = this.records[i];
                if (value != null) {
                    size += CodedOutputByteBufferNano.b(1, value);
                }
            }
        }
        return size;
    }

    public RecordList parseFields(final CodedInput in) {
        while (true) {
            final int tag = in.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                {
                    // The code needs n of at least 1. With 1 record held and n = 2, merged has 3
                    // slots. The loop reads slot 1 and then the next tag, and slot 2 is read after
                    // the loop with no tag, leaving the following tag to the outer readTag.
                    final int n = WireFormat.getRepeatedFieldArrayLength(in, 10);
                    int len = (this.records == null) ? 0 : this.records.length;
                    final RecordMessage2[] merged = new RecordMessage2[len + n];
                    if (len != 0) {
                        System.arraycopy(this.records, 0, merged, 0, len);
                    }
                    while (len < merged.length - 1) {
                        merged[len] = new RecordMessage2();
                        in.readMessage(merged[len]);
                        in.readTag();
                        ++len;
                    }
                    merged[len] = new RecordMessage2();
                    in.readMessage(merged[len]);
                    this.records = merged;
                    continue;
                }
                default:
                {
                    if (WireFormat.parseUnknownField(in, tag)) {
                        continue;
                    }
                    return this;
                }
            }
        }
    }
}
