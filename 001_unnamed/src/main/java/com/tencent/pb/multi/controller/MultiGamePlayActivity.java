/*
 * Shows a game's cover, icon, name, developer, size and stage tags, with one action button that
 * only acts for an installed game. The item id comes from the intent. reloadData fetches the
 * GameItem from MultiPlayEngine and records whether its package is PUBLIC_PNAME and whether it has
 * a launch URI. onTPFEvent fetches the item again on the data-set event with code 2001. A click
 * first counts a statistic; then, if the call state is idle and a network is available, it opens
 * the share-select screen to invite contacts to the game.
 */
package com.tencent.pb.multi.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.multi.util.MultiActivityListUtil;
import com.tencent.pb.multi.util.MultiActivityListUtil.EmDrawableSize;
import com.tencent.pb.multi.view.MultiPlayFlowView;
import com.tencent.wecall.contact.view.PhotoImageView;

import unnamed.WxAccountManager;
import unnamed.CallStateManager;
import unnamed.ContactEngine2;
import unnamed.GameItem;
import unnamed.StatReporter;
import unnamed.MultiGamePlayEnableTask;
import unnamed.MultiGamePlaySetEnabledTask;
import unnamed.MultiPlayEngine;
import unnamed.ToastUtil;
import unnamed.VoipEngineHolder;

public class MultiGamePlayActivity extends MultiPlaySelectActivity
        implements android.view.View.OnClickListener
{

    public MultiGamePlayActivity()
    {
    }

    public static Intent createIntent(int id)
    {
        Intent intent = new Intent(PhoneBookUtils.APPLICATION_CONTEXT, MultiGamePlayActivity.class);
        intent.putExtra(EXTRA_GAME_ITEM_ID, id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle saved)
    {
        // parseIntentExtra runs before initViews, so its setActionButtonEnabled call finds no
        // button yet and does nothing; initViews repeats that call once the button exists.
        super.onCreate(saved);
        parseIntentExtra();
        initViews();
        updateUI();
    }

    @Override
    protected boolean isEnableRightSlideGesture()
    {
        return false;
    }

    @Override
    public void onTPFEvent(String event, int code, int fromDev, int result, Object userData)
    {
        // After the item is fetched again, the event still reaches the superclass.
        if (("TOPIC_MULTI_PALY_DATA_SET".equals(event)) && (code == 2001))
        {
            gameItem = (GameItem) MultiPlayEngine.getInstance().getPlayItem(gameItemId, 1);
            if (gameItem == null)
            {
                Log.w(tag, "onTPFEvent null game item");
                finish();
            } else
            {
                installed = gameItem.hasLaunchUri();
                setActionButtonEnabled(installed);
            }
        }
        super.onTPFEvent(event, code, fromDev, result, userData);
    }

    /**
     * Only delegates; the share-select result for request 1001 gets no extra handling here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result)
    {
        super.onActivityResult(requestCode, resultCode, result);
    }

    /**
     * Static access to the private button for code outside the class; getPlayButton returns the
     * same button.
     */
    public static Button getActionButton(MultiGamePlayActivity activity)
    {
        return activity.actionButton;
    }

    private void parseIntentExtra()
    {
        Intent intent = getIntent();
        if (intent == null)
        {
            Log.d(tag, "parseIntentExtra null intent");
        } else
        {
            gameItemId = intent.getIntExtra(EXTRA_GAME_ITEM_ID, -1);
            reloadData();
        }
    }

    /**
     * The change is applied later, through a MultiGamePlaySetEnabledTask posted to the button,
     * rather than at once. Before initViews the button is null and the call is skipped.
     */
    private void setActionButtonEnabled(boolean enabled)
    {
        if (actionButton != null)
        {
            actionButton.post(new MultiGamePlaySetEnabledTask(this,enabled));
        }
    }

    private void reloadData()
    {
        try
        {
            gameItem = (GameItem) MultiPlayEngine.getInstance().getPlayItem(gameItemId, 1);
            // Matching PUBLIC_PNAME decides which statistic onBottomBtnClick counts. A null item
            // throws here, and the catch finishes the screen.
            isPublicBuild = PUBLIC_PNAME.equals(gameItem.getPackageName());
            installed = gameItem.hasLaunchUri();
            setActionButtonEnabled(installed);
        } catch (Exception ex)
        {
            Log.w(tag, "reloadData err: ", ex);
            finish();
        }
    }

    /**
     * Reaches the flow view only when it exists, and refreshes it right after setting the items.
     */
    private void setStageItems(String... stages)
    {
        if (flowView != null)
        {
            flowView.setStageItem(stages);
            flowView.refreshItems();
        }
    }

    private void initViews()
    {
        setContentView(R.layout.multi_game_play_select_layout);
        initTopBarView(R.id.button_back, R.string.multi_title_game);

        coverView = (PhotoImageView) findViewById(R.id.game_cover);
        iconView = (PhotoImageView) findViewById(R.id.game_icon);
        nameView = (TextView) findViewById(R.id.game_name);
        developerView = (TextView) findViewById(R.id.developer);
        sizeView = (TextView) findViewById(R.id.game_size_text);

        flowView = (MultiPlayFlowView) findViewById(R.id.game_stage_text);
        actionButton = (Button) findViewById(R.id.btn_ok);
        actionButton.setOnClickListener(this);
        setActionButtonEnabled(installed);
    }

    private void updateUI()
    {
        try
        {
            // The cover image is loaded from getCategory and sized with coverSize, while the icon
            // uses mediumSize.
            coverView.setContact(gameItem.getCategory(), coverSize);
            iconView.setContact(gameItem.getSmallIconUrl(), mediumSize);
            nameView.setText(gameItem.getTitle());
            developerView.setText(gameItem.getSourceName());
            sizeView.setText(gameItem.getSizeText());
            String[] stages = gameItem.getTags();
            // Tags are applied only when there are some, so an item without tags leaves the flow
            // view untouched.
            if ((stages != null) && (stages.length > 0))
            {
                setStageItems(stages);
            }
        } catch (Exception ex)
        {
            Log.w(tag, "updateUI err: ", ex);
            finish();
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.btn_ok:
            // Clicks stop at once, and a MultiGamePlayEnableTask is scheduled after the double-tap
            // timeout, so a second tap inside that window cannot send a second invite.
            actionButton.setClickable(false);
            actionButton.postDelayed(new MultiGamePlayEnableTask(this), ViewConfiguration.getDoubleTapTimeout());
            onBottomBtnClick();
            break;
        }
    }

    /**
     * The statistic is counted before any check, so clicks that are then blocked still count. For
     * a game that is not installed, nothing happens beyond the log.
     */
    private void onBottomBtnClick()
    {
        Log.d(tag, "onBottomBtnClick id: ", gameItemId, " installed: ", installed);
        if (isPublicBuild)
        {
            StatReporter.addCount(608, 3, 1);
        } else
        {
            StatReporter.addCount(615, 3, 1);
        }
        if (installed)
        {
            // A busy call, or a network warning (showNetworkWarnDialog returning true), stops the
            // invite. Otherwise share-select opens with request code 1001 and an array holding
            // only the current account id.
            if (VoipEngineHolder.getAudioManager().isInCall() || !CallStateManager.getInstance().isIdle())
            {
                Log.d(tag, "onBottomBtnClick voip not idle");
                ToastUtil.showToastRes(R.string.multi_game_voip_not_standby, 0);
            } else if (NetworkUtil.showNetworkWarnDialog(this))
            {
                Log.d(tag, "onBottomBtnClick no conn, ignored");
            } else
            {
                String launchPackageName = gameItem.getPackageName();
                String iconUrl = gameItem.getSmallIconUrl();
                String msg = getString(R.string.multi_game_invite_tip);
                ContactEngine2.startShareSelect(this, 1001,
                        new int[]
                        { WxAccountManager.getAccountId() }, msg, launchPackageName, iconUrl, 1, gameItemId);
            }
        } else
        {
            Log.w(tag, "onBottomBtnClick but not installed, err?");
        }
    }

    private static final String EXTRA_GAME_ITEM_ID = "EXTRA_GAME_ITEM_ID";

    private static final String PUBLIC_PNAME = "com.tencent.pb";

    /**
     * Computed once at class initialisation through MultiActivityListUtil.getIconResId, for the
     * COVER and MEDIUM drawable sizes.
     */
    static final int coverSize = MultiActivityListUtil.getIconResId(1, EmDrawableSize.COVER);

    static final int mediumSize = MultiActivityListUtil.getIconResId(1, EmDrawableSize.MEDIUM);

    private int gameItemId;

    private GameItem gameItem;

    private boolean installed;

    private PhotoImageView coverView;

    private PhotoImageView iconView;

    private TextView nameView;

    private TextView developerView;

    private TextView sizeView;

    private MultiPlayFlowView flowView;

    private Button actionButton;

    /**
     * True when the item's package name equals PUBLIC_PNAME; its only use is to choose the
     * statistic.
     */
    private boolean isPublicBuild;

    /**
     * The play button, for the tasks that re-enable it.
     */
    public static Button getPlayButton(MultiGamePlayActivity activity)
    {
        return activity.actionButton;
    }

}
