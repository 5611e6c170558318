package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Limits a text by its display width: a Chinese (CJK) character counts as two, any other as one.
 * Input that would pass the limit is cut to what still fits.
 */
public class ChineseLengthFilter implements InputFilter {
    private final int maxWidth;

    public ChineseLengthFilter(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    private static int width(CharSequence text, int start, int end) {
        int width = 0;
        for (int i = start; i < end; i++) {
            width += StringUtils.isCjkChar(text.charAt(i)) ? 2 : 1;
        }
        return width;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int kept = width(dest, 0, dstart) + width(dest, dend, dest.length());
        int room = maxWidth - kept;
        if (room <= 0) {
            return "";
        }
        int used = 0;
        for (int i = start; i < end; i++) {
            used += StringUtils.isCjkChar(source.charAt(i)) ? 2 : 1;
            if (used > room) {
                return source.subSequence(start, i);
            }
        }
        return null;
    }
}
