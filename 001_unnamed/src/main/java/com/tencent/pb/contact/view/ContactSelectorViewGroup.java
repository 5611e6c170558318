/*
 * Lays out its children in rows from left to right, starting a new row when the next child would
 * pass the usable width. onMeasure measures every child first, stores the spec width in specWidth,
 * and then measureHeight replays the wrap rule to add up row heights. An EditText child keeps the
 * width of the child after it on its own row, and is stretched and remeasured to fill what is left
 * of that row. onLayout repeats the wrap test with measured widths and pins a trailing ImageView
 * to the right edge. Every child's layout params are cast to LinearLayout.LayoutParams, so
 * children must carry that type.
 */
package com.tencent.pb.contact.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import unnamed.DensityUtil;
import unnamed.RecipientChangeListener;
import unnamed.RecipientEntry;

public class ContactSelectorViewGroup extends ViewGroup {

    public ContactSelectorViewGroup(Context context) {
        super(context);
        initState();
    }

    public ContactSelectorViewGroup(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        initState();
    }

    /**
     * EXACTLY returns the spec size as is. AT_MOST and UNSPECIFIED replay the wrap rule to add up
     * row heights. The row width comes from the width being measured in the current pass, taken
     * from the width spec.
     */
    private int measureHeight(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int mh = MeasureSpec.getSize(measureSpec);

        int result = mh;
        if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.UNSPECIFIED) {
            // Despite its name, totalHeight is the running x offset within the current row, reset
            // to the left padding on each wrap, while currentHeight adds up the row heights.
            int totalHeight = getPaddingLeft();
            int currentHeight = getPaddingTop();

            int childCount = getChildCount();
            // specWidth is set by onMeasure just before this method runs, so the row width matches
            // the current pass.
            int lineWidth = specWidth - getPaddingLeft()
                    - getPaddingRight();
            LinearLayout.LayoutParams lp;
            int width = 0;
            boolean addNewLine;
            boolean hasResize = false;
            for (int i = 0; i < childCount; i++) {
                View childView = getChildAt(i);
                if (childView.getVisibility() != GONE) {
                    lp = (android.widget.LinearLayout.LayoutParams) childView
                            .getLayoutParams();
                    int nextChildWidth = 0;
                    width = childView.getMeasuredWidth();
                    // An EditText is tested at editorWidth rather than its measured size, and the
                    // width of the next child is reserved beside it; this needs a child to follow
                    // the EditText.
                    if (childView instanceof EditText) {
                        View next = getChildAt(i + 1);
                        width = editorWidth;
                        hasResize = true;
                        nextChildWidth = next.getMeasuredWidth();
                    }
                    // Example: with lineWidth 300, x 200 and margins of 10 each, a width of 80
                    // totals exactly 300 and stays on the row, while 90 totals 310 and wraps.
                    // Index 0 always opens a row so that the first row's height is counted.
                    addNewLine = ((totalHeight + width + lp.leftMargin + lp.rightMargin) + nextChildWidth > lineWidth)
                            || i == 0;
                    if (addNewLine) {
                        totalHeight = getPaddingLeft();
                        currentHeight += lp.topMargin + lp.bottomMargin
                                + childView.getMeasuredHeight();
                    }
                    // The EditText takes the rest of its row. Example: lineWidth 300, x 120, next
                    // child 40, margins 5 and 5, right padding 10 gives 300-120-40-10-10 = 120.
                    // The break then ends the loop, so children after the EditText add no rows.
                    if (hasResize) {
                        width = lineWidth - totalHeight - nextChildWidth
                                - lp.leftMargin - lp.rightMargin
                                - getPaddingRight();
                        lp.width = width;
                        lp.height = rowHeight;
                        childView.setLayoutParams(lp);
                        // The EditText is remeasured EXACTLY so that the stretched width and
                        // rowHeight hold when onLayout reads getMeasuredWidth.
                        childView.measure(
                                MeasureSpec.makeMeasureSpec(width,
                                        MeasureSpec.EXACTLY),
                                MeasureSpec.makeMeasureSpec(rowHeight,
                                        MeasureSpec.EXACTLY));
                        width = childView.getMeasuredWidth();
                        break;
                    }

                    totalHeight += width + lp.leftMargin + lp.rightMargin;
                }
            }
            result = currentHeight + getPaddingBottom();
        }
        return result;
    }

    private void initState() {
        widthCache = new SparseIntArray();
        recipientNames = new SparseArray<String>();
        recipientItems = new SparseArray<RecipientEntry>();
        selectedIds = new ArrayList<Integer>();
        initSizes();
    }

    private int measureWidth(int measureSpec) {
        return MeasureSpec.getSize(measureSpec);
    }

    /**
     * Converts 100, 40 and 44 dp to pixels: the EditText's test width, its forced height and the
     * slot kept for a trailing ImageView.
     */
    private void initSizes() {
        editorWidth = DensityUtil.dpToPx(100F);
        rowHeight = DensityUtil.dpToPx(40F);
        iconSize = DensityUtil.dpToPx(44F);
    }

    @Override
    protected void onLayout(boolean firstTime, int left, int top, int right,
            int bottom) {
        int lineBottom = 0;
        int childCount = getChildCount();
        int layoutright = getPaddingLeft();
        int layouttop = getPaddingTop();
        int layoutWidth = (right - left) - getPaddingLeft() - getPaddingRight();
        View currentview;
        int rightWidth;
        for (int i = 0; i < childCount; i++) {
            currentview = getChildAt(i);
            if (currentview.getVisibility() == GONE) {
                continue;
            }
            int width = currentview.getMeasuredWidth();
            android.widget.LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) currentview
                    .getLayoutParams();
            rightWidth = 0;
            if (currentview instanceof EditText) {
                View rightview = getChildAt(i + 1);
                rightWidth = rightview.getMeasuredWidth();
            }
            // Like measureHeight, this reserves the following child's width after an EditText, so
            // both wrap together; unlike measureHeight, it does not force a wrap at index 0.
            int rightWithRightView = layoutright + width + lp.rightMargin
                    + lp.leftMargin + rightWidth;
            boolean newLine = rightWithRightView > layoutWidth;
            if (newLine) {
                layoutright = getPaddingLeft();
                layouttop = lineBottom;
            }
            // The icon's left edge is placed iconSize pixels before the right padding, whatever x
            // the row had reached.
            if (i == childCount - 1 && currentview instanceof ImageView) {
                // 当最后的元素为ImageView时，将其固定在右侧显示
                layoutright = (getMeasuredWidth() - getPaddingRight())
                        - iconSize;
            } else {
                layoutright += lp.leftMargin;
            }
            int currentLineRightMargin = lp.rightMargin;
            // The frame spans the width plus the right margin, and runs from the top margin down
            // to the measured height plus the bottom margin.
            currentview.layout(layoutright,
                    layouttop + lp.topMargin,
                    layoutright + width + currentLineRightMargin,
                    layouttop + currentview.getMeasuredHeight()
                            + lp.bottomMargin);
            layoutright += width + currentLineRightMargin;
            // lineBottom keeps the lowest child bottom plus its bottom margin, so a wrapped row
            // starts below the tallest child of the row before.
            if (lineBottom < currentview.getBottom()) {
                lineBottom = currentview.getBottom() + lp.bottomMargin;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = measureWidth(widthMeasureSpec);
        specWidth = measuredWidth;
        int measuredHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public void setOnRecipientChangeListener(RecipientChangeListener listener) {
        recipientChangeListener = listener;
    }

    private int editorWidth;
    /**
     * Width from the last onMeasure, shared with measureHeight.
     */
    private int specWidth;
    private int rowHeight;
    private RecipientChangeListener recipientChangeListener;
    private int iconSize;
    private SparseIntArray widthCache;
    private SparseArray<String> recipientNames;
    private SparseArray<RecipientEntry> recipientItems;
    private ArrayList<Integer> selectedIds;

    public enum RECIPIENT_EDITOR_EVENT {
        RECIPIENT_CHANGE
    }
}
