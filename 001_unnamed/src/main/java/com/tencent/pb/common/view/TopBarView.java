/*
 * Builds a top bar from an inflated layout with a left image or text, a title and subtitle, a
 * right text and up to three right images, and its setters choose which of these show. The
 * setTopBarToStatus overloads are the main entry: the short ones fill in defaults and delegate to
 * the ten-argument form, which sets the side controls and then hands title and subtitle to
 * applyTitle or applyTitleSized. One click listener is shared by every control these calls wire,
 * and it is kept in clickListener so later setTitle calls attach it to the title too. Aliases such
 * as showRedPoint, setRightButtonText or getMenuAnchor delegate to a single method each, and
 * getLeftButton and getRightButton read the current visibility to report which control shows.
 */
package com.tencent.pb.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.pb.common.util.PhoneBookUtils;

import unnamed.DensityUtil;
import unnamed.StringUtils;

public class TopBarView extends LinearLayout {
    /**
     * Listener from the last setTopBarToStatus call; setTitle reattaches it to the title view, so
     * a title set before any setTopBarToStatus call gets a null listener.
     */
    private View.OnClickListener clickListener;
    private Context context;
    private TextView leftText;
    private ImageView leftImage;
    private TextView rightText;
    private ImageView rightImage;
    private ImageView rightSecondImage;
    private ImageView rightThirdImage;
    private TextView titleView;
    private TextView subtitleView;
    private LinearLayout backLayout;
    /**
     * Compared in setMiddleBtnArrowUp; because it starts at true, a first call with isUp true and
     * onlyUpdateRes false returns before any arrow is drawn.
     */
    private boolean middleArrowUp = true;
    private int arrowState = 0;
    private View shadowView;
    private RelativeLayout barLayout;
    private View redPointView;

    public TopBarView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Inflates topbar_view into this view and caches its children; of these lookups only the red
     * point is null-checked later, and it starts hidden.
     */
    private void initViews() {
        setOrientation(LinearLayout.HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.topbar_view, this, true);
        barLayout = (RelativeLayout)this.findViewById(R.id.bar_layout);
        shadowView = this.findViewById(R.id.shadow_view);
        leftImage = (ImageView)this.findViewById(R.id.left_image);
        backLayout = (LinearLayout) this.findViewById(R.id.back_layout);
        titleView = (TextView)this.findViewById(R.id.topbar_title);
        subtitleView = (TextView)this.findViewById(R.id.topbar_subtitle);
        rightImage = (ImageView) this.findViewById(R.id.right_image);
        rightSecondImage = (ImageView) this.findViewById(R.id.right_second_image);
        rightThirdImage = (ImageView) this.findViewById(R.id.right_third_image);
        leftText = (TextView)this.findViewById(R.id.left_text);
        rightText = (TextView)this.findViewById(R.id.right_text);
        redPointView = this.findViewById(R.id.topbar_red_point);
        setRedPointVisible(false);
    }

    /** The red dot on the right button: an update or a new item behind it. */
    public void setRedPointVisible(boolean visible) {
        // The null check makes every red point setter a no-op when the layout has no
        // topbar_red_point view.
        if (redPointView != null) {
            redPointView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void showRedPoint(boolean visible) {
        setRedPointVisible(visible);
    }

    public void setShowRedPoint(boolean visible) {
        setRedPointVisible(visible);
    }

    public void setSettingRedPoint(boolean visible) {
        setRedPointVisible(visible);
    }

    /**
     * Posting defers requestLayout to a later turn of the UI thread's message queue instead of
     * running it inside the caller, after the new title text has been set.
     */
    private void requestLayoutDelayed() {
        this.post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    public void setTitle(String title) {
        // An empty title makes the view INVISIBLE rather than GONE, so it keeps its space in the
        // bar; a non-empty one also picks up the stored clickListener.
        if (StringUtils.isEmpty(title)) {
            titleView.setVisibility(View.INVISIBLE);
        } else {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
            titleView.setOnClickListener(clickListener);
            requestLayoutDelayed();
        }
    }

    /**
     * Besides the background it hides the shadow view, and the same color value goes to both the
     * title and the right text.
     */
    public void setTopBarBackground(final int resId , final int textColorId){
        barLayout.setBackgroundResource(resId);
        shadowView.setVisibility(View.GONE);
        titleView.setTextColor(textColorId);
        rightText.setTextColor(textColorId);
    }

    /**
     * Same as setTitle(String) but the size is in scaled pixels and the title background is
     * cleared by setting resource 0.
     */
    public void setTitle(String title , int textSize) {
        if (StringUtils.isEmpty(title)) {
            titleView.setVisibility(View.INVISIBLE);
        } else {
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            titleView.setVisibility(View.VISIBLE);
            titleView.setOnClickListener(clickListener);
            titleView.setBackgroundResource(0);
            requestLayoutDelayed();
        }
    }

    /**
     * -1 clears the right-hand compound drawable; any other id is loaded through the application
     * context's resources and drawn at its intrinsic size to the right of the title.
     */
    public void setTitleDrawable(int id){
        if(id != -1){
            Drawable drawble = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDrawable(id);
            titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawble, null);
        }else{
            titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }



    /**
     * Delegates with empty side texts and subtitle, so only the image resources, type and title
     * vary between callers.
     */
    public void setTopBarToStatus(int type, int leftBtnBg, int rightBtnBg, int secondBtnBg, int thirdBtnBg, String title, OnClickListener onClickListener) {
        setTopBarToStatus(type, leftBtnBg, rightBtnBg, secondBtnBg, thirdBtnBg, "", "", title, "", onClickListener);
    }

    /**
     * After delegating, the title is forced GONE whatever title was passed; the hideTitle value
     * itself is not read.
     */
    public void setTopBarToStatus(int type, int leftBtnBg, int rightBtnBg, int secondBtnBg, int thirdBtnBg, String title, Boolean hideTitle, OnClickListener onClickListener) {
        setTopBarToStatus(type, leftBtnBg, rightBtnBg, secondBtnBg, thirdBtnBg, "", "", title, "", onClickListener);
        this.titleView.setVisibility(View.GONE);
    }

    public void setTopBarToStatus(int type, int leftBtnBg, int rightBtnBg, int secondBtnBg, int thirdBtnBg, String leftText, String rightText, String title, String subtitle, OnClickListener onClickListener) {
        // The back layout, the whole bar and each control shown below all receive the same
        // listener.
        backLayout.setOnClickListener(onClickListener);
        // The title is hidden first; applyTitle at the end makes it visible again only for a
        // non-empty title.
        titleView.setVisibility(View.GONE);
        this.clickListener = onClickListener;
        findViewById(R.id.bar_layout).setOnClickListener(this.clickListener);
        // On the left a non-null leftText wins over the image, and a positive leftBtnBg then
        // becomes the text's background instead. Example: a drawable id with leftText null shows
        // the image; the same id with leftText "Back" hides the image and draws "Back" on that
        // drawable.
        if (leftBtnBg > 0 && leftText == null) {
            leftImage.setImageResource(leftBtnBg);
            // Horizontal padding from dimen height_70 on both sides; every button shown by these
            // overloads gets the same padding.
            leftImage.setPadding(getContext().getResources().getDimensionPixelSize(R.dimen.height_70), 0, getContext().getResources().getDimensionPixelSize(R.dimen.height_70), 0);
            leftImage.setVisibility(View.VISIBLE);
            leftImage.setOnClickListener(onClickListener);
        } else {
            leftImage.setVisibility(View.GONE);
        }
        if (leftText == null) {
            this.leftText.setVisibility(View.GONE);
        } else {
            leftImage.setVisibility(View.GONE);
            this.leftText.setText(leftText);
            this.leftText.setVisibility(View.VISIBLE);
            this.leftText.setOnClickListener(onClickListener);
            if (leftBtnBg > 0) {
                this.leftText.setBackgroundResource(leftBtnBg);
                this.leftText.setPadding(getContext().getResources().getDimensionPixelSize(R.dimen.height_70), 0, getContext().getResources().getDimensionPixelSize(R.dimen.height_70), 0);
            }
        }
        // The right text shows when non-null, but any positive image resource below (right, second
        // or third) hides it again, so images win on the right. An image whose resource is not
        // positive keeps whatever visibility an earlier call gave it.
        if (rightText == null) {
            this.rightText.setVisibility(View.GONE);
        } else {
            this.rightText.setText(rightText);
            this.rightText.setVisibility(View.VISIBLE);
            this.rightText.setOnClickListener(onClickListener);
        }
        if (rightBtnBg > 0) {
            rightImage.setImageResource(rightBtnBg);
            rightImage.setPadding(getContext().getResources().getDimensionPixelSize(R.dimen.height_70), 0, getContext().getResources().getDimensionPixelSize(R.dimen.height_70), 0);
            rightImage.setVisibility(View.VISIBLE);
            rightImage.setOnClickListener(onClickListener);
            this.rightText.setVisibility(View.GONE);
        }
        if (secondBtnBg > 0) {
            rightSecondImage.setImageResource(secondBtnBg);
            rightSecondImage.setPadding(getContext().getResources().getDimensionPixelSize(R.dimen.height_70), 0, getContext().getResources().getDimensionPixelSize(R.dimen.height_70), 0);
            rightSecondImage.setVisibility(View.VISIBLE);
            rightSecondImage.setOnClickListener(onClickListener);
            this.rightText.setVisibility(View.GONE);
        }
        if (thirdBtnBg > 0) {
            rightThirdImage.setImageResource(thirdBtnBg);
            rightThirdImage.setPadding(getContext().getResources().getDimensionPixelSize(R.dimen.height_70), 0, getContext().getResources().getDimensionPixelSize(R.dimen.height_70), 0);
            rightThirdImage.setVisibility(View.VISIBLE);
            rightThirdImage.setOnClickListener(onClickListener);
            this.rightText.setVisibility(View.GONE);
        }
        // Title and subtitle come last, after the side controls, using the listener just stored in
        // clickListener.
        applyTitle(type, title, subtitle, onClickListener);
    }

    /**
     * Same side rules as the ten-argument form but without a back-layout listener; sizedTitle
     * picks a fixed 16 sp title through applyTitleSized. It is unboxed, so it must not be null.
     */
    public void setTopBarToStatus(int type, int leftBtnBg, int rightBtnBg, int secondBtnBg, int thirdBtnBg, String leftText, String rightText, String title, String subtitle, Boolean sizedTitle, OnClickListener onClickListener) {
        this.clickListener = onClickListener;
        findViewById(R.id.bar_layout).setOnClickListener(this.clickListener);
        if (leftBtnBg > 0 && leftText == null) {
            leftImage.setImageResource(leftBtnBg);
            leftImage.setPadding(getContext().getResources().getDimensionPixelSize(R.dimen.height_70), 0, getContext().getResources().getDimensionPixelSize(R.dimen.height_70), 0);
            leftImage.setVisibility(View.VISIBLE);
            leftImage.setOnClickListener(onClickListener);
        } else {
            leftImage.setVisibility(View.GONE);
        }
        if (leftText == null) {
            this.leftText.setVisibility(View.GONE);
        } else {
            leftImage.setVisibility(View.GONE);
            this.leftText.setText(leftText);
            this.leftText.setVisibility(View.VISIBLE);
            this.leftText.setOnClickListener(onClickListener);
            if (leftBtnBg > 0) {
                this.leftText.setBackgroundResource(leftBtnBg);
                this.leftText.setPadding(getContext().getResources().getDimensionPixelSize(R.dimen.height_70), 0, getContext().getResources().getDimensionPixelSize(R.dimen.height_70), 0);
            }
        }
        if (rightText == null) {
            this.rightText.setVisibility(View.GONE);
        } else {
            this.rightText.setText(rightText);
            this.rightText.setVisibility(View.VISIBLE);
            this.rightText.setOnClickListener(onClickListener);
        }
        if (rightBtnBg > 0) {
            rightImage.setImageResource(rightBtnBg);
            rightImage.setPadding(getContext().getResources().getDimensionPixelSize(R.dimen.height_70), 0, getContext().getResources().getDimensionPixelSize(R.dimen.height_70), 0);
            rightImage.setVisibility(View.VISIBLE);
            rightImage.setOnClickListener(onClickListener);
            this.rightText.setVisibility(View.GONE);
        }
        if (secondBtnBg > 0) {
            rightSecondImage.setImageResource(secondBtnBg);
            rightSecondImage.setPadding(getContext().getResources().getDimensionPixelSize(R.dimen.height_70), 0, getContext().getResources().getDimensionPixelSize(R.dimen.height_70), 0);
            rightSecondImage.setVisibility(View.VISIBLE);
            rightSecondImage.setOnClickListener(onClickListener);
            this.rightText.setVisibility(View.GONE);
        }
        if (thirdBtnBg > 0) {
            rightThirdImage.setImageResource(thirdBtnBg);
            rightThirdImage.setPadding(getContext().getResources().getDimensionPixelSize(R.dimen.height_70), 0, getContext().getResources().getDimensionPixelSize(R.dimen.height_70), 0);
            rightThirdImage.setVisibility(View.VISIBLE);
            rightThirdImage.setOnClickListener(onClickListener);
            this.rightText.setVisibility(View.GONE);
        }
        this.titleView.setVisibility(View.GONE);
        if(sizedTitle){
            applyTitleSized(type, title, subtitle, 16, onClickListener);
        }else{
            applyTitle(type, title, subtitle, onClickListener);
        }
    }

    /**
     * Image-only form: -1 for the second and third images and null for both texts, so both texts
     * hide and the right image shows when rightBtnBg is positive.
     */
    public void setTopBarToStatus(int type, int leftIconRes, int rightBtnBg, String title, OnClickListener onClickListener) {
        setTopBarToStatus(type, leftIconRes, rightBtnBg, -1, -1, null, null, title, "", onClickListener);
    }

    /**
     * 右侧使用文字展示
     */
    public void setTopBarToStatus(int type, int leftIconRes, String rightText, String title, OnClickListener onClickListener) {
        // All image resources are -1, so nothing hides the right text; a null leftText lets
        // leftIconRes show as the left image when positive.
        setTopBarToStatus(type, leftIconRes, -1, -1, -1, null, rightText, title, "", onClickListener);
    }

    /**
     * Shows the right image and text and collapses middle_layout; showSearchBar does the reverse.
     * Both set visibility directly, whether or not an image or text was ever set.
     */
    public void hideSearchBar() {
        rightImage.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
        ((RelativeLayout) findViewById(R.id.middle_layout)).setVisibility(View.GONE);
    }

    public void showSearchBar() {
        rightImage.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
        ((RelativeLayout) findViewById(R.id.middle_layout)).setVisibility(View.VISIBLE);
    }

    /**
     * -1 hides the image; any other id replaces the drawable and padding but leaves visibility
     * unchanged, so a hidden image stays hidden.
     */
    public void setRightImage(int resId) {
        if (resId == -1) {
            rightImage.setVisibility(View.GONE);
        } else {
            rightImage.setImageResource(resId);
            rightImage.setPadding(getContext().getResources().getDimensionPixelSize(R.dimen.height_70), 0, getContext().getResources().getDimensionPixelSize(R.dimen.height_70), 0);
        }
    }

    /**
     * null hides the text; otherwise all three right images are hidden and the text is set, but
     * its own visibility is not changed, so it shows only if it was already visible.
     */
    public void setRightText(String text) {
        if (text == null) {
            rightText.setVisibility(View.GONE);
        } else {
            rightImage.setVisibility(View.GONE);
            rightSecondImage.setVisibility(View.GONE);
            rightThirdImage.setVisibility(View.GONE);
            rightText.setText(text);
        }
    }

    public ImageView getRightImage() {
        return rightImage;
    }

    public ImageView getRightSecondImage() {
        return rightSecondImage;
    }

    public ImageView getLeftImage() {
        return leftImage;
    }

    public TextView getRightText() {
        return rightText;
    }

    public TextView getLeftText() {
        return leftText;
    }

    public void setFront() {
        bringToFront();
    }

    /**
     * The title color selector is applied on every call. The arrow part is skipped when the state
     * is unchanged unless onlyUpdateRes forces it; with the state at true, (true, false) returns
     * early while (true, true) or (false, false) attaches the arrow.
     */
    public void setMiddleBtnArrowUp(boolean isUp, boolean onlyUpdateRes) {
        ColorStateList colorStateList = this.getContext().getResources().getColorStateList(R.drawable.topbar_middle_color_selector);
        if (colorStateList != null) {
            titleView.setTextColor(colorStateList);
        }
        if (middleArrowUp == isUp && !onlyUpdateRes) {
            return;
        }
        middleArrowUp = isUp;
        // Bounds come from the intrinsic size, and the drawable sits right of the title with 2 dp
        // of padding converted by DensityUtil; the same drawable is used for both states.
        Drawable drawable = context.getResources().getDrawable(R.drawable.topbar_middle_arrow);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        titleView.setCompoundDrawablePadding(DensityUtil.dip2px(2.0F));
        titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    /**
     * Type 1 also makes the whole TopBarView clickable with the listener; type 2 keeps the
     * subtitle hidden even when one is given. Any other type affects neither.
     */
    private void applyTitle(int type, String title, String subtitle, OnClickListener onClickListener) {
        if (type == 1) {
            setOnClickListener(onClickListener);
        }
        setTitle(title);
        if (StringUtils.isEmpty(subtitle) || type == 2) {
            subtitleView.setVisibility(GONE);
        } else {
            subtitleView.setText(subtitle);
            subtitleView.setVisibility(VISIBLE);
            subtitleView.setOnClickListener(onClickListener);
        }
    }

    /**
     * Same type rules as applyTitle, with the title sized through setTitle(String, int).
     */
    private void applyTitleSized(int type, String title, String subtitle, int size, OnClickListener onClickListener) {
        if (type == 1) {
            setOnClickListener(onClickListener);
        }
        setTitle(title, size);
        if (StringUtils.isEmpty(subtitle) || type == 2) {
            subtitleView.setVisibility(GONE);
        } else {
            subtitleView.setText(subtitle);
            subtitleView.setVisibility(VISIBLE);
            subtitleView.setOnClickListener(onClickListener);
        }
    }

    public void setRightBtnEnable(boolean isEnable) {
        rightImage.setEnabled(isEnable);
    }

    public void setMiddleBtnPadding(int padding) {
        if (titleView != null) {
            titleView.setPadding(padding, 0, padding, 0);
        }
    }

    /**
     * Static access to the title view, the same view getMiddleButton returns.
     */
    public static TextView getTitleView(TopBarView tb){
        return tb.titleView;
    }

    /**
     * This and setBottomLineVisible toggle line_layout between VISIBLE and GONE in the same way.
     */
    public void setBottomLineShown(boolean flag) {
        findViewById(R.id.line_layout).setVisibility((flag == true ? View.VISIBLE : View.GONE));
    }

    public void setBottomLineVisible(boolean flag) {
        findViewById(R.id.line_layout).setVisibility((flag == true ? View.VISIBLE : View.GONE));
    }

    /**
     * Takes the title as a string resource; -1 gives an empty title, which leaves the title
     * hidden. The second and third images get -1 and both texts null.
     */
    public void setTopBarToStatus(int type, int leftBtnBg, int rightImg,
                                  int title, OnClickListener clickListener) {
        setTopBarToStatus(type, leftBtnBg,
                rightImg,
                -1, -1, null, null, (title != -1 ? getResources().getString(title) : ""), "",
                clickListener);
    }

    /**
     * Variant without the second and third images, which it leaves untouched. Here the rule is the
     * same on both sides: a non-null text wins and a positive resource becomes its background.
     * Example: a positive rightBtnBg with rightText "Save" hides the right image and shows "Save"
     * on that background.
     */
    public void setTopBarToStatus(int type, int leftBtnBg, int rightBtnBg,
                                  String leftText, String rightText,
                                  String title,
                                  String subtitle, OnClickListener onClickListener) {
        this.clickListener = onClickListener;
        findViewById(R.id.bar_layout).setOnClickListener(this.clickListener);
        if (leftBtnBg > 0 && leftText == null) {
            leftImage.setImageResource(leftBtnBg);
            leftImage.setPadding(getContext().getResources().getDimensionPixelSize(R.dimen.height_70), 0, getContext().getResources().getDimensionPixelSize(R.dimen.height_70), 0);
            leftImage.setVisibility(View.VISIBLE);
            leftImage.setOnClickListener(onClickListener);
        } else {
            leftImage.setVisibility(View.GONE);
        }
        if (rightBtnBg > 0 && rightText == null) {
            rightImage.setImageResource(rightBtnBg);
            rightImage.setPadding(getContext().getResources().getDimensionPixelSize(R.dimen.height_70), 0, getContext().getResources().getDimensionPixelSize(R.dimen.height_70), 0);
            rightImage.setVisibility(View.VISIBLE);
            rightImage.setOnClickListener(onClickListener);
        } else {
            rightImage.setVisibility(View.GONE);
        }
        if (leftText == null) {
            this.leftText.setVisibility(View.GONE);
        } else {
            leftImage.setVisibility(View.GONE);
            this.leftText.setText(leftText);
            this.leftText.setVisibility(View.VISIBLE);
            this.leftText.setOnClickListener(onClickListener);
            if (leftBtnBg > 0) {
                this.leftText.setBackgroundResource(leftBtnBg);
                this.leftText.setPadding(getContext().getResources().getDimensionPixelSize(R.dimen.height_70), 0, getContext().getResources().getDimensionPixelSize(R.dimen.height_70), 0);
            }
        }
        if (rightText == null) {
            this.rightText.setVisibility(View.GONE);
        } else {
            rightImage.setVisibility(View.GONE);
            this.rightText.setText(rightText);
            this.rightText.setVisibility(View.VISIBLE);
            this.rightText.setOnClickListener(onClickListener);
            if (rightBtnBg > 0) {
                this.rightText.setBackgroundResource(rightBtnBg);
                this.rightText.setPadding(getContext().getResources().getDimensionPixelSize(R.dimen.height_70), 0, getContext().getResources().getDimensionPixelSize(R.dimen.height_70), 0);
            }
        }
        applyTitle(type, title, subtitle, onClickListener);
    }


    /*
     * The names other screens use for the bar's parts (one bar, several callers' names).
     */
    public void setRightButtonText(String text) {
        setRightText(text);
    }

    public void setRightBtnText(String text) {
        setRightText(text);
    }

    public void setRightButtonImage(int resId) {
        setRightImage(resId);
    }

    public void setRightButtonIcon(int resId) {
        setRightImage(resId);
    }

    /** The right control that shows: the text when it is visible, else the image. */
    public View getRightButton() {
        // Reads visibility at call time, so after an image-only setTopBarToStatus it returns the
        // image view, whether that image is visible or not.
        return rightText.getVisibility() == View.VISIBLE ? rightText : rightImage;
    }

    public View getRightBtnView() {
        return getRightButton();
    }

    public View getMenuAnchor() {
        return getRightButton();
    }

    /** The left control that shows: the text when it is visible, else the image. */
    public View getLeftButton() {
        // Same rule as getRightButton for the left side: the text when visible, else the image
        // even if hidden.
        return leftText.getVisibility() == View.VISIBLE ? leftText : leftImage;
    }

    public View getLeftBtn() {
        return getLeftButton();
    }

    public View getMiddleButton() {
        return titleView;
    }
}
