/*
 * Shows one CallRecordItem and the state of its group, and lets the user subscribe or add members.
 * loadItem resolves the item from intent extras: first as a group through TvGroupEngine using the
 * grp_id extra, then as a play item through MultiPlayEngine. If neither lookup yields an item, it
 * shows a toast and finishes. updateView fills the header, then picks the button text, status and
 * member grid from the group entry's state: no entry, full, pending, or joined versus not.
 * onReload reacts to engine events for this group by reloading the item, showing toasts and
 * redrawing. The resumed flag, set between onResume and onPause, gates the engine's current-group
 * id and some toasts. onActivityResult passes contacts picked under request 20001 to
 * createGroupOrAddMember.
 */
package com.tencent.pb.multi.controller;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.multi.util.MultiActivityListUtil;
import com.tencent.pb.multi.util.MultiActivityListUtil.EmDrawableSize;
import com.tencent.pb.multi.view.MultiPhotoImageView;
import com.tencent.wecall.contact.view.PhotoImageView;

import java.util.ArrayList;

import unnamed.CallRecordItem;
import unnamed.HeadImageLoader;
import unnamed.DialogUtil;
import unnamed.StatReporter;
import unnamed.ResGroupInfo;
import unnamed.MultiPlayEngine;
import unnamed.MultiTvDetailClickListener;
import unnamed.ToastUtil;
import unnamed.TvGroupEngine;

public class MultiTvDetailActivity extends SuperActivity implements TvGroupEngine.ReloadListener
{

    private PhotoImageView avatarView = null;

    private TextView titleView = null;

    private PhotoImageView photoView = null;

    private TextView nickView = null;

    private TextView subtitleView = null;

    private TextView photoLabel = null;

    private TextView timeView = null;

    private ImageView statusIcon = null;

    private TextView statusText = null;

    private MultiPhotoImageView photoGrid = null;

    private Button actionButton = null;

    private View divider = null;

    /**
     * The item's getReadTime() is used throughout as its group id, for lookups, notifications and
     * matching reload events.
     */
    private CallRecordItem item = null;

    /**
     * True only between onResume and onPause. It controls setCurrentGroupId in updateView and the
     * success toasts in onReload.
     */
    private boolean resumed = false;
   
    /**
     * Returns the item as it currently stands. It can be null before loadItem resolves it, or
     * after onReload replaces it with a failed lookup.
     */
    public static CallRecordItem getItem(MultiTvDetailActivity activity)
    {
        return activity.item;
    }

    public static Intent createIntent(CallRecordItem item)
    {
        // These extras are read back by loadItem, with grp_id carrying getReadTime(). A null item
        // makes the first putExtra throw, which is logged, and the method then returns null.
        Intent intent = null;
        try
        {
            intent = new Intent(PhoneBookUtils.APPLICATION_CONTEXT,
                    MultiTvDetailActivity.class);

            intent.putExtra("play_item_id", item.getId());
            intent.putExtra("play_item_type", item.getType());
            intent.putExtra("grp_id", item.getReadTime());
            intent.putExtra("is_subscribe", item.isSelected());
        }
        catch (Exception e)
        {
            Log.w("MultiTvDetailActivity", "obtainIntent err: ", e);
            intent = null;
        }
        return intent;
    }

    private void initViews()
    {
        // Every view is looked up once here. updateView dereferences these fields without null
        // checks, so initViews must run first.
        setContentView(2130903227);

        avatarView = (PhotoImageView)findViewById(R.id.top_left_icon);
        titleView = (TextView)findViewById(R.id.tv_title);
        photoView = (PhotoImageView)findViewById(2131297076);
        nickView = (TextView)findViewById(R.id.contact_name);
        subtitleView = (TextView)findViewById(R.id.text_title);
        photoLabel = (TextView)findViewById(R.id.text_photo_title);
        timeView = (TextView)findViewById(R.id.n2m_item_type);
        statusIcon = (ImageView)findViewById(R.id.item_status_imageview);
        statusText = (TextView)findViewById(R.id.item_status_name);
        divider = findViewById(R.id.divide_light_gray);
        photoGrid = (MultiPhotoImageView)findViewById(R.id.photo_images);
        actionButton = (Button)findViewById(R.id.call_icon);

        // Default title. updateView replaces it for type-3 items.
        initTopBarView(R.id.top_bar, 2131428533);
    }

    private void loadItem()
    {
        try
        {
            // The group lookup runs only for a positive grp_id and is passed the negated
            // subscription flag, the same convention updateView uses with getGroupEntry. Any
            // exception is printed and leaves item null, which leads to the toast and finish
            // below.
            boolean subscribed = getIntent().getBooleanExtra(
                    "is_subscribe", false);
            long grpId = getIntent().getLongExtra("grp_id", -1);
            if (grpId > 0)
            {
                item = TvGroupEngine.getInstance()
                        .getGroupById(grpId, !subscribed);
                TvGroupEngine.getInstance().clearNotify(grpId);
            }

            if (item == null)
            {
                int id = getIntent().getIntExtra("play_item_id",
                        -1);
                int type = getIntent().getIntExtra("play_item_type",
                        2);

                // Fallback lookup with defaults id -1 and type 2. A result that is not a
                // CallRecordItem throws ClassCastException, which is caught above and leaves item
                // null.
                item = (CallRecordItem)MultiPlayEngine.getInstance()
                        .getPlayItem(id, type);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (item == null)
        {
            ToastUtil.showToastRes(2131428548, 3000);
            finish();
        }
        else
        {
            // Counts one open statistic. With no group (read time at most 0), it is chosen by
            // whether the start time is still ahead. Otherwise it is chosen by subscription and by
            // type 2 or 3. Other types count nothing.
            if (item.getReadTime() <= 0)
            {
                if (item.getStartTime() > TvGroupEngine.getCurrentTime())
                {
                    StatReporter.addCount(620, 3, 1);
                }
                else
                {
                    StatReporter.addCount(631, 3, 1);
                }
            }
            else if (item.isSelected())
            {

                if (item.getType() == 2)
                {
                    StatReporter.addCount(624, 3, 1);
                }
                else if (item.getType() == 3)
                {
                    StatReporter.addCount(649, 3, 1);
                }

            }
            else if (!item.isSelected() && item.getReadTime() > 0)
            {

                if (item.getType() == 2)
                {
                    StatReporter.addCount(629, 3, 1);
                }
                else if (item.getType() == 3)
                {
                    StatReporter.addCount(640, 3, 1);
                }
            }

            // Registers for reloads only once a valid item is shown, so an activity that finishes
            // here never registers. onDestroy removes the listener.
            updateView();
            TvGroupEngine.getInstance().addReloadListener(this);
        }
    }

    private void updateView()
    {

        if (item == null)
        {
            finish();
        }
        else
        {
            int endLabelId;
            int pendingLabelId;

            // Type 3 gets its own title and label, and hides the type line. In each branch the
            // full and pending labels use the same resource.
            if (item.getType() == 3)
            {
                initTopBarView(R.id.top_bar,
                        2131428534);
                endLabelId = 2131428539;
                pendingLabelId = 2131428539;
                timeView.setVisibility(View.GONE);
            }
            else
            {
                endLabelId = 2131428537;
                pendingLabelId = 2131428537;
            }

            // Sets the current group only in the foreground, matching onResume; onPause and
            // onDestroy clear it again.
            if (resumed)
            {
                TvGroupEngine.getInstance().setCurrentGroupId(item.getReadTime());
            }

            // load avatar

            BitmapDrawable bmp = HeadImageLoader.getInstance()
                    .loadPhotoDrawable(item.getFirstEntry(), true, false, null);

            // Falls back to the contact photo with the type's cover icon when the loader has no
            // drawable yet. A loaded drawable is set only when it differs from the one already
            // shown, which avoids a needless redraw on each update.
            if (bmp == null)
            {
                photoView.setContact(
                        item.getFirstEntry(),
                        MultiActivityListUtil.getIconResId(item.getType(),
                                EmDrawableSize.COVER), true);
            }
            else
            {
                if (photoView.getDrawable() != bmp)
                {
                    photoView.setImageDrawable(bmp);
                }
            }

            nickView.setText(item.getTitle());
            subtitleView.setText(item.getDateRangeText());
            timeView.setText(item.getTypeLabel());

            // The negated subscription flag picks which of the engine's group collections is
            // searched, the same as in loadItem.
            ResGroupInfo tvitem = TvGroupEngine.getInstance().getGroupEntry(
                    !item.isSelected(), item.getReadTime());

            // Subscribed but without a group entry: the button is shown disabled, as plain 20sp
            // text with the type-specific label. This branch attaches no click listener.
            if (tvitem == null && item.isSelected())
            {
                int counterId = 2131428548;
                 if (item.getType() == 3)
                {
                    counterId = 2131428549;
                }
                actionButton.setText(counterId);
                actionButton.setEnabled(false);
                actionButton.setTextColor(PhoneBookUtils.APPLICATION_CONTEXT.getResources().getColor(
                        2131361834));
                actionButton.setBackgroundResource(0);
                actionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            }
            else
            {
                if (tvitem != null)
                {
                    statusIcon.setVisibility(View.GONE);
                    statusText.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(tvitem.getNameLabel()))
                    {
                        avatarView.setVisibility(View.VISIBLE);
                        avatarView.setContact(tvitem.getCurrentMemberId());
                        titleView.setVisibility(View.VISIBLE);
                        titleView.setText(tvitem.getNameLabel());
                    }
                    else
                    {
                        avatarView.setVisibility(View.GONE);
                        titleView.setVisibility(View.GONE);
                    }

                    photoLabel.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.VISIBLE);
                    photoGrid.setVisibility(View.VISIBLE);
                    photoGrid.setPhotoUrls(tvitem.getMemberIds().toArray(
                            new String[0]));

                    photoGrid.setPhotoDescs(tvitem.getMemberNames().toArray(
                            new String[0]));

                    // Full group: the button is disabled. Its text is chosen by the nested
                    // ternary: subscribed type 3 gets the first id, subscribed other types the
                    // second, and not subscribed the third. For a non-subscribed item the screen
                    // also stops listening and drops the invitation from the engine.
                    if (tvitem.isFull())
                    {
                        actionButton.setEnabled(false);
                        actionButton
                                .setTextColor(PhoneBookUtils.APPLICATION_CONTEXT.getResources().getColor(
                                        2131361834));
                        actionButton.setBackgroundResource(0);
                        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                        actionButton
                                .setText(item.isSelected() ? item.getType() == 3 ? 2131428526
                                        : 2131428525
                                        : 2131428524);

                        statusText.setText(endLabelId);

                        if (!item.isSelected())
                        {
                            TvGroupEngine.getInstance().removeReloadListener(this);
                            TvGroupEngine.getInstance().removeInvitedGroup(
                                    tvitem.groupId);
                        }
                    }
                    else if (tvitem.isPending())
                    {
                        actionButton.setText(2131428523);
                        statusText.setText(pendingLabelId);

                        if (!item.isSelected())
                        {
                            TvGroupEngine.getInstance().removeReloadListener(this);
                            TvGroupEngine.getInstance().removeInvitedGroup(
                                    tvitem.groupId);
                        }
                    }
                    else if (item.isSelected())
                    {
                        actionButton
                                .setText(2131428514);

                        statusText.setText(endLabelId);
                    }
                    else
                    {
                        actionButton.setText(2131428517);
                        statusText.setText(pendingLabelId);

                    }
                }
                else
                {
                    // No group entry and not subscribed: all group parts are hidden. The button
                    // text and status icon depend on whether the start time has been reached,
                    // counting equality as started.
                    avatarView.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                    titleView.setVisibility(View.GONE);
                    photoLabel.setVisibility(View.GONE);
                    photoGrid.setVisibility(View.GONE);
                    actionButton
                            .setText(TvGroupEngine.getCurrentTime() >= item.getStartTime() 
                                            ? 2131428513
                                            : 2131428512);
                    statusIcon
                            .setImageResource(TvGroupEngine.getCurrentTime() >= item.getStartTime() 
                                    ? 2130838267
                                    : 2130838265);
                    statusIcon.setVisibility(View.VISIBLE);
                    statusText.setVisibility(View.GONE);

                }
                // tvitem is null when this is reached from the no-entry branch, so the listener
                // receives null there.
                actionButton.setOnClickListener(new MultiTvDetailClickListener(
                        this, tvitem));

            }
        }
    }

    @Override
    public void onReload(long grpId, int type, int resultCode)
    {
        // A type-500 event, for any group, closes the dialog. On result 0 it reloads the item with
        // the not-invited lookup, which may return null and end the screen. The toast appears only
        // in the foreground.
        boolean changed = false;

        if (type == 500)
        {
            DialogUtil.dismissDialog();

            if (resultCode == 0)
            {
                changed = true;
                item = TvGroupEngine.getInstance().getGroupById(grpId, false);

                if (resumed)
                {
                    ToastUtil.showCustomToast(
                            getString(2131428520),
                            3000,
                            80, 50);
                }
            }
        }

        if (item == null)
        {
            finish();
        }
        else
        {
            // For this item's group, type 502 with result 0, 3, 4 or 6 reloads the item and shows
            // a toast. Type 501 with result 0, 3 or 6 only shows a toast, and only when resumed.
            // Any other event for this group, or a type-505 event for any group, just triggers a
            // redraw.
            if (grpId == item.getReadTime()
                    && type == 502)
            {
                changed = true;
                switch (resultCode)
                {
                    case 0:
                    case 3:
                    case 4:
                    case 6:
                        item = TvGroupEngine.getInstance().getGroupById(grpId, false);
                        ToastUtil.showToastRes(2131428518, 3000);
                        break;
                    default:
                        break;
                }
            }
            else if (grpId == item.getReadTime()
                    && type == 501)
            {
                changed = true;
                switch (resultCode)
                {
                    case 0:
                    case 3:
                    case 6:
                        if (resumed)
                        {
                            ToastUtil.showCustomToast(
                                    getString(2131428520),
                                    3000,
                                    80,
                                    50);

                        }

                        break;
                    default:
                        break;
                }
            }
            else if (grpId == item.getReadTime()
                    || type == 505)
            {
                changed = true;
            }

            // Rechecked because the type-502 reload above may have returned null.
            if (item == null)
            {
                finish();
            }
            else
            {
                if (changed)
                {
                    updateView();
                }
                // The dialog is closed for any event matching this group, even when nothing was
                // redrawn.
                if (grpId == item.getReadTime())
                {
                    DialogUtil.dismissDialog();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only an OK result for request 20001 that carries data. The picked contact ids
        // come from the "contact_select_number" list.
        if (requestCode == 20001
                && resultCode == RESULT_OK)
        {
            if (data != null)
            {
                Bundle bundle = data.getExtras();

                ArrayList<Integer> idlist = bundle.getIntegerArrayList("contact_select_number");

                // Counts one statistic by subscription and type. For non-subscribed items, only
                // type 2 is counted.
                if (item.isSelected())
                {
                    if (item.getType() == 2)
                    {
                        StatReporter.addCount(627, 3, 1);
                    }
                    else if (item.getType() == 3)
                    {

                        StatReporter.addCount(652, 3, 1);
                    }

                }
                else
                {
                    if (item.getType() == 2)
                    {
                        StatReporter.addCount(623, 3, 1);
                    }

                }
                // The dialog is shown only when the engine reports true. onReload later calls
                // DialogUtil.dismissDialog for type-500 events and for events on this group.
                if (TvGroupEngine.getInstance().createGroupOrAddMember(
                        item.getReadTime(), item.getType(), item.getId(), idlist))
                {
                    String titleStr = getResources().getString(2131427400);
                    String message = getString(2131428521);
                    DialogUtil.showTextDialogWithButton(this, titleStr,
                            message, null, null, false);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Views must exist before loadItem, because loadItem calls updateView on success.
        initViews();
        loadItem();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Removes the listener and clears this group's notifications and current-group mark, but
        // only if an item was resolved.
        TvGroupEngine.getInstance().removeReloadListener(this);
        if (item != null)
        {
            TvGroupEngine.getInstance().clearNotify(item.getReadTime());
            TvGroupEngine.getInstance().clearCurrentGroupId(item.getReadTime());
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if (item != null)
        {
            // Clears the current-group mark set in onResume and drops resumed, so later reloads
            // skip the foreground-only toasts and setCurrentGroupId.
            TvGroupEngine.getInstance().clearNotify(item.getReadTime());
            TvGroupEngine.getInstance().clearCurrentGroupId(item.getReadTime());
        }
        resumed = false;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (item != null)
        {
            // Marks this group as current while visible and clears its pending notifications.
            TvGroupEngine.getInstance().clearNotify(item.getReadTime());
            TvGroupEngine.getInstance().setCurrentGroupId(item.getReadTime());
        }
        resumed = true;
    }

}
