package unnamed;

/** The lock that the nano messages take while creating their shared empty arrays. */
public class lp {

    public static final Object RW = new Object();
}
