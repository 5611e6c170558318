package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano.OutOfSpaceException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * The nano message base {@link lq} under the names that this family calls: mergeFrom reads,
 * writeTo writes, computeSerializedSize (or computeSize) counts, cachedSize caches.
 */
public abstract class NanoMessage extends lq {

    protected int cachedSize = -1;

    public abstract NanoMessage mergeFrom(CodedInput input);

    public void writeTo(CodedOutputByteBufferNano output)
            throws OutOfSpaceException, UnsupportedEncodingException {
    }

    protected int computeSerializedSize() {
        return computeSize();
    }

    protected int computeSize() {
        return 0;
    }

    @Override
    public lq a(lk input) {
        return mergeFrom((CodedInput) input);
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
