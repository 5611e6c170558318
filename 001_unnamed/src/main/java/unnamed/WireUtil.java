package unnamed;

/** {@link WireFormat} under the name that the ProtoMessage classes use. */
public class WireUtil extends WireFormat {
}
