/*
 * Base for icon sets given as parallel name and drawable-id arrays: subclasses supply both, and
 * setIconSpan covers a text that exactly equals one name with that icon's ImageSpan.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

public abstract class IconSpanProvider {
    protected final Context mContext;

    protected IconSpanProvider(Context context) {
        mContext = context;
    }

    public abstract String[] getIconNames();

    public abstract int[] getIconResIds();

    public abstract int getIconCount();

    /**
     * Returns false for empty text or no exact match. A width or height of zero or less falls back
     * to the drawable's own size, and the span covers the whole text.
     */
    public boolean setIconSpan(SpannableStringBuilder src, int width, int height,
            int alignment) {
        if (TextUtils.isEmpty(src)) {
            return false;
        }
        int idx = indexOfIcon(src.toString());
        if (idx == -1) {
            return false;
        }
        int[] ids = getIconResIds();
        int id = ids[idx];
        Drawable d = mContext.getResources().getDrawable(id);
        d.setBounds(0, 0, width <= 0 ? d.getIntrinsicWidth() : width, height <= 0 ? d
                .getIntrinsicHeight() : height);

        ImageSpan span = new ImageSpan(d, alignment);
        src.setSpan(span, 0, src.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return true;
    }

    public int indexOfIcon(String text) {
        String sz[] = getIconNames();
        // Linear, case-sensitive search where the first match wins; the id array must have an
        // entry at every name index.
        for (int i = 0; i < sz.length; i++) {
            if (text.equals(sz[i])) {
                return i;
            }
        }
        return -1;
    }

}
