/*
 * Single-line text view that, once attached to a window or given new text, waits a start delay and
 * then posts a scroll runnable built with this view. The static accessors expose the offset, step,
 * interval, measured text width and running flag to that runnable. startScroll and stopScroll pair
 * through the running flag, so repeated starts do nothing until a stop.
 */
package com.tencent.pb.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.DensityUtil;
import unnamed.ScrollRunnable;

public class AutoScrollTextView extends TextView
{
  private boolean running = false;
  private Runnable scrollRunnable = null;
  private int scrollOffset = 0;
  private int scrollStep = DensityUtil.dipToPx(1.0f);
  private long startDelay = 1500L;
  private long scrollInterval = 15L;

  private int textWidth = 0;

  public AutoScrollTextView(Context paramContext)
  {
    super(paramContext);
    init();
  }

  public AutoScrollTextView(Context paramContext, AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, 0);
  }

  public AutoScrollTextView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);

    init();
  }

  // Accessors used by the scroll runnable.
  public static int addScrollOffset(AutoScrollTextView view, int delta)
  {
    return view.scrollOffset += delta;
  }

  public static boolean isRunning(AutoScrollTextView view)
  {
    return view.running;
  }

  public static int getScrollStep(AutoScrollTextView view)
  {
    return view.scrollStep;
  }

  public static int setScrollOffset(AutoScrollTextView view, int offset)
  {
    view.scrollOffset = offset;
    return offset;
  }

  public static int getTextWidth(AutoScrollTextView view)
  {
    return view.textWidth;
  }

  public static int getScrollOffset(AutoScrollTextView view)
  {
    return view.scrollOffset;
  }

  public static long getScrollInterval(AutoScrollTextView view)
  {
    return view.scrollInterval;
  }

  private void init()
  {
    setSingleLine();
  }


  /**
   * The width comes from the view's own Paint and is truncated to int, e.g. 37.8 px becomes 37. It
   * is recomputed on every setText so getTextWidth matches the current text.
   */
  private void measureText2()
  {
    String text = getText().toString();
    float textWidth2 = getPaint().measureText(text);
    textWidth = (int) textWidth2;
  }

public void stopScroll()
  {
    if (running){
      removeCallbacks(scrollRunnable);
      running = false;
    }
  }

/**
 * Each start resets the offset to 0. Removing pending callbacks first keeps at most one post of
 * the shared runnable queued. paramLong is the delay in milliseconds before the first run.
 */
public void startScroll(long paramLong)
  {
    if (!running)
    {
      scrollOffset = 0;
      running = true;

      if (scrollRunnable == null)
      {
        scrollRunnable = new ScrollRunnable(this);
      }

      removeCallbacks(scrollRunnable);
      postDelayed(scrollRunnable, paramLong);
    }
  }

  @Override
  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    // By default scrolling begins 1500 ms after the view is attached.
    startScroll(startDelay);
  }

  @Override
public void setText(CharSequence paramCharSequence, TextView.BufferType paramBufferType)
  {
    super.setText(paramCharSequence, paramBufferType);
    stopScroll();
    measureText2();

    // Restarts only when the view is attached (it has a window token) and its window is VISIBLE
    // (0). Otherwise the scroll stays stopped until onAttachedToWindow starts it.
    if ((getWindowToken() != null) && (getWindowVisibility() == 0)){
      stopScroll();
      startScroll(startDelay);
    }
  }
}
