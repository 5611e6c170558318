package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;

/** The nano reader {@link CodedInput} under the name that the ProtoMessage classes use. */
public class CodedInputReader extends CodedInput {

    CodedInputReader(CodedInputByteBufferNano input) {
        super(input);
    }

    public int readInt() {
        return readInt32();
    }
}
