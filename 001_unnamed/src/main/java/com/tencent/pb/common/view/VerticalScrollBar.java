/*
 * Draws a vertical index bar with a header slot above a column of letters, and turns finger
 * position into a selected entry. Subclasses supply the letters, the popup size and the popup
 * layout through initLayout and getPopupLayoutId, which initView calls during construction. onDraw
 * lays the letters out with a gap computed once from the view height. onTouchEvent maps the touch
 * Y back to an index through getLetterIndex using the same geometry, shows a centred popup with
 * the choice and reports it to the LetterSelectCallback. setSelectedIndex lets outside code move
 * the highlight while no finger is down.
 */
package com.tencent.pb.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.mm.sdk.platformtools.BackwardSupportUtil;
import com.tencent.pb.R;

import unnamed.DensityUtil;
import unnamed.LetterSelectCallback;
import com.tencent.pb.common.util.PhoneBookUtils;
import unnamed.ThemeUtils;

public abstract class VerticalScrollBar extends View
{
    /**
     * Labels drawn below the header slot; this class never assigns them, so a subclass must fill
     * them before the first draw or touch.
     */
    protected String[] letters;
    /**
     * Side of the square popup in dp, read in initView straight after initLayout.
     */
    protected int popupSize;
    private LetterSelectCallback touchListener;
    private PopupWindow popupWindow;
    private TextView popupText;
    private float headerHeight = 0.0F;
    /**
     * -1 marks the header slot above the letters; any other value indexes letters.
     */
    private int selectedIndex = -1;
    /**
     * Set from a down or move until the next up; while set, the bar hides its own highlight and
     * setSelectedIndex is ignored.
     */
    private boolean touching = false;
    private float letterSize;
    private float touchY;
    /**
     * -1 means not yet computed; onDraw fills it once from the measured height and keeps it, and
     * getLetterIndex reads the same value.
     */
    private float letterSpacing = -1.0F;
    private Paint letterPaint;
    private Paint selectorPaint = new Paint();
    private Paint selectedLetterPaint = new Paint();
    private Paint circlePaint = new Paint();
    private Paint selectedCirclePaint = new Paint();
    private Bitmap selectorBitmap;

    public VerticalScrollBar(Context context)
    {
        super(context);
        initView(context);
    }

    public VerticalScrollBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public void setOnScrollBarTouchListener(LetterSelectCallback listener)
    {
        this.touchListener = listener;
    }

    private void initView(Context context)
    {
        // Runs first because popupSize is read just below; it runs inside this constructor, before
        // the subclass's own field initializers.
        initLayout();

        setFocusable(true);
        setFocusableInTouchMode(true);

        View popupView = inflate(context, getPopupLayoutId(), null);
        // The popup is square, with popupSize dp converted to pixels for both width and height.
        int size = BackwardSupportUtil.BitmapFactory.fromDPToPix(context,
                this.popupSize);
        this.popupWindow = new PopupWindow(popupView, size, size);
        this.popupText = ((TextView)popupView
                .findViewById(R.id.show_head_toast_text));

        this.letterPaint = new Paint();
        this.letterPaint.setAntiAlias(true);
        int letterColor = getResources().getColor(
                R.color.contact_list_letter_character_color);
        this.letterPaint.setColor(letterColor);
        this.letterPaint.setTextAlign(Paint.Align.CENTER);
        this.letterSize = getResources().getDimension(R.dimen.size_tiny);
        // The header slot is exactly one letter tall, which onDraw and getLetterIndex both assume
        // when offsetting the letters.
        this.headerHeight = this.letterSize;
        this.letterPaint.setTextSize(this.letterSize);

        this.selectedLetterPaint.setAntiAlias(true);
        this.selectedLetterPaint.setTextAlign(Paint.Align.CENTER);
        this.selectedLetterPaint.setTextSize(this.letterSize);
        this.selectedLetterPaint.setColor(getResources().getColor(R.color.white));

        this.selectedCirclePaint.setAntiAlias(true);
        this.selectedCirclePaint
                .setStrokeWidth(DensityUtil
                        .dpToPx(context, 2.0F));
        this.selectedCirclePaint.setStyle(Paint.Style.STROKE);
        this.selectedCirclePaint.setColor(getResources()
                .getColor(R.color.white));

        this.circlePaint.setAntiAlias(true);
        this.circlePaint.setStrokeWidth(DensityUtil
                .dpToPx(context, 2.0F));
        this.circlePaint.setStyle(Paint.Style.STROKE);
        this.circlePaint.setColor(letterColor);

        // The highlight bitmap is resolved through a theme attribute, so it follows the current
        // theme.
        int resId = ThemeUtils.resolveAttrResId(context,
                R.attr.attrBgSelectedLetter);
        Bitmap bgselector = BitmapFactory.decodeResource(
                getContext()
                        .getResources(),
                resId);
        this.selectorBitmap = bgselector;
    }

    protected abstract void initLayout();

    protected abstract int getPopupLayoutId();

    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();

        // calculate the spacing
        if (letterSpacing < 0.0F)
        {
            // The height left after the header and all letters is split into letters.length + 1
            // gaps; height 810, letterSize 20 and 26 letters give (810 - 20 - 520) / 27 = 10.
            letterSpacing = (height - this.headerHeight - this.letters.length
                    * this.letterSize)
                    / (this.letters.length + 1);
        }

        // A view too short for all letters yields a negative gap, so it is clamped to 0 and the
        // letters simply pack together.
        if (letterSpacing < 0.0F)
        {
            letterSpacing = 0.0F;
        }

        // i == -1 is the header slot; the other values index letters.
        for (int i = -1; i < this.letters.length; i++)
        {
            // Top of slot i; with gap 10 and size 20, i = -1 gives 5 and i = 0 gives 35, and that
            // letter's baseline is drawn one gap lower at 45.
            float y = letterSpacing * (i + 1) + i
                    * this.letterSize + this.headerHeight + letterSpacing / 2.0F;

            if (i == -1)
            {
                // The header icon is a circle of radius headerHeight / 4, centred two radii below
                // y, plus a short diagonal stroke off its lower right.
                float r = this.headerHeight / 4.0F;
                // The highlight is drawn only when idle; during a touch the popup shows the choice
                // instead.
                if (!this.touching && this.selectedIndex == i)
                {
                    canvas.drawBitmap(
                            this.selectorBitmap,
                            null,
                            new Rect((int)(width / 2 - this.headerHeight / 2.0F),
                                    (int)y,
                                    (int)(width / 2 + this.headerHeight / 2.0F),
                                    (int)(y + this.headerHeight + this.headerHeight / 4.0F)),
                            this.selectorPaint);
                }
                canvas.drawCircle(width / 2, y + 2.0F * r, r, (!this.touching)
                        && (this.selectedIndex == i) ? this.selectedCirclePaint
                        : this.circlePaint);
                canvas.drawLine(width / 2 + r / 2.0F, y + 5.0F * r / 2.0F,
                        width / 2 + 3.0F * r / 2.0F, y + 4.0F * r,
                        (!this.touching) && (this.selectedIndex == i) ? this.selectedCirclePaint
                                : this.circlePaint);
            }
            else
            {
                int screenSize = PhoneBookUtils.getScreenHeight();
                int screenWidth = PhoneBookUtils.getScreenWidth();
                int max = Math.min(screenSize, screenWidth);
                // When the smaller screen side equals one of these values, the letter shifts down
                // by a fixed amount or by one extra gap; other screens get no shift, and
                // getLetterIndex does not apply it.
                if (240 == max) {
                    y += 7;
                }
                else if (320 == max) {
                    y += 5;
                }
                else if (480 == max) {
                    y += letterSpacing;
                }

                // The highlight box runs from one letter size above the baseline to a quarter
                // letter below it, centred horizontally.
                if ((!this.touching) && (this.selectedIndex == i))
                {
                    canvas.drawBitmap(
                            this.selectorBitmap,
                            null,
                            new Rect((int)(width / 2 - this.letterSize / 2.0F),
                                    (int)(y + letterSpacing - this.letterSize),
                                    (int)(width / 2 + this.letterSize / 2.0F),
                                    (int)(y + letterSpacing + this.letterSize / 4.0F)),
                            this.selectorPaint);
                }
                canvas.drawText(
                        this.letters[i],
                        width / 2.0F,
                        y + letterSpacing,
                        (this.touching)
                                || (this.selectedIndex != i) ? this.letterPaint
                                : this.selectedLetterPaint);
            }
        }
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        // 0 is ACTION_DOWN and 2 is ACTION_MOVE, so dragging keeps updating the selection.
        if ((event.getAction() == 0) || (event.getAction() == 2))
        {
            this.touching = true;
            this.touchY = event.getY();
            // Clamping to the view means dragging past either end selects the header or the last
            // letter.
            if (this.touchY < 0.0F)
            {
                this.touchY = 0.0F;
            }
            if (this.touchY > getMeasuredHeight())
            {
                this.touchY = getMeasuredHeight();
            }

            setBackgroundResource(R.drawable.contact_list_index_bg);
            this.selectedIndex = getLetterIndex(this.touchY);
            if (this.selectedIndex == -1)
                this.popupText.setText(getResources().getString(
                        R.string.scroll_bar_search));
            else {
                this.popupText.setText(this.letters[this.selectedIndex]);
            }
            // 17 is Gravity.CENTER, so the popup sits in the middle of the window rather than
            // beside the bar.
            this.popupWindow.showAtLocation(this, 17, 0, 0);
            if (this.touchListener != null)
            {
                // The header slot is reported as the string "search" instead of a letter.
                if (this.selectedIndex == -1)
                    this.touchListener.onLetterSelected("search");
                else {
                    this.touchListener
                            .onLetterSelected(this.letters[this.selectedIndex]);
                }
            }
            invalidate();
        }

        // 1 is ACTION_UP: restore the plain background, hide the popup and let setSelectedIndex
        // take effect again.
        if (event.getAction() == 1)
        {
            setBackgroundResource(0);
            this.popupWindow.dismiss();
            this.touching = false;
        }

        // Every event is consumed; returning false on a down would stop the following move and up
        // events from reaching this view.
        return true;
    }

    /**
     * Inverts the onDraw layout: touches above headerHeight plus half a gap select the header
     * (-1), and the rest are divided by one letter plus one gap and clamped into letters. With
     * header 20 and gap 10 the cut is at 25, so y = 100 gives (100 - 25) / 30 = 2.5, which
     * truncates to index 2.
     */
    private int getLetterIndex(float touchY)
    {
        float eachLetterHeight = this.letterSize + letterSpacing;
        int letterIndex;

        if (touchY < this.headerHeight + letterSpacing / 2.0F)
        {
            letterIndex = -1;
        }
        else
        {
            letterIndex = (int)((touchY - this.headerHeight - letterSpacing / 2.0F) / eachLetterHeight);
            if (letterIndex < 0)
            {
                letterIndex = 0;
            }
            if (letterIndex >= this.letters.length)
            {
                letterIndex = this.letters.length - 1;
            }
        }
        return letterIndex;
    }

    /**
     * Lets outside callers move the highlight; it is ignored while a finger is down so it cannot
     * override the touch selection, and the index is not range-checked here.
     */
    protected void setSelectedIndex(int index)
    {
        if (!this.touching)
        {
            this.selectedIndex = index;
            invalidate();
        }
    }
}
