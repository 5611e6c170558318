/*
 * Shows a row of item views, one per entry, and marks the selected one with a different icon,
 * reporting taps through a callback. The item container is found only after XML inflation, and
 * until then setSelection does nothing. Each setSelection call first grows or shrinks the row to
 * the requested count, then resets the previous item's icon and marks the new one. Every item view
 * keeps its ImageView as its tag so icons can be swapped directly. The two icons are static, so
 * all instances share them, and they are loaded once.
 */
package com.tencent.pb.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;


public final class ScrollingIndicator
  extends RelativeLayout
{
  /**
   * Shared by every instance; loadDrawables fills each only while it is still null, so later
   * instances reuse the first ones loaded.
   */
  private static Drawable unselectedDrawable;
  private static Drawable selectedDrawable;
  private LinearLayout itemContainer;
  private IndicatorCallback callback;
  private boolean initialized = false;
  /**
   * -1 means nothing is selected; updateItemState ignores out-of-range indexes, so no icon is
   * changed for it.
   */
  private int selectedIndex = -1;
  private int itemCount = 0;
  private int lastItemCount = 0;
  private boolean constructed = false;
  
  // Lets the item click listener look up the position of a clicked item
  public static int getItemIndex(ScrollingIndicator paramScrollingIndicator, View paramView)
  {
    return paramScrollingIndicator.findItemIndex(paramView);
  }
  
  // Lets the item click listener reach the registered callback
  public static IndicatorCallback getCallback(ScrollingIndicator paramScrollingIndicator)
  {
    return paramScrollingIndicator.callback;
  }
  
  public ScrollingIndicator(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    loadDrawables();
    this.constructed = true;
  }
  
  public ScrollingIndicator(Context paramContext)
  {
    this(paramContext, null);
  }
  
  public ScrollingIndicator(Context paramContext, AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, 0);
  }
  
  private final void loadDrawables()
  {
    Context localContext = getContext();
    if (unselectedDrawable == null) {
      unselectedDrawable = localContext.getResources().getDrawable(2130838768);
    }
    if (selectedDrawable == null) {
      selectedDrawable = localContext.getResources().getDrawable(2130838767);
    }
  }
  
  @Override
  protected void onFinishInflate()
  {
    super.onFinishInflate();
    // This is the only place initialized becomes true, so an indicator built purely in code never
    // responds to setSelection.
    this.itemContainer = ((LinearLayout)findViewById(2131624970));
    this.initialized = true;
  }
  
  /**
   * The arguments are the selected index, the item count, and a force flag that repaints even when
   * both are unchanged. For example, going from (2, 5) to (3, 5) keeps five items, resets item 2
   * and marks item 3.
   */
  public void setSelection(int paramInt1, int paramInt2, boolean paramBoolean)
  {
    if ((this.initialized) && ((paramBoolean) || (this.selectedIndex != paramInt1) || (this.itemCount != paramInt2)))
    {
      int i = this.selectedIndex;
      this.selectedIndex = paramInt1;
      this.itemCount = paramInt2;
      // The row is resized first so the new index falls inside the child count when it is marked.
      adjustItemCount(paramInt2);
      // After a shrink, the old index may be past the end; updateItemState then skips it.
      updateItemState(i, false);
      updateItemState(this.selectedIndex, true);
    }
  }
  
  public void setCallback(IndicatorCallback paramIndicatorCallback)
  {
    this.callback = paramIndicatorCallback;
  }
  
  private View createItemView()
  {
    View localView = LayoutInflater.from(getContext()).inflate(2130903277, null);
    ImageView localImageView = (ImageView)localView.findViewById(2131624940);
    localImageView.setImageDrawable(unselectedDrawable);
    // Storing the ImageView as the tag lets applyItemIcon change the icon without searching the
    // view again.
    localView.setTag(localImageView);
    localView.setOnClickListener(new IndicatorItemClickListener(this));
    return localView;
  }
  
  /**
   * Matches by identity in a linear scan and returns -1 for views not in the container.
   */
  private int findItemIndex(View paramView)
  {
    if ((paramView == null) || (this.itemContainer == null)) {
      return -1;
    }
    int i = this.itemContainer.getChildCount();
    for (int j = 0; j < i; j++)
    {
      View localView = this.itemContainer.getChildAt(j);
      if (localView == paramView) {
        return j;
      }
    }
    return -1;
  }
  
  private void updateItemState(int paramInt, boolean paramBoolean)
  {
    if ((paramInt < 0) || (paramInt >= this.itemContainer.getChildCount())) {
      return;
    }
    View localView = this.itemContainer.getChildAt(paramInt);
    applyItemIcon(localView, paramBoolean);
  }
  
  private void applyItemIcon(View paramView, boolean paramBoolean)
  {
    if (paramView == null) {
      return;
    }
    Drawable localDrawable;
    if (paramBoolean) {
      localDrawable = selectedDrawable;
    } else {
      localDrawable = unselectedDrawable;
    }
    Object localObject = paramView.getTag();
    // Silently skips views whose tag is not an ImageView.
    if ((localDrawable == null) || (localObject == null) || (!(localObject instanceof ImageView))) {
      return;
    }
    ImageView localImageView = (ImageView)localObject;
    localImageView.setImageDrawable(localDrawable);
  }
  
  /**
   * Growing appends new unselected items at the end; shrinking removes from the end. With 5
   * children and a target of 3, indexes 4 and then 3 are removed. A negative target is clamped to
   * 0, which removes every item.
   */
  private final void adjustItemCount(int paramInt)
  {
    LinearLayout localLinearLayout = this.itemContainer;
    int i = localLinearLayout.getChildCount();
    int j = i;
    if (i < 0) {
      j = 0;
    }
    View localView;
    if (paramInt > j)
    {
      for (int k = j; k < paramInt; k++)
      {
        localView = createItemView();
        localLinearLayout.addView(localView);
      }
    }
    else if (paramInt < j)
    {
      paramInt = Math.max(paramInt, 0);
      // Removing from the highest index down keeps the remaining indexes valid during the loop.
      for (int k = i - 1; k >= paramInt; k--) {
        localLinearLayout.removeViewAt(k);
      }
    }
  }

  /** A tap on one of the dots: the pager may jump to that page. */
  public interface IndicatorCallback
  {
    void onIndicatorItemClick(int index);
  }

  static class IndicatorItemClickListener implements View.OnClickListener
  {
    private final ScrollingIndicator indicator;

    IndicatorItemClickListener(ScrollingIndicator indicator)
    {
      this.indicator = indicator;
    }

    @Override
    public void onClick(View v)
    {
      int index = getItemIndex(this.indicator, v);
      IndicatorCallback callback = getCallback(this.indicator);
      // Taps on views no longer in the container, or with no callback set, are ignored.
      if (index >= 0 && callback != null) {
        callback.onIndicatorItemClick(index);
      }
    }
  }
}
