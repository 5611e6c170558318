/*
 * Shows a full-screen pager of photos, with a page indicator, whose URLs arrive in intent extras
 * packed by start. loadData adds one PhotoImageView per non-empty URL, storing the URL in a view
 * tag without loading it. updatePageView later loads a page's photo, and updateAdjacentViews does
 * so for a page and both of its neighbours. Static accessors expose the pager, the indicator and
 * that page update to code outside the class. onCreate must run initViews, loadData and
 * initGestureDetector in that order. Every touch goes to both the gesture detector and normal
 * dispatch.
 */
package com.tencent.pb.multi.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.pb.R;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.view.PagedView;
import com.tencent.pb.common.view.ScrollingIndicator;
import com.tencent.pb.multi.util.MultiActivityListUtil;
import com.tencent.pb.multi.util.MultiActivityListUtil.EmDrawableSize;
import com.tencent.wecall.contact.view.PhotoImageView;

import unnamed.SliderGestureListener;
import unnamed.SliderPageListener;
import unnamed.StringUtils;

public class SliderDetailActivity extends Activity
{
    private PagedView pager;

    private ScrollingIndicator indicator;

    private GestureDetector gestureDetector;
    
    /**
     * Created with the field. The detector that uses it is built last in onCreate.
     */
    private GestureDetector.OnGestureListener gestureListener = new SliderGestureListener(this);
    
    private ImageView createPageView(String photo)
    {
        // The URL is kept in the cached_url tag and applied later by updatePageView, so pages load
        // only when visited or next to a visited page.
        ImageView imageview = new PhotoImageView(this);

        ((PhotoImageView)imageview).setMaskType(3);

        imageview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));

        imageview.setScaleType(ImageView.ScaleType.FIT_XY);

        imageview.setTag(R.id.cached_url, photo);

        return imageview;
    }

    private void initViews()
    {
        setContentView(2130903231);
        pager = (PagedView)findViewById(R.id.paged_view);
        indicator = (ScrollingIndicator)findViewById(R.id.paged_view_indicator);
        pager.setPageSwitchListener(new SliderPageListener(this));
    }

    /**
     * For page 0 this asks for -1, 0 and 1. Indexes below 0 or past the last child are skipped by
     * updatePageView.
     */
    private void updateAdjacentViews(int pageNum)
    {
        updatePageView(pageNum - 1);
        updatePageView(pageNum);
        updatePageView(pageNum + 1);
    }

    public static void start(Activity activity, String[] urls, int selectIndex)
    {
        Intent intent = new Intent(activity, SliderDetailActivity.class);

        intent.putExtra("extras_pic_urls", urls);
        intent.putExtra("extras_sel_index", selectIndex);
        
        activity.startActivity(intent);
        // Enter animation for the slide-in. finish() applies the matching exit animation.
        activity.overridePendingTransition(2130968620, 0);
    }

    public static PagedView getPager(SliderDetailActivity activity)
    {
        return activity.pager;
    }
    
    public static void updatePage(SliderDetailActivity activity, int pageNumber)
    {
        activity.updateAdjacentViews(pageNumber);
    }
    
    public static ScrollingIndicator getIndicator(SliderDetailActivity activity)
    {
        return activity.indicator;
    }
    
    private void loadData()
    {
        Log.d("simon.SliderDetailActivity", "initData1");
        // Missing extras, or a null or empty URL array, end the activity at once.
        if ((getIntent() == null) || (getIntent().getExtras() == null))
        {
            finish();
        }
        else
        {
            Log.d("simon.SliderDetailActivity", "initData2");
            String[] photos = getIntent().getExtras().getStringArray(
                    "extras_pic_urls");

            if ((photos == null) || (photos.length == 0))
            {
                finish();
            }
            else
            {
                int selectIndex = getIntent().getExtras().getInt(
                        "extras_sel_index", 0);

                Log.d("simon.SliderDetailActivity", "initData3");
                // Empty entries are skipped, so the pages map to the non-empty entries in order,
                // and the page count can be lower than the array length.
                for (int i = 0; i < photos.length; i++)
                {
                    String photo = photos[i];
                    if (!StringUtils.isEmpty(photo))
                    {
                        ImageView cell = createPageView(photo);
                        pager.addView(cell);
                    }
                }

                // The pager receives the raw index. Only the indicator's copy is reset, and only
                // for values below 0 or above the page count: with 3 pages, 5 becomes 0 and 3 is
                // kept.
                pager.setCurrentPage(selectIndex);
                
                if ((selectIndex < 0)
                        || (selectIndex > pager.getPageCount()))
                {
                    selectIndex = 0;
                }

                indicator.setSelection(selectIndex, pager.getPageCount(), true);
            }
        }
    }
    
    private void updatePageView(int index)
    {
        try
        {
            if (pager == null)
            {
                Log.w("simon.SliderDetailActivity", "updateView null PagedView");
                return;
            }
            // Does nothing for a negative index, an index past the last child, or a child that is
            // not a PhotoImageView.
            if ((index >= 0) && (pager.getChildCount() > index))
            {
                View view = pager.getChildAt(index);
                if ((view instanceof PhotoImageView))
                {
                    PhotoImageView imgView = (PhotoImageView)view;
                    String photo = (String)imgView.getTag(R.id.cached_url);
                    // Sets the contact only when the tagged URL differs from the current contact
                    // key, so repeated calls for an already loaded page do nothing.
                    if ((photo != null)
                            && (!photo.equals(imgView.getContactKey())))
                    {
                        imgView.setContact(
                                photo,
                                MultiActivityListUtil.getIconResId(
                                        1,
                                        EmDrawableSize.FULL));
                    }
                }
            }
        }
        catch (Exception e)
        {
            Log.d("simon.SliderDetailActivity",
                    "updateView err: ", e);
        }
    }
    
    private void initGestureDetector()
    {
        gestureDetector = new GestureDetector(gestureListener);
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {

        // The non-short-circuit | always runs both calls, so the gesture detector never swallows
        // an event from the normal view dispatch. The result is true if either consumed it.
        return gestureDetector.onTouchEvent(ev) | super.dispatchTouchEvent(ev);
    }
    
    @Override
    public void finish()
    {
        super.finish();
        // Every finish, including the early ones in loadData, plays this exit animation.
        overridePendingTransition(0, 2130968621);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.d("simon.SliderDetailActivity", "onCreate");
        initViews();
        loadData();
        // Built after loadData, and before any touch can reach dispatchTouchEvent, which depends
        // on it.
        initGestureDetector();
    }
}
