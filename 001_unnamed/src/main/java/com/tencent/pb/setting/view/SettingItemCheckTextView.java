/*
 * A settings row built from a CheckedTextView, a secondary text line, an optional photo, a "new"
 * badge image and a bottom divider, all configured from the SettingItem styled attributes. The
 * constructor reads every attribute into fields first, then applies the background, inflates the
 * row layout, looks up the child views and pushes the attribute values into them. The Checkable
 * methods forward to the inner CheckedTextView, which alone holds the checked state. Both the
 * constructor and setEnabled go through updateCheckMarkDrawable, so the check mark follows the
 * enabled state. The photo view is looked up only on the first setPhoto call.
 */
package com.tencent.pb.setting.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.view.PhotoImageView;

import unnamed.DensityUtil;
import unnamed.PhoneNumberFormattingTextWatcher;
import unnamed.AttrIds;
import unnamed.StringUtils;

public class SettingItemCheckTextView extends RelativeLayout implements Checkable {
    /**
     * Five dip converted to pixels once, in the static initializer, through DensityUtil.
     */
    public static final int defaultMargin = DensityUtil.dipToPx(5.0f);
    private CheckedTextView checkedText;
    private TextView secondaryTextView;
    private PhotoImageView photoView;
    private ImageView newImageView;
    private View bottomLine;
    private int checkTextSize;

    private CharSequence contentText;
    private CharSequence secondaryText;

    private boolean textWatcherEnabled;
    private boolean showBottomLine;
    private boolean showMoreArrow;
    private boolean clickable;
    private Drawable checkMarkDrawable;
    private Drawable backgroundDrawable;
    private int checkButtonColor;

    private int textColor;
    private int primaryTextSize;

    public SettingItemCheckTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Must run first, because the clickable flag, drawables, texts and sizes used below are
        // all fields that only this call fills.
        readAttributes(context, attrs);

        setClickable(clickable);
        // If either drawable attribute was given, the background attribute is applied as read,
        // even when it is null; the default background resource is used only when both are absent.
        if (backgroundDrawable != null || checkMarkDrawable != null) {
            setBackgroundDrawable(backgroundDrawable);
        } else {
            setBackgroundResource(2130838336);
        }

        inflate(getContext(), 2130903259, this);

        checkedText = (CheckedTextView) findViewById(2131297181);
        secondaryTextView = (TextView) findViewById(2131296411);
        // The watcher is attached before the attribute text is set further down, so that initial
        // text also passes through it.
        if (textWatcherEnabled)
            secondaryTextView.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

        // Sizes are read as plain integers and applied in sp; 0 is the default when the attribute
        // is missing and keeps the layout's own size.
        if (primaryTextSize != 0) {
            secondaryTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, primaryTextSize);
        }

        if (checkTextSize != 0) {
            checkedText.setTextSize(TypedValue.COMPLEX_UNIT_SP, checkTextSize);
        }
        // Needs checkedText to be looked up already, which is why it sits after the findViewById
        // calls.
        updateCheckMarkDrawable();

        newImageView = (ImageView) findViewById(2131297183);

        // The secondary line is made visible only when the attribute supplied text; otherwise the
        // layout's visibility stays.
        if (secondaryText != null) {
            secondaryTextView.setText(secondaryText);
            secondaryTextView.setVisibility(View.VISIBLE);
        }
        checkedText.setText(contentText);

        bottomLine = findViewById(2131297184);
        if (showBottomLine) {
            bottomLine.setVisibility(View.VISIBLE);
        }else {
            bottomLine.setVisibility(View.GONE);
        }

        updateLayout();
        updateState();
    }

    /**
     * A check-mark drawable wins over the arrow: with one set, a disabled view gets a fixed
     * disabled drawable and an enabled view gets the configured one. Only without a check mark
     * does showMoreArrow add a right-hand compound drawable, and this path never removes it.
     */
    private void updateCheckMarkDrawable() {
        if (checkMarkDrawable != null) {
            if (!checkedText.isEnabled()) {
                checkedText.setCheckMarkDrawable(2130838659);
            }else {
                checkedText.setCheckMarkDrawable(checkMarkDrawable);
            }
        }else if (showMoreArrow) {
            checkedText.setCompoundDrawablesWithIntrinsicBounds(null, null, this.getResources().getDrawable(2130837786), null);
        }
    }

    /**
     * Indices are positions in AttrIds.SettingItem. Defaults: divider shown, arrow hidden,
     * clickable, watcher off, sizes 0 meaning unset. recycle comes last because the array cannot
     * be read after it.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, AttrIds.SettingItem);
        showBottomLine = array.getBoolean(0, true);
        showMoreArrow = array.getBoolean(1, false);
        checkMarkDrawable = array.getDrawable(5);
        contentText = array.getString(6);
        secondaryText = array.getString(10);
        clickable = array.getBoolean(3, true);
        textWatcherEnabled = array.getBoolean(15, false);
        backgroundDrawable = array.getDrawable(4);

        textColor = array.getColor(11, getResources().getColor(2131361967));
        primaryTextSize = array.getInt(12, 0);
        checkTextSize = array.getInt(7, 0);
        checkButtonColor = array.getColor(9, getResources().getColor(2131361869));

        array.recycle();
    }

    private void updateLayout() {
    }

    private void updateState() {
    }

    @Override
    public boolean isChecked() {
        return checkedText.isChecked();
    }

    /**
     * Changes only the text color: enabled restores the color from attribute 9, disabled uses a
     * fixed color resource. The view's enabled state is left as it is.
     */
    public void setCheckButtonEnable(boolean isEnable) {
        if (isEnable) {
            checkedText.setTextColor(checkButtonColor);
        }else {
            checkedText.setTextColor(getResources().getColor(2131361870));
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // Calls into the widget only when the state actually changes.
        if (checked != checkedText.isChecked()) {
            checkedText.setChecked(checked);
        }
    }

    public void setContentText(String text) {
        // A null text is ignored and the previous text stays.
        if (text != null) {
            contentText = text;
            checkedText.setText(text);
        }
    }

    public void setContextColor(int color) {
        checkedText.setTextColor(color);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        checkedText.setEnabled(enabled);

        updateCheckMarkDrawable();
    }

    /**
     * Uses a different arrow resource from the constructor's arrow. Passing false clears all four
     * compound drawables, not only the right one.
     */
    public void setMoreArrowShow(boolean show) {
        showMoreArrow = show;
        if (showMoreArrow) {
            checkedText.setCompoundDrawablesWithIntrinsicBounds(null, null, this.getResources().getDrawable(2130838237), null);
        }else {
            checkedText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * Same as above, except the caller supplies the arrow's drawable resource id.
     */
    public void setMoreArrowShow(boolean show, int drawable) {
        showMoreArrow = show;
        if (showMoreArrow) {
            checkedText.setCompoundDrawablesWithIntrinsicBounds(null, null, this.getResources().getDrawable(drawable), null);
        }else {
            checkedText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    public void setNewImageVisible(boolean isVisible) {
        if (isVisible) {
            newImageView.setVisibility(View.VISIBLE);
        }else {
            newImageView.setVisibility(View.GONE);
        }
    }

    /**
     * The first call finds the photo view and makes it visible, and later calls reuse it. A null
     * or empty string shows the default photo; any other string goes to setContact.
     */
    public void setPhoto(String photo) {
        if (photoView == null) {
            photoView = (PhotoImageView) findViewById(2131296386);
            photoView.setVisibility(View.VISIBLE);
        }
        if (photo == null || photo.length() == 0) {
            photoView.setDefaultPhoto();
        } else {
            photoView.setContact(photo);
        }
    }

    /**
     * Makes the line visible even when the text is null or empty.
     */
    public void setSecondaryText(CharSequence text) {
        secondaryText = text;
        secondaryTextView.setText(text);
        secondaryTextView.setVisibility(View.VISIBLE);
        updateLayout();
    }

    public void setShowBottomeLine(boolean isShow) {
        showBottomLine = isShow;
        if (showBottomLine) {
            bottomLine.setVisibility(View.VISIBLE);
        }else {
            bottomLine.setVisibility(View.GONE);
        }
    }
    /**
     * Sets a fixed color and underlines the whole string, from 0 to its length, so text must not
     * be null. contentText is not updated.
     */
    public void setUnderLineStyle(String text) {
        checkedText.setTextColor(PhoneBookUtils.APPLICATION_CONTEXT.getResources().getColor(2131361899));
        checkedText.setText(StringUtils.createUnderlineText(text, 0, text.length()));
    }

    @Override
    public void toggle() {
        checkedText.toggle();
    }
}
