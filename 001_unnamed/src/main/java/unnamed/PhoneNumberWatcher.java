/*
 * Watches edits to phone-number text and rewrites the whole text once it holds more than maxDigits
 * dialable characters. beforeTextChanged and onTextChanged inspect the removed and inserted
 * ranges. A separator in either range sets deferred, which blocks formatting in afterTextChanged
 * until the text becomes empty. afterTextChanged builds a replacement through formatNumber, which
 * feeds each non-separator character to formatDigit. It sets formatting while writing the
 * replacement back, so the watcher's own edit is not reformatted.
 */
package unnamed;

import android.telephony.PhoneNumberUtils;
import android.text.Selection;

import java.util.Locale;

public class PhoneNumberWatcher implements android.text.TextWatcher {

    private Object target;
    /**
     * True only while afterTextChanged writes its replacement, so the callbacks fired by that edit
     * skip their checks.
     */
    private boolean formatting;
    private int maxDigits;
    /**
     * Once set, it stays set until afterTextChanged sees an empty text; while set, no reformatting
     * happens.
     */
    private boolean deferred;

    /**
     * Rejects a null country code; otherwise only maxDigits is kept from the arguments.
     */
    public PhoneNumberWatcher(String countryCode, int maxDigits) {
        formatting = false;
        this.maxDigits = 5;
        if (countryCode == null)
            throw new IllegalArgumentException();
        this.maxDigits = maxDigits;
    }

    public PhoneNumberWatcher(int digitCount) {
        this(Locale.getDefault().getCountry(), digitCount);
    }

    public PhoneNumberWatcher() {
        this(5);
    }

    public void beforeTextChanged(CharSequence cs, int i, int j, int k) {
        if(target == null) {
            return;
        }
        if(formatting || deferred) {
        } else {
            // j is the number of old characters about to be replaced; removing a separator means
            // the formatting is being edited by hand, so reformatting is deferred.
            if(j > 0) {
                boolean flag = containsSeparator(cs, i, j);
                if(flag)
                    markDeferred();
            }
        }
    }

    public void onTextChanged(CharSequence cs, int i, int j, int k) {
        if(target == null)
            return;
        if(!formatting && !deferred) {
            // k counts the newly inserted characters; typing a separator defers formatting the
            // same way.
            if(k > 0) {
                boolean flag = containsSeparator(cs, i, k);
                if(flag)
                    markDeferred();
            }
        }
    }

    public void afterTextChanged(android.text.Editable editable) {
        synchronized(this) {
            if(target == null)
                return;
            // Clears the deferral only when the field has been emptied, for example after
            // selecting all and deleting.
            if(deferred) {
                boolean flag = false;
                if(editable.length() != 0)
                    flag = true;
                deferred = flag;
            } else {
                if(formatting)
                    return;
                
                // Reformat only when the text holds more than maxDigits dialable characters and otherwise only spaces
                boolean isNumber = true;
                // With maxDigits 5, "123456" counts six dialable characters, so digit 6 > 5 keeps
                // isNumber true. "12 34 5" has length 7 but only five digits, so it ends false. A
                // maxDigits of zero or less skips the check and leaves isNumber true.
                if(maxDigits > 0) {
                    if(editable.length() <= maxDigits) {
                        isNumber = false;
                    } else {
                        int digit = 0;
                        isNumber = true;
                        // Stops counting once digit exceeds maxDigits, since that already decides
                        // the result.
                        for(int i = 0; i < editable.length() && digit <= maxDigits; i++) {
                            if(PhoneNumberUtils.isDialable(editable.charAt(i))) {
                            	digit++;
                            } else if(editable.charAt(i) != ' ') {
                                isNumber = false;
                                break;
                            }
                        }
                        
                        if(!isNumber || !(editable.length() <= 0 || digit > maxDigits)) {
                            isNumber = false;
                        }
                    }
                }
                
                if(isNumber) {
                    // Passes the cursor end so formatNumber can tell which character the cursor
                    // follows.
                    String s = formatNumber(editable, Selection.getSelectionEnd(editable));
                    if(s != null) {
                        // Set before replace because replace fires this watcher's callbacks again.
                        formatting = true;
                        editable.replace(0, editable.length(), s, 0, s.length());
                        if(s.equals(editable.toString()))
                            Selection.setSelection(editable, 0);
                        formatting = false;
                    }
                }
            }
        }
    }

    private String formatNumber(CharSequence cs, int i) {
        // j is the index just before the cursor; when the scan reaches it, flag marks the pending
        // character so formatDigit knows the cursor sits after it.
        int j = i - 1;
        char c = '\0';
        String s = null;
        boolean flag = false;
        Object obj = target;
        int k = cs.length();
        for(int l = 0; l < k; l++) {
            char c2 = cs.charAt(l);
            if(PhoneNumberUtils.isNonSeparator(c2)) {
                // Each character is fed one step late, once the next non-separator is seen, so the
                // flag set at the cursor index reaches the right character. For "12" with the
                // cursor at 2, '1' goes in with false and '2' goes in with true after the loop.
                if(c != 0) {
                    s = formatDigit(c, flag);
                    flag = false;
                }
                c = c2;
            }
            if(l == j)
                flag = true;
        }

        // Feeds the last pending character; with no non-separator at all, s stays null and
        // afterTextChanged leaves the text unchanged.
        if(c != 0)
            s = formatDigit(c, flag);
        return s;
    }

    private void markDeferred() {
        deferred = true;
        Object obj = target;
    }

    /**
     * Returns true when any character in [i, i+j) is a separator; a zero length returns false.
     */
    private boolean containsSeparator(CharSequence cs, int i, int j) {
        int k = i;
        do {
            if(k >= i + j)
                return false;
            if(!PhoneNumberUtils.isNonSeparator(cs.charAt(k)))
                return true;
            k++;
        } while(true);
    }

    private String formatDigit(char c, boolean flag) {
        return null;
    }
}
