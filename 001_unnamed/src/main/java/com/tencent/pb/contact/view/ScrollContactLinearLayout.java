/*
 * A horizontally scrolling row that places its three children side by side: a contact panel, a
 * middle child and an SMS panel. The first move of a drag picks a side. A positive distance drives
 * the SMS side, where the position is clamped between maxPosition and rightBound. Otherwise the
 * contact side is used and the superclass handles the position. applyScroll passes the position to
 * the side's text view so its icon slides, toggles that side's progress image and vibrates once
 * per crossing. After release, the row snaps or animates to an edge. The listener is told once
 * when the row rests at 0 (contact) or at rightBound (SMS), then re-armed by scrollToEnd.
 */
package com.tencent.pb.contact.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import unnamed.DensityUtil;
import unnamed.SoundVibrator;
import unnamed.LinearScrollTask;
import unnamed.ScrollChangedListener;
import unnamed.DualSimManager;

public class ScrollContactLinearLayout
  extends AbstractScrollLinearLayout
{
  private ScrollChangedListener scrollListener;
  /**
   * Left edge of the last laid-out child, which is the SMS-side end stop.
   */
  private int rightBound;
  /**
   * Row index reported to the listener.
   */
  private int position;
  /**
   * Fixed when each drag begins and read by every later scroll, snap and fling step.
   */
  private boolean smsSide;
  /**
   * Multiplier from finger distance to scroll distance for the current drag.
   */
  private float scrollFactor;
  private boolean notifyPending;
  /**
   * Set after a notification and cleared by scrollToEnd, so each rest at an edge is reported once.
   */
  private boolean listenerNotified = false;
  /**
   * Position the SMS side must pass to count as revealed; it is the SMS text's limit shifted by
   * maxPosition.
   */
  private int smsBound;
  /**
   * True while the progress image is showing. Clearing it when the threshold is crossed lets the
   * vibration happen once until the image shows again.
   */
  private boolean needsProgress = true;
  private ProgressImageView contactProgress = null;
  private ScrollContacTextView contactText = null;
  private ProgressImageView smsProgress = null;
  private ScrollSendSmsTextView smsText = null;
  
  public ScrollContactLinearLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  private void maybeShowSmsTip()
  {
    if (needsProgress)
    {
      // Vibrates unless the device is multi-SIM with no default SIM. The flag is cleared in both
      // cases.
      if ((!DualSimManager.getInstance().isMultiSim()) || (DualSimManager.getInstance().hasDefaultSim())) {
        SoundVibrator.getInstance().hapticVibrate();
      }
      needsProgress = false;
    }
  }
  
  /**
   * Posted 500 ms after the row comes to rest at either end.
   */
  private Runnable delayedRunnable = new LinearScrollTask(this);
  
  private void hideSmsProgress()
  {
    // 4 is View.INVISIBLE.
    setSmsProgressVisibility(4);
  }
  
  private void hideContactProgress()
  {
    setContactProgressVisibility(4);
  }
  
  private boolean isContactVisible()
  {
    // snapThreshold is refreshed from the contact text's scroll limit on every layout.
    return scrollPosition < snapThreshold;
  }
  
  private boolean isSmsVisible()
  {
    return scrollPosition > smsBound;
  }
  
  private void notifyScrollChanged()
  {
    // Fires only at exactly rightBound (SMS side, code 1) or exactly 0 (contact side, code 0).
    if (smsSide)
    {
      if ((scrollListener != null) && (scrollPosition == rightBound) && (!listenerNotified))
      {
        scrollListener.onItemScrollChanged(position, 1);
        listenerNotified = true;
        notifyPending = false;
      }
      return;
    }
    if ((scrollListener != null) && (scrollPosition == 0) && (!listenerNotified))
    {
      scrollListener.onItemScrollChanged(position, 0);
      listenerNotified = true;
      notifyPending = false;
    }
  }
  
  @Override
  protected void setScrollPosition(int newPosition, boolean animate)
  {
    if (smsSide)
    {
      // With three 300 px children, maxPosition is 300 and rightBound is 600, so 650 becomes 600
      // and 250 becomes 300.
      if (newPosition > rightBound) {
        scrollPosition = rightBound;
      } else if (newPosition < maxPosition) {
        scrollPosition = maxPosition;
      } else {
        scrollPosition = newPosition;
      }
      applyScroll(animate);
      return;
    }
    super.setScrollPosition(newPosition, animate);
  }
  
  @Override
  protected void animateToEdge(boolean reverse)
  {
    // The listener is checked before any new animation starts.
    notifyScrollChanged();
    if (smsSide)
    {
      if (!isAnimating)
      {
        hideSmsProgress();
        int distance = 0;
        // reverse heads back to maxPosition and otherwise goes to rightBound. At rightBound only
        // the rest handling runs. At maxPosition the distance stays 0, so nothing animates.
        if ((scrollPosition != rightBound) && (scrollPosition != maxPosition))
        {
          if (reverse) {
            distance = maxPosition - scrollPosition;
          } else {
            distance = rightBound - scrollPosition;
          }
        }
        else if (scrollPosition == rightBound)
        {
          onSnapFinished();
          return;
        }
        if (distance != 0)
        {
          scroller.startScroll(interpolator, distance);
          isAnimating = true;
        }
      }
      return;
    }
    hideContactProgress();
    super.animateToEdge(reverse);
  }
  
  @Override
  protected boolean allowScrollTo(int target)
  {
    notifyScrollChanged();
    // The edge notification and rest handling run before the superclass decides; resting at
    // maxPosition also resets the text offsets and re-arms the listener.
    onSnapFinished();
    if (scrollPosition == maxPosition) {
      scrollToEnd();
    }
    return super.allowScrollTo(target);
  }
  
  @Override
  public void snapToNearest()
  {
    notifyScrollChanged();
    if (smsSide)
    {
      if (!isAnimating)
      {
        hideSmsProgress();
        int current = scrollPosition;
        if (scrollPosition == rightBound)
        {
          onSnapFinished();
        }
        else
        {
          int distance;
          // Past smsBound the row completes to rightBound; short of it, the row falls back to
          // maxPosition. At rightBound only the rest handling runs.
          if (scrollPosition == maxPosition) {
            distance = 0;
          } else if (isSmsVisible()) {
            distance = rightBound - scrollPosition;
          } else {
            distance = maxPosition - scrollPosition;
          }
          if (distance != 0)
          {
            scroller.startScroll(interpolator, distance);
            isAnimating = true;
          }
        }
      }
      return;
    }
    hideContactProgress();
    super.snapToNearest();
  }
  
  @Override
  protected void applyScroll(boolean animate)
  {
    super.applyScroll(animate);
    if (smsSide)
    {
      // The SMS text gets the distance from the resting position, while the contact text gets the
      // absolute position, because the contact side scrolls toward 0.
      smsText.scrollToPosition(scrollPosition - maxPosition, animate);
      if (isSmsVisible())
      {
        hideSmsProgress();
        maybeShowSmsTip();
      }
      else
      {
        // 0 is View.VISIBLE. Showing the progress image again also re-arms the one-time vibration.
        setSmsProgressVisibility(0);
        needsProgress = true;
      }
    }
    else
    {
      contactText.scrollToPosition(scrollPosition, animate);
      if (isContactVisible())
      {
        hideContactProgress();
        maybeShowSmsTip();
      }
      else
      {
        setContactProgressVisibility(0);
        needsProgress = true;
      }
    }
    onSnapFinished();
  }
  
  @Override
  protected void onSnapFinished()
  {
    // The runnable is removed before being posted, so only one is ever pending; it runs only when
    // the row is at rest at an end and no drag is active.
    if (((scrollPosition == 0) || (scrollPosition == rightBound)) && (!isDragging))
    {
      handler.removeCallbacks(delayedRunnable);
      handler.postDelayed(delayedRunnable, 500L);
    }
  }
  
  @Override
  public void scrollToEnd()
  {
    // Ignored during a drag, so the row is not pulled back under the finger.
    if (!isDragging)
    {
      super.scrollToEnd();
      if (contactText != null) {
        contactText.resetOffset();
      }
    }
    else
    {
      return;
    }
    if (smsText != null) {
      smsText.resetOffset();
    }
    // Clears the reported state so the next arrival at an edge notifies again.
    notifyPending = true;
    listenerNotified = false;
  }
  
  @Override
  public boolean onFling(MotionEvent down, MotionEvent move, float velocityX, float velocityY)
  {
    boolean handled = false;
    if (smsSide)
    {
      // SMS-side flings act only during a drag away from 0. Above 700 px/s, a positive velocity
      // animates back to maxPosition and a negative one goes to rightBound. Slower flings snap to
      // the nearest end.
      if ((isDragging) && (scrollPosition != 0))
      {
        isDragging = false;
        if (Math.abs(velocityX) > 700.0F)
        {
          if (velocityX > 0.0F) {
            handled = true;
          }
          animateToEdge(handled);
        }
        else
        {
          snapToNearest();
        }
        handled = true;
      }
    }
    else
    {
      handled = super.onFling(down, move, velocityX, velocityY);
    }
    return handled;
  }
  
  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);
    int count = getChildCount();
    int width = getWidth();
    int x = 0;
    // Children are placed left to right at their measured widths, replacing the superclass
    // placement; GONE (8) children are skipped. width ends as the last visible child's width.
    for (int index = 0; index < count; index++)
    {
      View child = getChildAt(index);
      if (child.getVisibility() != 8)
      {
        width = child.getMeasuredWidth();
        child.forceLayout();
        child.layout(x, 0, x + width, child.getMeasuredHeight());
        x += width;
      }
    }
    // Child references are cached on the first layout. This expects RelativeLayouts at indexes 0
    // and 2, holding the text and progress views in this order.
    if (contactProgress == null)
    {
      RelativeLayout contactLayout = (RelativeLayout)getChildAt(0);
      contactText = ((ScrollContacTextView)contactLayout.getChildAt(0));
      contactProgress = ((ProgressImageView)contactLayout.getChildAt(1));
      RelativeLayout smsLayout = (RelativeLayout)getChildAt(2);
      smsProgress = ((ProgressImageView)smsLayout.getChildAt(0));
      smsText = ((ScrollSendSmsTextView)smsLayout.getChildAt(1));
    }
    // With three 300 px children, x is 900, rightBound is 600 and maxPosition is 300, and the row
    // jumps to 300 to show the middle child. The jump happens only when rightBound actually
    // changes.
    if ((maxPosition == 0) || (changed))
    {
      int lastStart = x - width;
      if (rightBound != lastStart)
      {
        rightBound = lastStart;
        maxPosition = (rightBound - width);
        scrollTo(maxPosition, 0);
        scrollPosition = maxPosition;
      }
    }
    // The text views computed their limits in their own onLayout, which ran inside the
    // child.layout calls above.
    snapThreshold = contactText.getScrollLimit();
    smsBound = (smsText.getScrollLimit() + maxPosition);
  }
  
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    View child = getChildAt(0);
    // Integer.MIN_VALUE carries the AT_MOST mode bits, so the outer children may be at most as
    // tall as their first measurement.
    child.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), Integer.MIN_VALUE));
    View middle = getChildAt(1);
    // The raw height is used as the spec; for ordinary sizes its mode bits read as UNSPECIFIED.
    middle.measure(widthMeasureSpec, middle.getMeasuredHeight());
    View last = getChildAt(2);
    last.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(last.getMeasuredHeight(), Integer.MIN_VALUE));
  }
  
  @Override
  public boolean onScroll(MotionEvent down, MotionEvent move, float distanceX, float distanceY)
  {
    // Small moves are ignored until a drag has started; the edges stop further scrolling outward
    if (((isDragging) || ((!(distanceX > DensityUtil.dpToPx(-3.0F)) || !(distanceX < 0.0F)) && (!(distanceX < DensityUtil.dpToPx(2.0F)) || !(distanceX > 0.0F)))) && (!isAnimating) && ((scrollPosition != rightBound) || !(distanceX > 0.0F)) && ((scrollPosition != 0) || !(distanceX < 0.0F)))
    {
      // A positive distanceX, from a finger moving left, drives the SMS side.
      if (!isDragging)
      {
        if (distanceX > 0.0F)
        {
          smsSide = true;
          scrollFactor = 1.45F;
        }
        else
        {
          smsSide = false;
          scrollFactor = 1.28F;
        }
      }
      // On the SMS side from 300, a distance of 10 gives (int)(14.5 + 300) = 314.
      scrollPosition = ((int)(scrollFactor * distanceX + scrollPosition));
      scrollToPositionSmooth(scrollPosition);
      isDragging = true;
      return true;
    }
    return false;
  }
  
  public void setContactProgressVisibility(int visibility)
  {
    // Usable only after the first layout has cached the progress view.
    contactProgress.setVisibility(visibility);
  }
  
  public void setItemScrollChangedListener(ScrollChangedListener listener)
  {
    scrollListener = listener;
  }
  
  public void setPosition(int position)
  {
    this.position = position;
  }
  
  public void setSmsProgressVisibility(int visibility)
  {
    smsProgress.setVisibility(visibility);
  }
}
