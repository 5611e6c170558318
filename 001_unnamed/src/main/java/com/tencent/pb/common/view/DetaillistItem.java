package com.tencent.pb.common.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.pbui.ui.PBUIFontIcon;

import unnamed.AttrIds;
import unnamed.StringUtils;

/**
 * A list row with an optional icon, title, detail, info text, unread badge, divider and a
 * right-hand accessory. Only accessory types 2 and 3 let Checkable calls reach the check view.
 */
public class DetaillistItem extends RelativeLayout implements Checkable {
    private PBUIFontIcon leftIconView;
    private TextView titleView;
    private TextView unreadCountView;
    private TextView detailView;
    private TextView infoView;
    private CheckedTextView checkedView;
    private View dividerView;
    private View rightRedPointView;
    private View titleRedPointView;

    private String titleText;
    private String detailText;
    private boolean showDivider;
    // 0 none, 1 disclosure indicator, 2 checkmark, 3 multiple checkmark, 4 box
    private int accessoryType;
    private String infoText;
    private int[] backgroundInsets;

    public DetaillistItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is attached to this view, so the findViewById lookups below search its
        // children.
        inflater.inflate(R.layout.detaillist_item, this, true);
        leftIconView = (PBUIFontIcon) findViewById(R.id.detaillist_item_image);
        titleView = (TextView) findViewById(R.id.detaillist_item_title);
        unreadCountView = (TextView) findViewById(R.id.detaillist_item_unread);
        detailView = (TextView) findViewById(R.id.detaillist_item_detail);
        infoView = (TextView) findViewById(R.id.detaillist_item_info);
        checkedView = (CheckedTextView) findViewById(R.id.detaillist_item_checked);
        dividerView = findViewById(R.id.detaillist_item_divider);
        rightRedPointView = findViewById(R.id.detaillist_item_detail_red_point);
        titleRedPointView = findViewById(R.id.detaillist_item_title_red_point);
        // All-zero insets make applyBackground use the plain resource. The constructor applies the
        // background with these zeros, so insets set later only take effect on the next
        // setAccessoryType call.
        backgroundInsets = new int[] {0, 0, 0, 0};

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    AttrIds.DetaillistItem);
            setTitleText(typedArray.getString(AttrIds.DetaillistItem_item_titleText));
            setDetailText(typedArray.getString(AttrIds.DetaillistItem_item_detailText));
            setInfoText(typedArray.getString(AttrIds.DetaillistItem_item_infoText), true);
            // A missing attribute gives type 0, which means no accessory. This call also applies
            // the row background.
            setAccessoryType(typedArray.getInt(AttrIds.DetaillistItem_item_accessoryType,
                    0));
            // The divider is shown unless the layout turns it off.
            setShowDivider(typedArray
                    .getBoolean(AttrIds.DetaillistItem_item_showDivider, true));

            String fontName = typedArray
                    .getString(AttrIds.DetaillistItem_item_icon);
            // A color of 0 leaves the icon's own text color unchanged.
            int color = typedArray.getInt(AttrIds.DetaillistItem_item_icon_color, 0);
            // With no font name, the icon is hidden.
            setLeftIconResource(fontName, color);
            typedArray.recycle();
        }
    }

    public CheckedTextView getCheckedView() {
        return checkedView;
    }

    public void setLeftIconResource(String fontName, int Color) {

        if (fontName == null) {
            leftIconView.setVisibility(View.GONE);
        } else {
            leftIconView.setVisibility(View.VISIBLE);
            leftIconView.setIcon(fontName);
            if (Color != 0) {
                leftIconView.setTextColor(Color);
            }
        }
    }

    @TargetApi(16)
    public void setLeftIconDrawable(Drawable drawable) {
        if (drawable == null) {
            leftIconView.setVisibility(View.GONE);
        } else {
            // Clearing the glyph text leaves only the drawable visible.
            leftIconView.setText("");
            leftIconView.setVisibility(View.VISIBLE);
            // setCompoundDrawables uses the bounds exactly as set, so the drawable is sized to a
            // square of the text size. For example, a text size of 48px gives bounds 0,0,48,48.
            int iconSize = (int) leftIconView.getTextSize();
            drawable.setBounds(0, 0, iconSize, iconSize);
            leftIconView.setCompoundDrawables(drawable, null, null, null);
        }
    }

    public String getInfoText() {
        return infoText;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
        // A null title is shown as empty text, but the stored field keeps the null.
        if (titleText == null) {
            titleView.setText("");
        } else {
            titleView.setText(this.titleText);
        }
    }

    /**
     * 邮件标题最多显示两行
     */
    public void setMailVoipMailTitleTextStyle() {
        titleView.setSingleLine(false);
        titleView.setMaxLines(2);
    }

    public void setDetailText(String detailText) {
        this.detailText = detailText;
        // A blank or whitespace-only detail hides the detail view and lets the title wrap.
        // Otherwise the title is kept to one line.
        if (StringUtils.isTrimmedEmpty(this.detailText)) {
            detailView.setVisibility(View.GONE);
            titleView.setSingleLine(false);
        } else {
            detailView.setVisibility(View.VISIBLE);
            detailView.setText(this.detailText);
            titleView.setSingleLine();
        }
    }

    /**
     * Set a spanned text to detailView.
     * 
     * @param detailText
     */
    public void setDetailSpannedText(Spanned detailText) {
        detailView.setVisibility(View.VISIBLE);
        detailView.setText(detailText);
        titleView.setSingleLine();
    }

    public void setInfoText(String text, boolean show) {
        this.infoText = text;
        if (StringUtils.isTrimmedEmpty(this.infoText)) {
            infoView.setVisibility(View.GONE);
        } else {
            infoView.setVisibility(View.VISIBLE);
            infoView.setText(this.infoText);
            // Puts a space between adjacent word characters, so "Ab3 x" is described as "A b 3 x".
            CharSequence contentDescription = this.infoText.replaceAll("\\w(?=\\w)", "$0 ");
            infoView.setContentDescription(contentDescription);
            // The text color is applied only when there is text to show.
            infoView.setTextColor(getContext().getResources()
                    .getColorStateList(R.color.detaillist_item_info_text_color));
        }
    }

    /**
     * Shows the info view if drawable is not null and sets the drawable on the right of the title.
     * 
     * @param drawable
     */
    public void setInfoDrawable(Drawable drawable) {
        // The info view's visibility follows the drawable, but the drawable itself goes on the
        // right of the title. Passing null also clears it there.
        if (drawable != null) {
            infoView.setVisibility(View.VISIBLE);
        } else {
            infoView.setVisibility(View.GONE);
        }
        titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    public void setDrawableText(String text) {
        // The view is looked up on every call rather than kept in a field.
        TextView textView = (TextView) findViewById(R.id.group_text_view);
        if (!StringUtils.isTrimmedEmpty(text)) {
            textView.setBackgroundResource(R.drawable.groupcall_member);
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets a drawable resource on the right of the title.
     * 
     * @param resId
     */
    public void setInfoDrawable(int resId) {
        // Unlike the Drawable overload, this leaves the info view's visibility alone. A resId of 0
        // clears the right drawable.
        titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    }

    public void setUnreadCount(int count) {
        // A count of zero or less hides the badge.
        if (count > 0) {
            unreadCountView.setText(String.valueOf(count));
            unreadCountView.setVisibility(View.VISIBLE);
        } else {
            unreadCountView.setVisibility(View.GONE);
        }
    }

    /**
     * Any value other than 1 to 4 is treated as 0. Types 0, 1 and 4 clear the checked state, while
     * types 2 and 3 keep it.
     */
    public void setAccessoryType(int accessoryType) {
        if (accessoryType == 2) {
            this.accessoryType = 2;
            checkedView.setCheckMarkDrawable(getContext().getResources().getDrawable(
                    R.drawable.detaillist_item_check_image));
            checkedView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            // A resource id of 0 removes the background for checkmark rows.
            applyBackground(0);
        } else if (accessoryType == 3) {
            this.accessoryType = 3;
            checkedView.setCheckMarkDrawable(getContext().getResources().getDrawable(
                    R.drawable.detaillist_item_check_multiple_image));
            checkedView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            applyBackground(R.drawable.list_selector);
        } else if (accessoryType == 1) {
            this.accessoryType = 1;
            checkedView.setCheckMarkDrawable(null);
            checkedView.setChecked(false);
            checkedView.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext()
                    .getResources().getDrawable(R.drawable.uik_line_right_arrow), null);
            applyBackground(R.drawable.list_selector);
        } else if (4 == accessoryType) {
            this.accessoryType = 4;
            checkedView.setCheckMarkDrawable(null);
            checkedView.setChecked(false);
            checkedView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getContext().getResources().getDrawable(R.drawable.uik_add_as_item_edit), null);
            applyBackground(R.drawable.list_selector);
        } else {
            this.accessoryType = 0;
            checkedView.setCheckMarkDrawable(null);
            checkedView.setChecked(false);
            checkedView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            applyBackground(R.drawable.list_selector);
        }
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
        dividerView.setVisibility(this.showDivider ? View.VISIBLE : View.GONE);
    }

    public void setBackgroundInsets(int[] backgroundInsets) {
        // The array is kept by reference. It needs four entries in the order left, top, right,
        // bottom, and it only affects later applyBackground calls.
        this.backgroundInsets = backgroundInsets;
    }

    private boolean hasBackgroundInsets() {
        boolean has = false;
        // Negative or zero entries count as no inset.
        for (int i = 0, length = backgroundInsets.length; i < length; i++) {
            if (backgroundInsets[i] > 0) {
                has = true;
                break;
            }
        }
        return has;
    }

    public void setDetailTextViewVisibility(boolean visibility) {
        detailView.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Setting the background resets the padding, so the padding is saved and restored.
     */
    private void applyBackground(final int resId) {
        // The saved order matches setPadding's left, top, right, bottom.
        int savedPadding[] = {
                getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom()
        };
        if (hasBackgroundInsets()) {
            Drawable drawable = getContext().getResources().getDrawable(resId);
            setBackgroundDrawable(new InsetDrawable(drawable, backgroundInsets[0],
                    backgroundInsets[1], backgroundInsets[2], backgroundInsets[3]));
        } else {
            setBackgroundResource(resId);
        }
        setPadding(savedPadding[0], savedPadding[1], savedPadding[2], savedPadding[3]);
    }

    @Override
    public boolean isChecked() {
        // Only type 2 reports the check view's state. Every other type reads as unchecked.
        if (accessoryType == 2) {
            return checkedView.isChecked();
        } else {
            return false;
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // Other accessory types ignore this, so their check view stays unchecked.
        if (accessoryType == 2
                || accessoryType == 3) {
            checkedView.setChecked(checked);
        }
    }

    @Override
    public void toggle() {
        if (accessoryType == 2
                || accessoryType == 3) {
            checkedView.toggle();
        }
    }

    /**
     * Set the visibility of text red point
     * 
     * @param visibility
     */
    public void setRightRedPoint(boolean visibility) {
        // findViewById returns null when the inflated layout has no such id, and the call is then
        // skipped.
        if (null != rightRedPointView) {
            rightRedPointView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Set the visibility of title red point
     * 
     * @param visibility
     */
    public void setTitleRightRedPoint(boolean visibility) {
        if (null != titleRedPointView) {
            titleRedPointView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }
}
