package unnamed;

/**
 * Told which letter of an AlphabetScrollBar the finger is on (and when it lifts).
 */
public interface AlphabetTouchListener {
    void onLetterTouched(char letter);

    void onTouchEnded();
}
