/*
 * Span that runs an optional Runnable when clicked and draws its text without underline, on a
 * link-colored background, in either the paint's own link color or a caller-set text color.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.tencent.pb.common.util.PhoneBookUtils;

public class ClickableLinkSpan extends ClickableSpan {

    private Runnable clickListener = null;
    private String url = null;
    /**
     * -1 is the "not set" marker that makes updateDrawState fall back to the paint's link color.
     */
    private int mTextColor = -1;
    private int linkColor = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getColor(R.color.link_default_textcolor);

    public ClickableLinkSpan(String url) {
        this.url = url;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public void setClickListener(Runnable run) {
        clickListener = run;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.run();
        }
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        // Every draw sets the background from the shared resource color, whatever text color is
        // chosen below.
        tp.bgColor = linkColor;
        if (mTextColor == -1) {
            tp.setColor(tp.linkColor);
        } else {
            tp.setColor(mTextColor);
        }
        tp.setUnderlineText(false);
    }
}
