/*
 * Turns the children declared after the view pager in the inflated layout into swipeable pages,
 * with an icon indicator that follows the pager. After inflation, a runnable posted to the front
 * of the message queue moves each child lying between the pager and the indicator out of this
 * layout, keeps those that pass an enabled check, and hands them to the adapter. Every page
 * selection is written into the shared PendingCallCache singleton, and the pages are opened at
 * that stored index, so a new instance starts on the last selected page. Most public methods wrap
 * pager access in try/catch and log failures, since mViewPager stays null until onFinishInflate
 * runs.
 */
package com.tencent.wecall.voip.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.view.PbViewPager;
import com.tencent.pb.launch.view.IconPageIndicator;

import java.util.ArrayList;
import java.util.List;

import unnamed.VoipHeartBeatManager;
import unnamed.PendingCallCache;
import unnamed.ViewUtils;

public class VoipCallAssistLayout extends RelativeLayout{
    
    private static final String TAG = "VoipCallAssistLayout";
    
    PbViewPager mViewPager = null;
    
    IconPageIndicator mPageIndicator = null;
    
    VoipCallAssistPagerAdapter mAdapter = null;
    
    /**
     * Replaced wholesale by the list built in the posted runnable; until then it is empty, so
     * showCurrentPage and hideCurrentPage hit an index error that is only logged.
     */
    List<View> mPageViews = new ArrayList<View>();
    
    /**
     * Kept so that pages cut out later get the same listener; only pages cut after
     * setOnClickListener has been called receive it.
     */
    private View.OnClickListener mOnClickListener;
    
    public VoipCallAssistLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentPage(int index, boolean smoothScroll) {
        try {
            mViewPager.setCurrentItem(index, smoothScroll);
            // Records the index directly, so the cache is updated even when the pager reports no
            // selection change, such as when the index is already current.
            updateIndexOfCurrentPage(index);
        } catch (Exception e) {
            Log.w(TAG, "setCurrentPage err: ", e);
        }
    }
    
    public void showCurrentPage() {
        try {
            // The pager's current item is used as an index into mPageViews because the adapter is
            // built from that same list.
            View view = mPageViews.get(mViewPager.getCurrentItem());
            ViewUtils.setVisibility(view, View.VISIBLE);
            
        } catch (Exception e) {
            Log.w(TAG, "showCurrentPage err: ", e);
        }
    }
    
    public void hideCurrentPage() {
        try {
            View view = mPageViews.get(mViewPager.getCurrentItem());
            ViewUtils.setVisibility(view, View.INVISIBLE);
        } catch (Exception e) {
            Log.w(TAG, "hideCurrentPage err: ", e);
        }
    }
    
    public PbViewPager getViewPager() {
        return mViewPager;
    }
    
    public List<View> getPageViews() {
        return mPageViews;
    }
    
    public void setViewPager(int visibility) {
        ViewUtils.setVisibility(mViewPager, visibility);
    }
    
    public void setPageIndicator(int visibility) {
        // One page or none needs no indicator, so a VISIBLE request becomes INVISIBLE; for example
        // size 1 with VISIBLE gives INVISIBLE, while GONE passes through unchanged.
        if (visibility == View.VISIBLE && mPageViews.size() <= 1) {
            visibility = View.INVISIBLE;
        }
        ViewUtils.setVisibility(mPageIndicator, visibility);
    }

    public boolean isMainPage() {
        boolean isMainPage = true;
        try {
            // True only when the first page is selected; a null pager takes the catch path and
            // yields false.
            isMainPage = (mViewPager.getCurrentItem() == 0);
        } catch (Exception e) {
            Log.w(TAG, "setCurrentPage err: ", e);
            isMainPage = false;
        }
        return isMainPage;
    }
    
    @Override
    public void setOnClickListener(View.OnClickListener l) {
    	super.setOnClickListener(l);
    	// super.setOnClickListener marks this view clickable; resetting it keeps the container
    	// itself from claiming clicks, while the listener is stored for the pages.
    	setClickable(false);
        mOnClickListener = l;
        ViewUtils.setClickListener(this, mOnClickListener);
    }
    
    @Override
    protected void onFinishInflate() {
        mViewPager = (PbViewPager) findViewById(R.id.voip_viewPager);
        mViewPager.setOverScrollMode(OVER_SCROLL_NEVER);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            
            @Override
            public void onPageSelected(int position) {
                updateIndexOfCurrentPage(position);
            }
            
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                
            }
            
            @Override
            public void onPageScrollStateChanged(int state) {
                
            }
        });
        
        mPageIndicator = (IconPageIndicator) findViewById(R.id.voip_pageIndicator);
        // Selections made through the indicator are recorded the same way as swipes on the pager.
        mPageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            
            @Override
            public void onPageSelected(int position) {
                updateIndexOfCurrentPage(position);
            }
            
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                
            }
            
            @Override
            public void onPageScrollStateChanged(int state) {
                
            }
        });
        
        Handler handler = new Handler(); 
        // Runs on a later pass of the current thread's message loop, ahead of other queued
        // messages, rather than inside onFinishInflate.
        handler.postAtFrontOfQueue(new Runnable() {
            
            @Override
            public void run() {
                List<View> childViews = new ArrayList<View>();
                int viewIndex = indexOfChild(mViewPager);
                // Always reads the child just after the pager, because cutChildView removes it and
                // the next child shifts into that slot; with pager at 0, then A, B and the
                // indicator, A and B are cut and the loop stops at the indicator.
                while (getChildCount() > (viewIndex + 1)) {
                    View childView = getChildAt(viewIndex + 1);
                    if (childView instanceof IconPageIndicator) {
                        break;
                    }
                    cutChildView(childViews, childView);
                }
                mPageViews = childViews;
                
                mAdapter = new VoipCallAssistPagerAdapter(childViews);
                mViewPager.setAdapter(mAdapter);
                mPageIndicator.setViewPager(mViewPager);
                // Opens on the page stored in the shared cache, without animation.
                setCurrentPage(PendingCallCache.getInstance().currentPageIndex, false);
                
                initonPostFinishInflate();
            }
        });
    }
    
    final void initonPostFinishInflate() {
        // With one page or none, swiping is locked and the indicator hidden; otherwise both are
        // enabled.
        if (mPageViews.size() <= 1) {
            mViewPager.setScrollLocked();
            setPageIndicator(View.INVISIBLE);
        } else {
            mViewPager.setScrollUnlocked();
            setPageIndicator(View.VISIBLE);
        }
    }
    
    final void updateIndexOfCurrentPage(int index) {
        PendingCallCache.getInstance().currentPageIndex = index;
    }
    
    final void cutChildView(List<View> childViews, View view) {
        if (view.getParent() ==  this) {
            removeView(view);
            // A view that fails the check is still removed from this layout but not added as a
            // page, so it disappears entirely.
            if (isViewEnabled(view)) {
                childViews.add(view);
                if (mOnClickListener != null) {
                    ViewUtils.setClickListener(view, mOnClickListener);
                }
            }
        }
    }
    
    /**
     * 界面至少一个按钮对业务开放
     * 
     * @param view
     */
    private boolean isViewEnabled(View view) {
        // Any view that is not a VoipCallAssistLinearLayout counts as enabled; such a layout
        // counts only if some child passes checkChildViewEnabled, and null or childless gives
        // false. The scan stops at the first passing child, so later children are not checked or
        // hidden.
        boolean enabled = false;
        // The do/while(false) block lets each break jump to the single return.
        do {
            if ( view == null) {
                break;
            } else if (!(view instanceof VoipCallAssistLinearLayout)) {
                enabled = true;
                break;
            }
            
            VoipCallAssistLinearLayout linearLayout = (VoipCallAssistLinearLayout) view;
            int num = linearLayout.getChildCount();
            if (num < 1) {
                break;
            }
            
            for (int index = 0; index != num; ++index) {
                View childView = linearLayout.getChildAt(index);
                if (childView == null) {
                    continue;
                }
                int childViewId = childView.getId();
                if (checkChildViewEnabled(childView, childViewId)) {
                    enabled = true;
                    break;
                }
            }
        } while (false);
        return enabled;
    }
    
    private boolean checkChildViewEnabled(View childView, int childViewId) {
        boolean enabled = true;
        
        // A child with no id (View.NO_ID is -1) is always treated as enabled.
        if (-1 == childViewId) {
            return enabled;
        }
        
        switch (childViewId) {
            case R.id.voip_heart_beat:
                // Once the answered flag in the heart-beat config is set, this button is hidden
                // with GONE and stops counting as enabled.
                if (VoipHeartBeatManager.getInstance().getConf().answered) {
                    Log.w(TAG, "checkChildViewEnabled ID_VOIP_HEART_BEAT disabled");
                    childView.setVisibility(View.GONE);
                    enabled = false;
                }
                break;
            default:
                break;
        }
        return enabled;
    }
    
    /**
     * 调整通话辅助按钮位置
     */
    public void adjustCallAssistButtonsLayout(int keyboardHeight, int statusBarHeight) {
        if (mPageIndicator != null) {

            MarginLayoutParams params = (MarginLayoutParams) mPageIndicator.getLayoutParams();
            // Adds statusBarHeight to the indicator's current bottom margin, so each call raises
            // it again; two calls with 24 add 48 in total.
            params.bottomMargin = params.bottomMargin + statusBarHeight;
            mPageIndicator.setLayoutParams(params);
        } 
    }
}
