package unnamed;

/** How many numbers the business-card editor (ContactEditAdapter) lets the user keep. */
public final class ContactEditMode {
    /** Exactly one number. */
    public static final int GROUP_MODE_SINGLE = 1;
    /** Any of the numbers. */
    public static final int GROUP_MODE_MULTI = 2;

    private ContactEditMode() {
    }
}
