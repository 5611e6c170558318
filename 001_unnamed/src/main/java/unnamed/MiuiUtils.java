package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;

import com.tencent.pb.adaptation.phone.IssueSettings;

/**
 * Font choice for text the app draws itself. MIUI replaces the default typeface with its own
 * font, whose digits and Chinese glyphs are wider than the app's layouts allow; there the app
 * asks for the plain system sans-serif face instead. Elsewhere the typeface is kept as given.
 */
public final class MiuiUtils {

    private MiuiUtils() {
    }

    public static Typeface applyMiuiFont(Typeface tf) {
        if (!IssueSettings.isMiuiOrLegacyMiui()) {
            return tf;
        }
        int style = tf == null ? Typeface.NORMAL : tf.getStyle();
        return Typeface.create("sans-serif", style);
    }

    public static Typeface applyMiuiFont(Typeface tf, int style) {
        if (!IssueSettings.isMiuiOrLegacyMiui()) {
            return tf;
        }
        return Typeface.create("sans-serif", style);
    }

    /** A paint for drawn text, with the typeface above. */
    public static Paint createPaint() {
        Paint paint = new Paint();
        Typeface tf = applyMiuiFont(null);
        if (tf != null) {
            paint.setTypeface(tf);
        }
        return paint;
    }
}
