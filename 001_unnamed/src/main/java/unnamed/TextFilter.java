package unnamed;

/**
 * Cleans display text: control characters and lone surrogate halves, which a name shown in a list
 * or sent on cannot carry, are replaced.
 */
public class TextFilter {
    private static final TextFilter instance = new TextFilter();

    public static TextFilter getInstance() {
        return instance;
    }

    /**
     * A null text gives null.
     */
    public String filter(String text, String replacement) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isHighSurrogate(c) && i + 1 < text.length() && Character.isLowSurrogate(text.charAt(i + 1))) {
                out.append(c).append(text.charAt(++i));
            } else if (Character.isISOControl(c) || Character.isSurrogate(c)) {
                out.append(replacement);
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
