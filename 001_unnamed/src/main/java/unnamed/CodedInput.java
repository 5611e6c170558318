package unnamed;

/** The nano reader {@link lk} under the name that the NanoMessage classes use. */
public class CodedInput extends lk {

    protected CodedInput(byte[] data, int offset, int length) {
        super(data, offset, length);
    }
}
