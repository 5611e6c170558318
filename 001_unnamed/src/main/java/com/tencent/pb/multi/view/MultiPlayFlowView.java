/*
 * Draws a horizontal progress strip of numbered stages, each a circled number with a caption, with
 * a stretched 1-pixel line joining neighbouring stages. Stage captions, colours and divider style
 * come from resources and XML attributes in the constructor, or from the setters. refreshItems
 * discards all children and rebuilds the strip from stageItems and the current colours.
 * setStageItem alone only updates the list, so refreshItems must follow it, while the colour
 * setters rebuild immediately.
 */
package com.tencent.pb.multi.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.TextViewPair;
import unnamed.ResourceUtils;
import unnamed.AttrIds;

public class MultiPlayFlowView
        extends LinearLayout
{
    /**
     * Stroke width of the number's circle, shared by all instances; it falls back to 2 px when the
     * dimension cannot be read, for example before the application context is set.
     */
    private static final int strokeWidth;

    static
    {
        int width = 2;
        try
        {
            width = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDimensionPixelSize(
                    R.dimen.multi_glflow_item_circle_stroke_width);
        }
        catch (Exception e)
        {
        }
        strokeWidth = width;
    }
    private List<String> stageItems = new ArrayList<String>();

    private int defaultColor;
    private int highlightColor;
    private int[] levelColors;
    /**
     * When true, dividers are tinted with the colour of the stage to their left instead of
     * dividerColor.
     */
    private boolean prevNodeColorUsed = false;

    private int dividerColor;
    private float dividerMargin;

    private final Context context;

    public MultiPlayFlowView(Context context)
    {
        this(context, null);
    }

    public MultiPlayFlowView(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);

        this.context = context;
        Resources res = getResources();
        // The resource default is half the dimension, but an XML value at index 0 replaces it as
        // given, without halving.
        dividerMargin = res.getDimension(R.dimen.multi_glflow_item_divider_margin) / 2;
        dividerColor = res.getColor(R.color.multi_glflow_item2_divider_color);
        defaultColor = res.getColor(R.color.multi_glflow_item2_default_color);
        highlightColor = res.getColor(R.color.multi_glflow_item2_highlight_color);

        if (attributeSet != null)
        {
            TypedArray ta = context.obtainStyledAttributes(
                    attributeSet, AttrIds.MultiPlayFlowView);

            // 分割线上边距
            dividerMargin = ta.getDimension(0, dividerMargin);

            // 分割线默认颜色
            dividerColor = ta.getColor(1, dividerColor);

            // defaultColor is settled before index 3 is read because it is passed to getColorArray
            // as the fallback argument.
            defaultColor = ta.getColor(4, defaultColor);

            // 高亮颜色
            highlightColor = ta.getColor(5, highlightColor);

            // 分级项目表
            int stageItemsResId = ta.getResourceId(2, 0);
            if (stageItemsResId != 0)
            {
                String[] stageItems = getResources().getStringArray(stageItemsResId);
                // Only fills the list; the strip is built by the refreshItems call at the end of
                // the constructor.
                setStageItem(stageItems);
            }

            // 分级颜色表
            int resIdColors = ta.getResourceId(3, 0);
            if (resIdColors != 0)
            {
                levelColors = ResourceUtils.getColorArray(context, resIdColors, defaultColor);
            }

            ta.recycle();
        }
        refreshItems();
    }

    private int getStageColor(int index, boolean highlight)
    {
        // A colour table overrides the highlight choice: an in-range index gets its table colour
        // for both number and caption. Example: with three table colours, index 4 falls back to
        // highlightColor or defaultColor.
        if (levelColors == null)
        {
            return highlight ? highlightColor : defaultColor;
        }
        else if (index >= 0 && levelColors.length > index)
        {
            return levelColors[index];
        }
        else
        {
            return highlight ? highlightColor : defaultColor;
        }
    }

    static View inflateItemView(Context ctx)
    {
        // Inflated without a parent, so the layout's root params are not applied; addItemView
        // supplies wrap-content params instead.
        View itemView = LayoutInflater.from(ctx).inflate(
                R.layout.multi_glflow_item, null);
        TextViewPair tp = new TextViewPair();
        {
            tp.titleView = (TextView) itemView.findViewById(R.id.title);
            tp.summaryView = (TextView) itemView.findViewById(R.id.summary);
        }
        // The tag keeps the title and summary views so callers reach them without searching the
        // layout again.
        itemView.setTag(tp);
        return itemView;
    }

    private void addItemView(int index, String stageItem)
    {
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        View itemView = inflateItemView(getContext());
        {
            TextViewPair tp = (TextViewPair) itemView.getTag();

            // 标题
            tp.titleView.setText(String.valueOf(index + 1));
            // Stage numbers are 1-based, so index 0 shows 1.
            tp.titleView.setTextColor(getStageColor(index, false));
            Drawable drawable = tp.titleView.getBackground();
            if (drawable != null && drawable instanceof GradientDrawable)
            {
                ((GradientDrawable) drawable).setStroke(strokeWidth, getStageColor(index, false));
            }
            else
            {
                Log.w("MultiPlayFlowView", "assert failed: addItemView GradientDrawable Shape");
            }

            // 描述
            tp.summaryView.setText(stageItem);
            // The caption uses the highlight variant, so without a colour table it gets
            // highlightColor while the number gets defaultColor.
            tp.summaryView.setTextColor(getStageColor(index, true));
        }
        addView(itemView, llp);
    }

    private void addDivider()
    {
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Zero width with weight 1 makes all dividers share equally the space left after the
        // items.
        llp.weight = 1;
        llp.width = 0;
        llp.height = 1;
        llp.topMargin = (int) dividerMargin;

        View dividerView = new View(context);
        // At this point the strip holds i + 1 items and i dividers, so the child count halved is
        // i, the stage just added. Example: after stage 1 the count is 3 and 3 / 2 = 1.
        dividerView.setBackgroundColor(prevNodeColorUsed ? getStageColor(getChildCount() / 2, false) : dividerColor);
        addView(dividerView, llp);
    }

    public void refreshItems()
    {
        // Rebuilds from scratch: n stages give n items and n - 1 dividers, and an empty list
        // leaves the strip empty.
        removeAllViews();

        final int count = stageItems.size();
        for (int i = 0; i != count; ++i)
        {
            addItemView(i, stageItems.get(i));
            if (i != count - 1)
            {
                addDivider();
            }
        }
    }

    /** Each divider takes the colour of the stage before it (the float stage tip's progress). */
    public void setIsPrevNodeColorUsed(boolean used)
    {
        prevNodeColorUsed = used;
        refreshItems();
    }

    public int getStageCount()
    {
        return stageItems.size();
    }

    /** One colour per stage (the level colour table), applied at once. */
    public void setStageColor(int[] colors)
    {
        levelColors = colors;
        refreshItems();
    }

    public void setStageItem(String... stageItems)
    {
        // Replaces the list without rebuilding views; getStageCount reflects it at once, the strip
        // only after refreshItems.
        this.stageItems.clear();
        for (String stage : stageItems)
        {
            this.stageItems.add(stage);
        }
    }
}
