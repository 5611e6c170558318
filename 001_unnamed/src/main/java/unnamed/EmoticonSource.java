/*
 * Abstract emoticon catalogue whose subclasses supply matching arrays of texts and drawable
 * resource ids, where entry i of one belongs with entry i of the other. insertEmoticon uses
 * indexOfText to find the entry for a builder's whole content and, if one matches, lays an
 * ImageSpan of that drawable over the text.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

public abstract class EmoticonSource {
    protected final Context mContext;

    protected EmoticonSource(Context context) {
        mContext = context;
    }

    public abstract int[] getImageIds();

    public abstract String[] getTexts();

    public abstract int getCount();

    /**
     * 将表情资源和ImageSpan插入到SpannableStringBuilder中
     */
    public boolean insertEmoticon(SpannableStringBuilder builder, int weight, int height,
            int verticalAlignment) {
        boolean isInsertEmoticon = false;
        // The whole builder content must equal one text exactly, and the index found is used
        // directly into getImageIds, so that array needs an entry at every text index.
        if (!TextUtils.isEmpty(builder)) {
            // 获取下标
            final int index = indexOfText(builder.toString());
            if (index != -1) {
                final int imageId = getImageIds()[index];
                final Drawable drawable = mContext.getResources().getDrawable(imageId);
                // A non-positive size falls back to the drawable's own size, so weight 0 and
                // height 40 give the intrinsic width by 40 pixels.
                drawable.setBounds(0, 0, weight <= 0 ? drawable.getIntrinsicWidth() : weight,
                        height <= 0 ? drawable.getIntrinsicHeight() : height);
                builder.setSpan(new ImageSpan(drawable, verticalAlignment), 0, builder.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                isInsertEmoticon = true;
            }
        }
        return isInsertEmoticon;
    }

    public int indexOfText(String text) {
        final String[] texts = getTexts();
        // Linear scan that returns the first equal entry, or -1 when none matches.
        for (int i = 0; i < texts.length; i++) {
            if (text.equals(texts[i])) {
                return i;
            }
        }
        return -1;
    }

}
