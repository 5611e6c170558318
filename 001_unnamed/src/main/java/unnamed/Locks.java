package unnamed;

/** {@link lp}'s lock under the names that some message classes use. */
public class Locks extends lp {

    public static final Object LAZY_INIT_LOCK = RW;
    public static final Object lock = RW;
}
