package unnamed;

import com.google.protobuf.nano.MessageNano;

/** {@link WireFormat} plus serializing, under the name that some message classes use. */
public class ProtoUtil extends WireFormat {

    public static byte[] toByteArray(MessageNano msg) {
        return MessageNano.toByteArray(msg);
    }

    public static byte[] toBytes(MessageNano msg) {
        return MessageNano.toByteArray(msg);
    }
}
