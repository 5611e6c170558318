/*
 * Shows a tip banner made of a tip text, a text button and an image operation button, styled from
 * the TopTipBanner attributes at construction. Each measure pass queues message 1000 for
 * TipBannerHandler, which hides the tip button of a dismissible banner once the tip text wraps.
 * The other setters pass text, images, listeners and visibility straight to the three child views.
 */
package com.tencent.pb.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AttrIds;

public class TopTipBanner extends LinearLayout {
    private TextView tipTextView = null;
    private TextView tipButton = null;
    private ImageButton tipOperationButton = null;
    private boolean dismissible = false;
    /**
     * Created during field initialisation, before the constructor body runs, so it is bound to the
     * looper of the constructing thread; it holds a strong reference to the banner.
     */
    private Handler messageHandler = new TipBannerHandler(this);

    public TopTipBanner(Context context, AttributeSet attrSet) {
        super(context, attrSet);
        inflateLayout(context);
        bindViews();
        // Attribute indices: 0 is the button's text appearance, 1 its background, 2 a padding used
        // for all four sides and 3 the dismissible flag; 0 for the resources or the padding leaves
        // the button as it is. The array is recycled after reading.
        TypedArray styles = context.obtainStyledAttributes(attrSet, AttrIds.TopTipBanner);
        setTipButtonStyle(styles.getResourceId(0, 0), styles.getResourceId(1, 0));
        this.dismissible = styles.getBoolean(3, this.dismissible);
        int padding = styles.getDimensionPixelSize(2, 0);
        if (0 != padding && this.tipButton != null) {
            this.tipButton.setPadding(padding, padding, padding, padding);
        }
        styles.recycle();
    }

    private void bindViews() {
        this.tipTextView = (TextView) findViewById(R.id.tip_text);
        this.tipButton = (TextView) findViewById(R.id.tip_btn);
        this.tipOperationButton = (ImageButton) findViewById(R.id.tip_operation);
    }

    private void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.topbar_tip_banner, this);
    }

    public static boolean isDismissible(TopTipBanner banner) {
        return banner.dismissible;
    }

    public static TextView getTipButton(TopTipBanner banner) {
        return banner.tipButton;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Removing before sending keeps at most one message 1000 queued, so several measure passes
        // in a row lead to one check, which runs after the pass that queued it, when the text's
        // line count is known.
        this.messageHandler.removeMessages(1000);
        this.messageHandler.sendEmptyMessage(1000);
    }

    public void setChildButtonState(Boolean clickable, Boolean focusable) {
        // null leaves that state unchanged; clickable goes to both buttons, focusable only to the
        // operation button.
        if (clickable != null) {
            this.tipButton.setClickable(clickable.booleanValue());
            this.tipOperationButton.setClickable(clickable.booleanValue());
        }
        if (focusable != null) {
            this.tipOperationButton.setFocusable(focusable.booleanValue());
            this.tipOperationButton.setFocusableInTouchMode(focusable.booleanValue());
        }
    }

    public void setTipButtonListener(OnClickListener listener) {
        this.tipButton.setOnClickListener(listener);
    }

    public final void setTipButtonStyle(int textAppearence, int bkgResid) {
        // 0 for either argument keeps the current text appearance or background.
        if (textAppearence != 0) {
            this.tipButton.setTextAppearance(this.tipButton.getContext(), textAppearence);
        }
        if (bkgResid != 0) {
            this.tipButton.setBackgroundResource(bkgResid);
        }
    }

    public final void setTipButtonText(int resid) {
        this.tipButton.setText(resid);
    }

    public void setTipButtonText(CharSequence text) {
        this.tipButton.setText(text);
    }

    public void setTipButtonVisibility(int visibility) {
        this.tipButton.setVisibility(visibility);
    }

    public void setTipOperationImage(int resid) {
        this.tipOperationButton.setImageResource(resid);
    }

    public void setTipOperationListener(OnClickListener listener) {
        // Setting a listener also makes the operation button visible.
        this.tipOperationButton.setVisibility(View.VISIBLE);
        this.tipOperationButton.setOnClickListener(listener);
    }

    public void setTipOperationVisibility(int visibility) {
        this.tipOperationButton.setVisibility(visibility);
    }

    public void setTipText(int resid) {
        this.tipTextView.setText(resid);
    }

    public void setTipText(CharSequence text) {
        this.tipTextView.setText(text);
    }

    /**
     * Message 1000, after each measure pass: a dismissible banner drops its tip button when the
     * tip text no longer fits on one line, so the text gets the whole width.
     */
    static class TipBannerHandler extends Handler {
        private final TopTipBanner banner;

        TipBannerHandler(TopTipBanner banner) {
            this.banner = banner;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 1000 || !isDismissible(banner)) {
                return;
            }
            TextView button = getTipButton(banner);
            if (button == null || banner.tipTextView == null) {
                return;
            }
            // This only hides: once GONE the button stays hidden on later passes until
            // setTipButtonVisibility shows it. Example: text wraps to 2 lines, button goes GONE;
            // the text then gets the full width and may fit on one line, but the button is not
            // restored.
            if (button.getVisibility() == View.VISIBLE && banner.tipTextView.getLineCount() > 1) {
                button.setVisibility(View.GONE);
            }
        }
    }
}
