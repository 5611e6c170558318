package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

/**
 * The nano message base {@link lq} under the names that the ProtoMessage classes use:
 * mergeFrom(CodedInputReader) reads, writeTo writes, computeSerializedSize counts, cachedSize
 * caches.
 */
public abstract class ProtoMessage extends lq {

    protected int cachedSize = -1;

    public abstract ProtoMessage mergeFrom(CodedInputReader input) throws IOException;

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    }

    protected int computeSerializedSize() {
        return 0;
    }

    @Override
    public lq a(lk input) throws IOException {
        return mergeFrom((CodedInputReader) input);
    }

    @Override
    public void a(CodedOutputByteBufferNano output) throws IOException {
        writeTo(output);
    }

    @Override
    protected int iQ() {
        return computeSerializedSize();
    }

    @Override
    public int getSerializedSize() {
        cachedSize = super.getSerializedSize();
        return cachedSize;
    }
}
