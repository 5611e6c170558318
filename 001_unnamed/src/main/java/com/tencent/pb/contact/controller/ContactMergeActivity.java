/*
 * Shows groups of duplicate contacts, lets the user tick groups and merge them, then collapses a
 * row and reloads the list. Data comes from the ContactMergeManager singleton: onCreate asks it
 * for an asynchronous reload, and its results arrive as events in onTPFEvent, which posts start or
 * end tasks onto mHandler; those tasks call back through the static accessors to refresh the
 * adapter, hint and top bar. The flags isMergeMode and isFirstUpdate decide which list is shown
 * and which task is posted, and startMerge flips both before asking the manager to merge the
 * ticked groups. Touches are swallowed while the collapse animation runs.
 */
package com.tencent.pb.contact.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.TopBarView;

import java.util.ArrayList;

import unnamed.ContactMergeAnimationTask;
import unnamed.MergeGroup;
import unnamed.MergeContactListAdapter;
import unnamed.ContactMergeManager;
import unnamed.DialogUtil;
import unnamed.EventCenter;
import unnamed.ContactMergeEndTask;
import unnamed.ContactMergeStartTask;
import unnamed.ServiceLocator;
import unnamed.ToastUtil;

public class ContactMergeActivity extends SuperActivity implements View.OnClickListener
{
    /**
     * Both names are registered in initData and removed in onDestroy, and onTPFEvent compares
     * against the same literals, so a rename must change all three places.
     */
    protected final String[] eventNames = { "contact_merge_updated", "contact_merge_select_changed" };

    protected ListView listView;
    protected LinearLayout hintLayout;
    protected TextView hintText;
    protected View emptyView;
    protected View loadingView;
    protected TopBarView topBar;
    protected MergeContactListAdapter adapter;
    private EventCenter mEventCenter;

    /**
     * Set back to true by startMerge so that the first update after a merge posts
     * ContactMergeEndTask exactly once; onTPFEvent clears it after that.
     */
    private boolean isFirstUpdate = true;
    /**
     * True from the start of the collapse thread until refreshList2 or setAnimating clears it;
     * dispatchTouchEvent drops every touch meanwhile.
     */
    private boolean isAnimating = false;
    /**
     * True while duplicates are being reviewed; chooses getDuplicateItems over getMergeItems in
     * getCurrentList and which top bar layout is used.
     */
    private boolean isMergeMode = true;
    /**
     * Only startMerge sets this, and afterwards updateHintView may show the second hint text
     * instead of nothing.
     */
    private boolean isMergeSelected = false;

    /**
     * Created on the thread that builds the activity, so runnables posted here, including those
     * from MergeAnimator's worker thread, run on the UI thread.
     */
    private Handler mHandler = new Handler();

    // Accessors used by the posted tasks and the collapse animation
    public static Handler getHandler(ContactMergeActivity activity)
    {
        return activity.mHandler;
    }

    public static void doSelectAll(ContactMergeActivity activity, boolean select)
    {
        activity.selectAll(select);
    }

    public static void doUpdateHintView(ContactMergeActivity activity, boolean isFirstUpdate, boolean isAdd)
    {
        activity.updateHintView(isFirstUpdate, isAdd);
    }

    public static void doUpdateTopBarState(ContactMergeActivity activity, boolean isUpdateTitle)
    {
        activity.updateTopBarState(isUpdateTitle);
    }

    public static int doRefreshList(ContactMergeActivity activity, boolean showToast)
    {
        return activity.refreshList2(showToast);
    }

    // The same under the names the merge tasks (ContactMergeStartTask/EndTask/AnimationTask) use
    public static int refreshMergeList(ContactMergeActivity activity, boolean showToast)
    {
        return activity.refreshList2(showToast);
    }

    public static void setMergeStarted(ContactMergeActivity activity, boolean mergeMode)
    {
        activity.isMergeMode = mergeMode;
    }

    public static void setAnimating(ContactMergeActivity activity, boolean animating)
    {
        activity.isAnimating = animating;
    }

    public static void updateMergeState(ContactMergeActivity activity, boolean isFirstUpdate, boolean hasItems)
    {
        activity.updateHintView(isFirstUpdate, hasItems);
        activity.updateTopBarState(true);
    }

    /**
     * Collapses the merged row on its own thread: its height goes from the measured height to 0
     * over the duration along the interpolator, one step per frame on the UI thread (the row, an
     * ExtendedRelativeLayout, keeps exactly that size meanwhile). Then the row gets its height
     * back and ContactMergeAnimationTask reloads the list.
     */
    public static class MergeAnimator implements Runnable
    {
        public final ContactMergeActivity outerActivity;
        private final View animatedLayout;
        private final int height;
        private final long duration;
        private final android.view.animation.Interpolator interpolator;

        public MergeAnimator(ContactMergeActivity activity, View view, int height, long duration, android.view.animation.Interpolator interpolator)
        {
            this.outerActivity = activity;
            this.animatedLayout = view;
            this.height = height;
            this.duration = duration;
            this.interpolator = interpolator;
        }

        public static View getAnimatedLayout(MergeAnimator animator)
        {
            return animator.animatedLayout;
        }

        @Override
        public void run()
        {
            final Handler handler = getHandler(outerActivity);
            // Saved before any frame changes it so the final runnable can put the row's original
            // layout height back once it reaches zero.
            final int oldHeight = animatedLayout.getLayoutParams().height;
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    ((com.tencent.pb.setting.view.ExtendedRelativeLayout) animatedLayout).enableExactSize();
                }
            });
            long start = android.os.SystemClock.uptimeMillis();
            float t = 0f;
            while (t < 1f)
            {
                // Progress is measured from elapsed time rather than frame count, so late frames
                // skip ahead instead of slowing the collapse; Math.min pins the last step to
                // exactly 1.
                t = Math.min(1f, (android.os.SystemClock.uptimeMillis() - start) / (float) duration);
                // Example: height 200 at t = 0.5, where AccelerateDecelerateInterpolator gives
                // 0.5, yields 200 * (1 - 0.5) = 100; at t = 1 the height is 0.
                final int h = (int) (height * (1f - interpolator.getInterpolation(t)));
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        animatedLayout.getLayoutParams().height = h;
                        animatedLayout.requestLayout();
                    }
                });
                try
                {
                    // Roughly one frame per step, so the 550 ms duration used by onActivityResult
                    // posts about 35 height updates.
                    Thread.sleep(16);
                }
                catch (InterruptedException e)
                {
                    // An interrupt ends the loop early, but the height is still restored and the
                    // animation task still posted below.
                    break;
                }
            }
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    animatedLayout.getLayoutParams().height = oldHeight;
                }
            });
            // Posted after the restore runnable, so on the handler's queue it runs only once the
            // original height is back.
            handler.post(new ContactMergeAnimationTask(this));
        }
    }

    @Override
    protected void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        setupViews();
        // Must follow setupViews, because initData makes loadingView visible and that field is
        // only assigned there.
        initData();
    }

    private void initData()
    {
        mEventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        mEventCenter.addListener(this, eventNames);
        loadingView.setVisibility(View.VISIBLE);
        // The result is not returned here; it comes back later as a contact_merge_updated event
        // handled in onTPFEvent.
        ContactMergeManager.getInstance().reloadMergeCacheAsync(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        if (isAnimating)
        {
            // Returning true consumes the event so no list row or button reacts while a row is
            // collapsing.
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    private void setupViews()
    {
        setContentView(R.layout.activity_contact_merge);

        // The stub is inflated at once, so emptyView always exists and updateView can toggle it
        // without a null check.
        emptyView = ((ViewStub) findViewById(R.id.empty_merge_view)).inflate();
        topBar = (TopBarView) findViewById(R.id.title_top_bar);
        listView = (ListView) findViewById(R.id.contact_list);
        hintLayout = (LinearLayout) findViewById(R.id.merge_layout_hint);
        hintText = (TextView) findViewById(R.id.merge_hint);
        loadingView = findViewById(R.id.loading_view);
        adapter = new MergeContactListAdapter(this);
        listView.setAdapter(adapter);

        // At this point isMergeMode is true, so the bar is built from the manager's duplicate
        // counts, which may still be empty before the reload finishes.
        updateTopBarState(true);
    }

    private void updateHintView(boolean isFirstUpdate, boolean isAdd)
    {
        // The layout is hidden up front in both branches, so it stays hidden unless one of the two
        // texts below is set.
        if (!isAdd)
        {
            hintLayout.setVisibility(View.GONE);
        }
        else
        {
            hintLayout.setVisibility(View.GONE);
            if (isFirstUpdate)
            {
                SpannableString ss = new SpannableString(getString(R.string.contact_merge_hint));
                // Colors the characters from index 7 up to, but not including, index 11 of the
                // localized hint, so the string resource must be at least 11 characters long.
                ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.phone_number)), 7, 11,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                hintText.setText(ss);
                hintLayout.setVisibility(View.VISIBLE);
            }
            else if (isMergeSelected)
                {
                    SpannableString ss = new SpannableString(getString(R.string.contact_merge_hint2));
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.phone_number)), 7, 11,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    hintText.setText(ss);
                    hintLayout.setVisibility(View.VISIBLE);
                }
        }
    }

    private void updateTopBarState(boolean isUpdateTitle)
    {
        // In merge mode: nothing ticked and no groups gives a bar with no right button; nothing
        // ticked but groups present shows a disabled button with count 0; one or more ticked
        // enables the button that calls startMerge.
        if (isUpdateTitle && isMergeMode)
        {
            int select = countSelected();
            int all = countAll();
            if (select < 1)
            {
                if (all < 1)
                {
                    topBar.setTopBarToStatus(1, R.drawable.icon_topbar_arrow_back, -1, null, null, getString(R.string.merge_items), null, this);
                }
                else
                {
                    topBar.setTopBarToStatus(1, R.drawable.icon_topbar_arrow_back, R.drawable.fog_button_background, null, String.format(getString(R.string.remove_selected), select),
                            getString(R.string.merge_items), null, this);
                    topBar.getRightButton().setEnabled(false);
                }
            }
            else
            {
                topBar.setTopBarToStatus(1, R.drawable.icon_topbar_arrow_back, R.drawable.fog_button_background, null, String.format(getString(R.string.remove_selected), select),
                        getString(R.string.merge_items), null, this);
                topBar.getRightButton().setEnabled(true);
            }
        }
        else if (isUpdateTitle)
        {
            int select = countSelected();
            if (select < 1)
            {
                topBar.setTopBarToStatus(1, R.drawable.icon_topbar_arrow_back, -1, null, null, getString(R.string.merge_items), null, this);
            }
            else
            {
                topBar.setTopBarToStatus(1, R.drawable.icon_topbar_arrow_back, R.drawable.fog_button_background, null, String.format(getString(R.string.remove_selected), select),
                        getString(R.string.merge_items), null, this);
                topBar.getRightButton().setEnabled(false);
            }
        }
        else
        {
            topBar.setTopBarToStatus(1, R.drawable.icon_topbar_arrow_back, -1, null, null, getString(R.string.merge_items), null, this);
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Clears the manager's shared cache and unregisters, so events that arrive after
        // destruction no longer reach this activity.
        ContactMergeManager.getInstance().clearCache();
        mEventCenter.removeListener(eventNames, this);
    }

    @Override
    public void onClick(View v)
    {
        Log.d("ContactMerge", new Object[] { "id=", Integer.valueOf(v.getId()) });
        switch (v.getId())
        {
            // The back arrow and the bar itself both close the screen; right_text is the count
            // button set up in updateTopBarState.
            case R.id.left_image:
            case R.id.top_bar:
                finish();
                break;
            case R.id.right_text:
                startMerge();
                break;
            default:
                break;
        }
    }

    private void startMerge()
    {
        // The merge goes ahead only when this call returns false.
        if (!PhoneBookUtils.showRecordAuthTipIfNeeded(this))
        {
            // Selection is read from the adapter's current items, not from the manager's duplicate
            // list that countSelected uses.
            ArrayList<MergeGroup> list = adapter.getItems();
            final ArrayList<MergeGroup> selectedList = new ArrayList<MergeGroup>();
            if (list != null)
            {
                for (MergeGroup group : list)
                {
                    if (group.isChecked())
                    {
                        selectedList.add(group);
                    }
                }
            }
            isMergeSelected = true;
            // Leaving merge mode before the merge runs makes the next contact_merge_updated event
            // take the end branch and show getMergeItems.
            isMergeMode = false;
            updateTopBarState(true);
            // The progress dialog stays up until refreshList2 cancels it via
            // DialogUtil.cancelCurrentDialog.
            DialogUtil.showDialog(this, null, getResources().getString(R.string.flush_merge_duplicate_data), null, false, false, null, null, false);
            isFirstUpdate = true;
            // The merge result is not returned here; completion is expected as another
            // contact_merge_updated event.
            ContactMergeManager.getInstance().mergeToSystemContacts(selectedList, null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        try
        {
            super.onActivityResult(requestCode, resultCode, data);
            switch (requestCode)
            {
                case 1:
                    switch (resultCode)
                    {
                        case RESULT_OK:
                            // The adapter position is turned into a child index of the visible
                            // rows; example: checked position 12 with first visible 9 gives child
                            // 3.
                            int position = adapter.getCheckedPosition();
                            View view = listView.getChildAt(position - listView.getFirstVisiblePosition());
                            int viewHeight = view.getMeasuredHeight();
                            // The collapse runs on its own thread with the row's measured height;
                            // the flag is set right after start, and refreshList2 or setAnimating
                            // clears it.
                            final Thread th = new Thread(new MergeAnimator(this, view, viewHeight, 550L, new AccelerateDecelerateInterpolator()));
                            th.start();
                            isAnimating = true;
                            break;
                    }
                    break;
            }
        }
        catch (Exception e)
        {
            // Any failure in this block, for example when no child is found at the computed index,
            // is only logged, so no collapse starts.
            Log.d("ContactMerge", e);
        }
    }

    private void updateView()
    {
        // A null or empty adapter shows the empty view in place of the list.
        if ((adapter == null || adapter.getCount() <= 0))
        {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        else
        {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTPFEvent(String paramString, int paramInt1, int paramInt2, int paramInt3, Object paramObject)
    {
        super.onTPFEvent(paramString, paramInt1, paramInt2, paramInt3, paramObject);
        Log.d("ContactMerge", new Object[] { "onTPFEvent()... ", paramString, Integer.valueOf(paramInt1), Integer.valueOf(paramInt2), Integer.valueOf(paramInt3) });
        if ("contact_merge_updated".equals(paramString))
        {
            // paramInt1 is passed to the posted task unchanged; this branch needs both merge mode
            // and at least one duplicate group.
            if (isMergeMode && hasMergeData())
            {
                mHandler.post(new ContactMergeStartTask(this, paramInt1));
            }
            else
            {
                // Once duplicates run out, or after a merge, the activity leaves merge mode for
                // good, and only the first such update posts the end task.
                isMergeMode = false;
                if (isFirstUpdate)
                {
                    mHandler.post(new ContactMergeEndTask(this, paramInt1));
                }
                isFirstUpdate = false;
            }
        }
        else if ("contact_merge_select_changed".equals(paramString))
        {
            // Tick changes only matter in merge mode; the call with true, true always takes the
            // first-hint branch of updateHintView.
            if (isMergeMode)
            {
                updateTopBarState(true);
                updateHintView(true, true);
            }
        }
    }

    private ArrayList<MergeGroup> getCurrentList()
    {
        ArrayList<MergeGroup> list;
        if (isMergeMode)
        {
            list = ContactMergeManager.getInstance().getDuplicateItems();
        }
        else
        {
            list = ContactMergeManager.getInstance().getMergeItems();
        }
        return list;
    }

    private boolean hasMergeData()
    {
        ArrayList<MergeGroup> list = ContactMergeManager.getInstance().getDuplicateItems();
        // Treats a null list the same as an empty one, so callers never see a null result.
        return list == null || list.size() == 0 ? false : true;
    }

    private int refreshList2(boolean showToast)
    {
        Log.d("ContactMerge", new Object[] { "refreshList()... ", Boolean.valueOf(showToast) });
        if (!showToast)
        {
            ToastUtil.showToast(R.string.duplicate_clean_complete);
        }
        // getCurrentList follows isMergeMode, so after a merge the adapter shows the merge items
        // instead of the duplicates.
        adapter.setData(getCurrentList());
        loadingView.setVisibility(View.GONE);
        DialogUtil.cancelCurrentDialog();
        updateView();
        // Clearing the flag here lets touches through again once the reload after a collapse
        // finishes.
        isAnimating = false;
        // The row count is returned to the calling task.
        return adapter.getCount();
    }

    private void selectAll(boolean select)
    {
        // Ticks are set on the manager's duplicate groups directly; a null or empty list changes
        // nothing.
        ArrayList<MergeGroup> list = ContactMergeManager.getInstance().getDuplicateItems();
        if (list != null && list.size() != 0)
        {
            for (MergeGroup group : list)
            {
                group.setChecked(select);
            }
        }
    }

    private int countSelected()
    {
        int selectedCount = 0;
        // Counts ticks in the duplicate list, the same list selectAll changes, so the top bar
        // count matches a select-all.
        ArrayList<MergeGroup> list = ContactMergeManager.getInstance().getDuplicateItems();
        if (list != null && list.size() != 0)
        {
            for (MergeGroup group : list)
            {
                if (group.isChecked())
                {
                    selectedCount++;
                }
            }
        }
        return selectedCount;
    }

    private int countAll()
    {
        ArrayList<MergeGroup> list = ContactMergeManager.getInstance().getDuplicateItems();
        // Null and empty both give 0, so updateTopBarState can compare against 1 without a null
        // check.
        return list == null || list.size() == 0 ? 0 : list.size();
    }
}
