package unnamed;

/** The nano library's lazy-init lock under the names that the ProtoMessage classes use. */
public class ProtoLocks extends Locks {

    public static final Object LOCK = LAZY_INIT_LOCK;
    public static final Object INIT_LOCK = LAZY_INIT_LOCK;
}
