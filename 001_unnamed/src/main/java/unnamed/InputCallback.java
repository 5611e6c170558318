package unnamed;

/**
 * Result of a one-field input dialog: the button pressed (a DialogInterface.BUTTON_* value) and
 * the text in the field.
 */
public interface InputCallback {
    void onInput(int which, String text);
}
