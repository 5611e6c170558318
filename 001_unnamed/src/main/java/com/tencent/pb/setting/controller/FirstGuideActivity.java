/*
 * Shows a first-run guide made of two alternative paged views. The four-page new guide is used by
 * default. The two-page old guide is used when the intent asks for it or a guide version is
 * already saved. A row of indicator dots is built with one dot per page, and a shared page
 * listener recolors the dots as pages change. A tap on the touch view advances the shown guide,
 * and that guide's fold-finish callback closes the activity after a short delay. The static
 * isShowing flag is set in onCreate and cleared on finish or stop. onStop saves the app's version
 * name so later launches are not treated as first.
 */
package com.tencent.pb.setting.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.pb.R;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.view.ScrollFirstGuide;

import com.tencent.pb.common.util.PhoneBookUtils;

import unnamed.ConfigFactory;
import unnamed.DensityUtil;
import unnamed.FoldFinishListener;
import unnamed.PageChangeListener;

public class FirstGuideActivity
  extends SuperActivity
  implements GestureDetector.OnGestureListener, View.OnClickListener, FoldFinishListener
{
  /**
   * Set in onCreate and cleared in finishGuide and onStop, so other code can tell whether the
   * guide is up.
   */
  public static boolean isShowing = false;
  private ScrollFirstGuide newGuide;
  private ScrollFirstGuide oldGuide;
  private LinearLayout navigation;
  /**
   * Starts at 0 and is set by the page listener to the page last moved to.
   */
  private int pageIndex = 0;
  private boolean showOldGuide = false;
  /**
   * One listener instance is attached to both guide views, so whichever one is shown drives the
   * same dots.
   */
  private PageChangeListener pageChangeListener = new FirstGuidePageListener(this);
  
  /**
   * Static accessor the page listener uses to reach the dot row.
   */
  public static LinearLayout getNavigation(FirstGuideActivity activity)
  {
    return activity.navigation;
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    getWindow().setFlags(1024, 1024);
    Intent intent = getIntent();
    if (intent.getExtras() != null) {
      // getBoolean yields false when EXTRA_TYPE is absent, which leaves the new guide as the
      // default.
      this.showOldGuide = intent.getExtras().getBoolean("EXTRA_TYPE");
    }
    // Any saved guide version means the guide was seen before, so the short guide is used. For
    // example, EXTRA_TYPE false plus a saved version gives 2 pages.
    if ((!this.showOldGuide) && (!isFirstLaunch())) {
      this.showOldGuide = true;
    }
    setContentView(R.layout.firstguide);
    FirstGuideActivity.isShowing = true;
    this.newGuide = ((ScrollFirstGuide)findViewById(R.id.background));
    this.oldGuide = ((ScrollFirstGuide)findViewById(R.id.background_old));
    // pageCount sizes the dot row, so it has to match the number of pages in the shown guide view.
    int pageCount = 4;
    if (this.showOldGuide)
    {
      pageCount = 2;
      // Only the guide being shown gets the fold-finish listener; the other one is hidden.
      this.newGuide.setVisibility(8);
      if (this.oldGuide != null)
      {
        this.oldGuide.setOnFoldFinishListener(this);
        pageCount = 2;
      }
    }
    else
    {
      this.oldGuide.setVisibility(8);
      if (this.newGuide != null) {
        this.newGuide.setOnFoldFinishListener(this);
      }
    }
    this.navigation = ((LinearLayout)findViewById(R.id.navigation));
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
    // A 3 dp margin is converted to pixels for this density and applied on all four sides of each
    // dot.
    int margin = DensityUtil.dip2px(this, 3.0F);
    params.setMargins(margin, margin, margin, margin);
    // One indicator dot per guide page
    for (int page = 0; page < pageCount; page++)
    {
      ImageView dot = new ImageView(this);
      // The first dot gets point2_gray, the same image the page listener gives the current page.
      if (page == 0) {
        dot.setImageResource(R.drawable.point2_gray);
      } else {
        dot.setImageResource(R.drawable.point2_select);
      }
      this.navigation.addView(dot, params);
    }
    if (this.newGuide != null) {
      this.newGuide.setPageChangeListener(this.pageChangeListener);
    }
    if (this.oldGuide != null) {
      this.oldGuide.setPageChangeListener(this.pageChangeListener);
    }
    // Taps on touch_view move to the next page through FirstGuideNextListener, not through this
    // activity's own onClick.
    findViewById(R.id.touch_view).setOnClickListener(new FirstGuideNextListener(this));
  }
  
  @Override
  public void onWindowFocusChanged(boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);
  }
  
  @Override
  public boolean onDown(MotionEvent event)
  {
    return false;
  }
  
  @Override
  public void onShowPress(MotionEvent event) {}
  
  @Override
  public boolean onSingleTapUp(MotionEvent event)
  {
    return false;
  }
  
  @Override
  public boolean onScroll(MotionEvent start, MotionEvent end, float distanceX, float distanceY)
  {
    return false;
  }
  
  @Override
  public void onLongPress(MotionEvent event) {}
  
  @Override
  public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY)
  {
    return false;
  }
  
  @Override
  protected void superOnStart() {}
  
  @Override
  protected void superOnResume() {}
  
  @Override
  public void onPause()
  {
    super.onPause();
  }
  
  @Override
  public void onClick(View view) {}
  
  @Override
  protected void superOnStop() {}
  
  @Override
  protected void superOnPause() {}
  
  @Override
  protected void onStop()
  {
    // Saving the version here makes isFirstLaunch return false from then on, even when the user
    // leaves partway through.
    ConfigFactory.getInstance().getCommonConfig().setString("GUIDE_VERSION", PhoneBookUtils.getVersionName());
    super.onStop();
    isShowing = false;
  }
  
  private boolean isFirstLaunch()
  {
    // A first launch is one where no GUIDE_VERSION is stored, so the lookup returns its empty
    // default.
    return ConfigFactory.getInstance().getCommonConfig().getString("GUIDE_VERSION", "").equals("");
  }
  
  @Override
  public void onFoldFinish(boolean finished)
  {
    // The guide is closed whatever value is passed in.
    finishGuide();
  }
  
  public void finishGuide()
  {
    isShowing = false;
    // isShowing is cleared at once, but finish is posted 20 ms later through a Handler on the
    // calling thread's looper.
    new Handler().postDelayed(new FirstGuideFinishRunnable(this), 20L);
  }
  
  @Override
  public void finish()
  {
    super.finish();
  }

  /** The guide on screen: the old (short) one or the new one. */
  ScrollFirstGuide getShownGuide()
  {
    // Returns the same view that onCreate left visible.
    return this.showOldGuide ? this.oldGuide : this.newGuide;
  }

  /** Moves the indicator dot to the new page (selected dot: point2_gray, as on the first page). */
  static class FirstGuidePageListener implements PageChangeListener
  {
    private final FirstGuideActivity activity;

    FirstGuidePageListener(FirstGuideActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void onScreenChanging(int fromScreen, int toScreen) {}

    @Override
    public void onScreenChanged(int fromScreen, int toScreen)
    {
      LinearLayout dots = getNavigation(this.activity);
      if (dots == null) {
        return;
      }
      // toScreen is used directly as a dot index, so a dot is highlighted only if it lies in 0 to
      // pageCount-1.
      this.activity.pageIndex = toScreen;
      // Every dot is reset on each change. For example, moving from 0 to 1 on a 4-page guide makes
      // dot 1 point2_gray and dots 0, 2 and 3 point2_select.
      for (int i = 0; i < dots.getChildCount(); i++) {
        ((ImageView)dots.getChildAt(i)).setImageResource(i == toScreen ? R.drawable.point2_gray : R.drawable.point2_select);
      }
    }
  }

  /** A tap on the guide goes to the next page; on the last page it closes the guide. */
  static class FirstGuideNextListener implements View.OnClickListener
  {
    private final FirstGuideActivity activity;

    FirstGuideNextListener(FirstGuideActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
      ScrollFirstGuide guide = this.activity.getShownGuide();
      // With no guide view to advance, a tap closes the guide instead.
      if (guide == null) {
        this.activity.finishGuide();
      } else {
        guide.nextPage();
      }
    }
  }

  /**
   * Runs the deferred close that finishGuide posts.
   */
  static class FirstGuideFinishRunnable implements Runnable
  {
    private final FirstGuideActivity activity;

    FirstGuideFinishRunnable(FirstGuideActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void run()
    {
      // Skips finish when the activity is already finishing, for example if another path ended it
      // during the delay.
      if (!this.activity.isFinishing()) {
        this.activity.finish();
      }
    }
  }
}
