package unnamed;

/** {@link lp}'s lock under the names that the ProtoMessage classes use. */
public class ProtoLocks extends Locks {

    public static final Object LOCK = RW;
    public static final Object INIT_LOCK = RW;
}
