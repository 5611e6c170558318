package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

/**
 * text is field 1 (tag 10, length-delimited) and count is field 2 (tag 16, varint). Empty text and
 * zero count are left off the wire.
 */
public final class NamedValue extends NanoMessage {
    public String text;
    public int count;

    @Override
	public NanoMessage mergeFrom(CodedInput input) {
        return mergeFields(input);
    }

    public NamedValue() {
        reset();
    }

    /**
     * text must stay non-null; writeTo and the size calculation call equals on it.
     */
    public NamedValue reset() {
        this.text = "";
        this.count = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.text.equals("")) {
            output.writeString(1, this.text);
        }
        if (this.count != 0) {
            output.writeInt32(2, this.count);
        }
        super.writeTo(output);
    }

    @Override
	protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.text.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.text);
        }
        if (this.count != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(2, this.count);
        }
        return size;
    }

    public NamedValue mergeFields(CodedInput input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.text = input.readString();
                    break;
                case 16:
                    this.count = input.readInt32();
                    break;
                // Unknown tags go to skipField. A false result stops the merge, keeping what was
                // read.
                default:
                    if (WireFormat.skipField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }
}
