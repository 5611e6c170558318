/*
 * Picks a word out of a line using per-character flags and records it as text with start and end
 * bounds. selectWord finds the strongest character and grows the span outward to the nearest
 * blocking characters. trimSuffix then repeatedly strips known trailing suffixes and clears the
 * text if nothing remains.
 */
package unnamed;

import android.util.Log;

public class TimeExpression {
    public String text = null;
    public long lastTime = -1;
    public int start = -1;
    public int end = -1;

    final void selectWord(String line, int start, int end, short[] flags) {
        int i;
        short t = 0;
        int k = -1;
        // The low 8 bits of each flag are a score. The strict comparison keeps the first of equal
        // highest scores, and a range scoring all zero leaves every field unchanged.
        for(i = start; i < end; i++) {
            if ((flags[i] & 0xFF) > t) {
                t = (short) (flags[i] & 0xFF);
                k = i;
            }
        }
        if (k != -1) {
            // The scan starts beside k, and the bound found is exclusive.
            for(i = k - 1; i >= start; i--) {
                // A score of 0 or the 0x100 bit stops the span. Scores 0,2,5,3,0 over 0..5 pick
                // index 2 and give start 1 and end 4.
                if (((flags[i] & 0xFF) == 0) || ((flags[i] & 0x100) != 0)) {
                    start = i + 1;
                    break;
                }
            }
            for(i = k + 1; i < end; i++) {
                if (((flags[i] & 0xFF) == 0) || ((flags[i] & 0x100) != 0)) {
                    end = i;
                    break;
                }
            }
            this.text = line.substring(start, end);
            this.start = start;
            this.end = end;
            trimSuffix();
        }
    }

    public void trimSuffix() {
        int n = suffixes.length;
        int i;

        do {
            int j;

            // Each pass strips the first suffix that matches. The loop stops when a pass strips
            // none, or when the span becomes empty, which sets text to null.
            for(i = 0; i != n; i++) {
                j = suffixes[i].length();
                if (text.endsWith(suffixes[i])) {
                    this.text = this.text.substring(0, this.text.length() - j);
                    this.end -= j;
                    break;
                }
            }

            if (this.end <= this.start) {
                this.text = null;
                break;
            }
        } while (i != n);

        SmartCalendarUtils.log(Log.DEBUG, "tagorewang:SmartCalendarUtils", toString());
    }

    @Override
    public String toString() {
        if (text == null) {
            return "null";
        } else {
            return String.format("[%1$d, %2$d] %3$s", //
                    start, end, text);
        }
    }

    public static String[] suffixes = new String[]{"\u4e0b\u4e2a", "\u4e0b\u4e00\u4e2a"};
}
