package unnamed;

/** The modes of a contact detail phone row (ContactDetaillistPhoneItem). */
public final class ContactDetailPhoneStyles {
    /** Call and message buttons, taps and long presses act. */
    public static final int MODE_NORMAL = 0;
    /** A check box to pick the number; the row is read-only. */
    public static final int MODE_CHECK = 1;
    /** The same, with the check box shown disabled. */
    public static final int MODE_CHECK_DISABLED = 2;

    private ContactDetailPhoneStyles() {
    }
}
