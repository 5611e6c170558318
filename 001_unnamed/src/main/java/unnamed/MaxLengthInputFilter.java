/*
 * Input filter that trims inserted text so the field never exceeds a fixed character count.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

public class MaxLengthInputFilter implements InputFilter{

    private int maxLength;
    private int limit;

    public MaxLengthInputFilter(int maxLength) {
        this.maxLength = maxLength;
        this.limit = this.maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        // Length after the edit, excluding new text. Example: limit 10, dest length 8, replacing 2
        // chars: count 6, keep 4, so a 5-char insert keeps only its first 4.
        int count = dest.length() + dstart - dend;
        int keep = limit - count;
        if (keep <= 0) {
            return "";
        }
        else if (keep >= end - start) {
            return null; // keep original
        }
        else {
            return source.subSequence(start, start + keep);
        }
    }
}
