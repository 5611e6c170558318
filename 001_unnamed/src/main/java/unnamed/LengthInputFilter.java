/*
 * Caps an editable text's char count at a fixed maximum by shortening each insert to the space
 * left.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

public class LengthInputFilter implements InputFilter {
    private int currentMaxLength;
    private int maxLength;
	public LengthInputFilter(int length) {
		super();
		this.maxLength = length;
		this.currentMaxLength = maxLength;
	}
	
    @Override
    public CharSequence filter(CharSequence source, int start, int end,
            Spanned dest, int dstart, int dend) {
        
        int destLen = dest.length();
        int sourceLen = end - start;
        
        // Space left is the maximum minus the text kept after replacing dstart..dend. For example,
        // with a maximum of 10 and 8 chars, replacing 2 of them leaves 4. A 5-char insert is cut
        // to its first 4; with no space left, "" blocks the insert, and null accepts it unchanged.
        if (currentMaxLength - (destLen - (dend - dstart)) <= 0) {
            return "";
        }
        
        if (currentMaxLength - (destLen - (dend - dstart)) >= sourceLen) {
            return null;
        }
        
        return source.subSequence(start, start + currentMaxLength
                - (destLen - (dend - dstart)));
    }
}
