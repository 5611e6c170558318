package unnamed;

import android.text.SpannableStringBuilder;

/**
 * Recognizes emoji in message text (the Unicode emoji blocks; the system font draws them) and
 * lists the emoji the smiley panel offers.
 */
public class EmojiSmileyParser {
    private static final EmojiSmileyParser INSTANCE = new EmojiSmileyParser();

    /** The panel's emoji: the emoticons block, U+1F600 to U+1F64F. */
    public static final int PANEL_FIRST = 0x1F600;
    public static final int PANEL_LAST = 0x1F64F;

    public static EmojiSmileyParser getInstance() {
        return INSTANCE;
    }

    public static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF);
    }

    /** Whether the code point at index (count chars long) is an emoji. */
    public boolean parseEmoji(SpannableStringBuilder sp, int index, int codePoint, int count) {
        return index >= 0 && index + count <= sp.length() && isEmoji(codePoint);
    }

    /**
     * Appends text to sp and counts the emoji of text between start and end; the system font draws
     * them, so no span is set (width, height and mode are the size and drawing mode callers pass).
     */
    public int appendEmojiSpans(CharSequence text, SpannableStringBuilder sp, int start, int end, int width, int height, int mode) {
        int offset = sp.length();
        sp.append(text);
        int found = 0;
        for (int i = start; i < end; ) {
            int codePoint = Character.codePointAt(text, i);
            int count = Character.charCount(codePoint);
            if (parseEmoji(sp, offset + i, codePoint, count)) {
                found++;
            }
            i += count;
        }
        return found;
    }

    /** The panel's emoji, as strings. */
    public String[] getPanelEmoji() {
        String[] emoji = new String[PANEL_LAST - PANEL_FIRST + 1];
        for (int i = 0; i < emoji.length; i++) {
            emoji[i] = new String(Character.toChars(PANEL_FIRST + i));
        }
        return emoji;
    }
}
