package unnamed;

import com.google.protobuf.nano.InternalNano;

/** The nano library's lazy-init lock under the names that some message classes use. */
public class Locks {

    public static final Object LAZY_INIT_LOCK = InternalNano.LAZY_INIT_LOCK;
    public static final Object lock = LAZY_INIT_LOCK;
}
