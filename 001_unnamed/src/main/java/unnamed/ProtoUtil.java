package unnamed;

/** {@link WireFormat} plus serializing, under the name that some message classes use. */
public class ProtoUtil extends WireFormat {

    public static byte[] toByteArray(lq msg) {
        return lq.toByteArray(msg);
    }

    public static byte[] toBytes(lq msg) {
        return lq.toByteArray(msg);
    }
}
