/*
 * Carries a type code, a repeated SampleMessage field, a byte array, a long and three ints as
 * protobuf fields 1 to 7. Two fields have non-zero defaults, type 2 and thirdInt 7. writeTo and
 * computeSerializedSize leave out each field that equals the value reset assigns, so they must be
 * edited together with reset. parseFields overwrites scalars by tag, appends samples to those
 * already present, and stops at end of input or at an unknown field it cannot handle.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;
import java.util.Arrays;

public final class SampleBatch extends NanoMessage {
    public int type;
    public SampleMessage[] samples;
    public byte[] data;
    public long longValue;
    public int firstInt;
    public int secondInt;
    public int thirdInt;

    @Override
    public NanoMessage mergeFrom(final CodedInput in) {
        return parseFields(in);
    }

    public SampleBatch() {
        reset();
    }

    public SampleBatch reset() {
        // These defaults are what a missing field reads back as on a reset batch. A message that
        // never sends field 7 has thirdInt 7, and a thirdInt set to 7 before writing sends
        // nothing.
        this.type = 2;
        this.samples = SampleMessage.emptyArray();
        this.data = WireFormat.EMPTY_BYTES;
        this.longValue = 0L;
        this.firstInt = 0;
        this.secondInt = 0;
        this.thirdInt = 7;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano out) throws IOException {
        if (this.type != 2) {
            out.writeInt32(1, this.type);
        }
        // Null entries are skipped, so a batch with samples {s, null} is written as one field-2
        // message and reads back as a single-element array.
        if (this.samples != null && this.samples.length > 0) {
            for (int i = 0; i < this.samples.length; ++i) {
                final SampleMessage value = this.samples[i];
                if (value != null) {
                    out.a(2, value);
                }
            }
        }
        // Compared by content with WireFormat.EMPTY_BYTES, so any equal array is omitted, not only
        // that instance.
        if (!Arrays.equals(this.data, WireFormat.EMPTY_BYTES)) {
            out.writeBytes(3, this.data);
        }
        if (this.longValue != 0L) {
            out.writeInt64(4, this.longValue);
        }
        if (this.firstInt != 0) {
            out.writeInt32(5, this.firstInt);
        }
        if (this.secondInt != 0) {
            out.writeInt32(6, this.secondInt);
        }
        // Because the test is against 7 rather than 0, a thirdInt of 0 is written explicitly.
        if (this.thirdInt != 7) {
            out.writeInt32(7, this.thirdInt);
        }
        super.writeTo(out);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.type != 2) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }
        if (this.samples != null && this.samples.length > 0) {
            for (int i = 0; i < this.samples.length; ++i) {
                final SampleMessage value = this.samples[i];
                if (value != null) {
                    size += CodedOutputByteBufferNano.b(2, value);
                }
            }
        }
        if (!Arrays.equals(this.data, WireFormat.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(3, this.data);
        }
        if (this.longValue != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.longValue);
        }
        if (this.firstInt != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.firstInt);
        }
        if (this.secondInt != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.secondInt);
        }
        if (this.thirdInt != 7) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.thirdInt);
        }
        return size;
    }

    public SampleBatch parseFields(final CodedInput in) {
        while (true) {
            final int tag = in.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                {
                    this.type = in.readInt32();
                    continue;
                }
                case 18:
                {
                    // Tag 18 is field 2, length-delimited, and n must be at least 1. With no
                    // samples held and n = 1, merged has one slot and the loop body never runs.
                    // The single message is then read after the loop with no extra readTag.
                    final int n = WireFormat.getRepeatedFieldArrayLength(in, 18);
                    int len = (this.samples == null) ? 0 : this.samples.length;
                    final SampleMessage[] merged = new SampleMessage[len + n];
                    if (len != 0) {
                        System.arraycopy(this.samples, 0, merged, 0, len);
                    }
                    while (len < merged.length - 1) {
                        merged[len] = new SampleMessage();
                        in.readMessage(merged[len]);
                        in.readTag();
                        ++len;
                    }
                    merged[len] = new SampleMessage();
                    in.readMessage(merged[len]);
                    this.samples = merged;
                    continue;
                }
                case 26:
                {
                    this.data = in.readBytes();
                    continue;
                }
                case 32:
                {
                    this.longValue = in.readInt64();
                    continue;
                }
                case 40:
                {
                    this.firstInt = in.readInt32();
                    continue;
                }
                case 48:
                {
                    this.secondInt = in.readInt32();
                    continue;
                }
                case 56:
                {
                    // A received 7 is stored as is, and because it matches the default it is left
                    // out when the batch is written again.
                    this.thirdInt = in.readInt32();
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
