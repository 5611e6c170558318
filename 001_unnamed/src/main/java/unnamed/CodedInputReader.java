package unnamed;

/** The nano reader {@link lk} under the name that the ProtoMessage classes use. */
public class CodedInputReader extends CodedInput {

    CodedInputReader(byte[] data, int offset, int length) {
        super(data, offset, length);
    }

    public int readInt() {
        return readInt32();
    }
}
