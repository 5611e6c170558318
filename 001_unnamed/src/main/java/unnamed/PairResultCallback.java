package unnamed;

/**
 * Result of a two-field input dialog: the button pressed and the text of the first and second
 * field.
 */
public interface PairResultCallback {
    void onInput(int which, String first, String second);
}
