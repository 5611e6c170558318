/*
 * Reuses the archive list to show the intercepted (junk) conversations held by InterceptMsgManager
 * under one conversation id. The id comes from the launch intent or, when that is missing, from a
 * background task, which then messages the main-looper handler to reload. The top bar alternates
 * between clearing all and starting a scan service; a later onNewIntent carrying the "scaned"
 * extra re-reads the id and reloads. Select mode offers marking senders read and deleting them,
 * with deletes sent as spam reports. Closing marks the conversation read and detaches the manager.
 */
package com.tencent.pb.msg.controller;

import unnamed.DebugConfig;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.tencent.pb.R;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.remote.PushService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ConfigFactory;
import unnamed.AppRuntime;
import unnamed.Conversation;
import unnamed.DialogUtil;
import unnamed.InterceptMsgManager;
import unnamed.ConversationMsgEngine;
import unnamed.MsgEngine;
import unnamed.SpamMsgReporter;

public class InterceptConversationListActivity extends ArchiveConversationListActivity {

    /**
     * Stays -1 until the launch extra or the background lookup sets it; getConversations passes it
     * to InterceptMsgManager.
     */
    private long conversationId = -1;
    /**
     * Starts true, so the first rescan clears all; each later rescan flips between clearing and
     * scanning.
     */
    private boolean scanning = true;

    protected View.OnClickListener leftClickListener = new InterceptListClickListener(
            this);

    private View.OnClickListener bottomClickListener = new InterceptListClickListener2(
            this);

    /**
     * Bound to the main looper, so message 0 sent from the background task runs its list refresh
     * on the UI thread.
     */
    private Handler scanHandler = new InterceptHandler(this,
            PhoneBookUtils.APPLICATION_CONTEXT.getMainLooper());

    @Override
    protected void onCreate(Bundle icicle) {
        // Read before super.onCreate, so any override the superclass setup reaches, such as
        // getConversations, sees the launch id.
        if (getIntent() != null) {
            conversationId = getIntent().getLongExtra("CONV_ID", -1);
        }
        super.onCreate(icicle);
        // With the intent cleared, the parent's onResume skips its launch handling, so this list
        // never forwards to ConversationActivity.
        setIntent(null);
        // No usable id: the junk conversation is looked up on the task executor, which then
        // triggers the reload.
        if (conversationId < 0) {
            AppRuntime.getTaskExecutor().post(
                    new InterceptListRefreshTask(this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only intents carrying "scaned" act; others are ignored and not stored.
        if (null != intent && intent.getBooleanExtra("scaned", false)) {
            DialogUtil.dismissDialog();

            ConversationMsgEngine instance = ConversationMsgEngine.getInstance();
            conversationId = instance.getUnknownConversation(false).getId();

            InterceptMsgManager.getInstance().detach();
            // Message 0 dismisses any dialog again and reloads the list on the main thread.
            scanHandler.sendEmptyMessage(0);
        }
    }

    public void confirmDeleteSelected() {

        List<String> path = new ArrayList<String>();
        List<Conversation> items = conversationAdapter.getItems();
        int count = 0;
        // Walks from the end, so paths are collected in reverse list order.
        for (int i = items.size() - 1; i >= 0; i--) {
            Conversation item = items.get(i);
            if (item.isShared()) {
                path.add(item.getFirstPath());
                count++;
            }
        }
        Runnable runnable = new ConversationLoadTask(this, path);
        // A confirmation is asked only when every item is shared. For example, 3 of 3 shared shows
        // the dialog, while 2 of 3 deletes at once. An empty list also matches (0 == 0).
        if (count == items.size()) {
            String msg = getString(R.string.dlg_delsms_msg);
            DialogUtil.showOkDialog(this, getString(R.string.dlg_delsms_title), msg,
                    getString(R.string.cancel), getString(R.string.ok),
                    new ConfirmDialogListener(this, runnable), true);
        } else {
            runnable.run();
        }
    }

    /**
     * Does nothing unless interception is enabled; otherwise each shared item is reported and then
     * all are deleted in one call.
     */
    private void deleteSelectedConversations() {
        if (PhoneBookUtils.isInterceptEnabled()) {
            List<String> paths = new ArrayList<String>();
            List<Conversation> items = conversationAdapter.getItems();
            for (int i = items.size() - 1; i >= 0; i--) {
                Conversation item = items.get(i);
                if (item.isShared()) {
                    paths.add(item.getFirstPath());

                    // The fourth argument is the milliseconds since the item's sort time, cast to
                    // int.
                    SpamMsgReporter.getInstance().sendRawReport(item.getFirstPath(), item.getPath(), "",
                            (int) (new Date().getTime() - item.getSortTime()),
                            0,
                            1,
                            13);

                }
            }
            InterceptMsgManager.getInstance()
                    .deleteConvs(this, conversationId, paths);
        }
    }

    @Override
    protected List<Conversation> getConversations() {
        // The handler is handed to the manager along with the current id.
        return InterceptMsgManager.getInstance().loadConvs(
                conversationId, scanHandler);
    }

    private void rescan() {
        // Both switches off means the button does nothing, including no top bar update.
        if (!InterceptMsgManager.enabled && !DebugConfig.enabled) {
            return;
        }

        if (scanning) {
            scanning = false;
            InterceptMsgManager.getInstance().clearAll(this, conversationId);
        } else {

            // Starts the scan in PushService; the "scanning" dialog stays up until onNewIntent or
            // message 0 dismisses it.
            Intent intent = new Intent("action_msg_scan");
            intent.setClass(PhoneBookUtils.APPLICATION_CONTEXT, PushService.class);
            PhoneBookUtils.APPLICATION_CONTEXT.startService(intent);
            scanning = true;
            DialogUtil.showTextDialogWithButton(this, null,
                    "扫描中...", null, null, false);
        }
        // Redraws the normal bar after either branch.
        updateTopBar(false);
    }

    @Override
    public void updateTopBar(boolean selectState) {
        if (selectState) {
            topBarView.setTopBarToStatus(1, R.drawable.top_bar_bg, -1, -1, -1,
                    null, getString(R.string.cancel), getString(R.string.done), null,
                    clickListener);
            updateTitleCount();
        } else {
            // Outside select mode, the right text is rescan, wired to leftClickListener rather
            // than the parent's clickListener.
            topBarView.setTopBarToStatus(1, R.drawable.top_bar_bg, -1, -1, -1, null, null,
                    getString(R.string.rescan), null, leftClickListener);
        }
    }

    @Override
    public void initView() {
        super.initView();
        // The first and third buttons share bottomClickListener, which tells them apart by view
        // id.
        bottomTabView.setButtonsImageAndListener(
                R.drawable.rounded_button_green, -1, R.drawable.rounded_button_red,
                getResources().getString(R.string.get_all_message_mark), null,
                getResources().getString(R.string.back),
                bottomClickListener, null, bottomClickListener);
        bottomTabView.setVisible(false, 2);

        Resources res = getResources();
        conversationList.setDivider(res.getDrawable(R.drawable.divider_horizontal_bright));
        conversationList.setDividerHeight(1);
    }

    @Override
    protected void uploadCallLogs() {
        // Replaces the parent's merge-state reset. Since both finish and onDestroy call this,
        // mark-read and detach usually run twice.
        MsgEngine.getInstance().markRead(conversationId);
        InterceptMsgManager.getInstance().detach();
    }

    /**
     * Empty on purpose of its override: it skips the parent's adapter binding and settings writes.
     */
    @Override
    protected void onResumeRefresh() {

    }

    protected void archiveSelectedConversations() {
        List<Conversation> items = conversationAdapter.getItems();
        List<String> paths = new ArrayList<String>();
        for (int i = items.size() - 1; i >= 0; i--) {
            Conversation item = items.get(i);
            // Only shared items with a subtype above 0 are marked read; others are skipped.
            if (item.isShared() && item.getSubType() > 0) {
                paths.add(item.getFirstPath());
            }
        }
        InterceptMsgManager.getInstance().markRead(paths);
    }

    /**
     * Returns the id it stored.
     */
    public static long setConversationId(InterceptConversationListActivity activity, long conversationId) {
        activity.conversationId = conversationId;
        return conversationId;
    }

    public static void rescanOf(InterceptConversationListActivity activity) {
        activity.rescan();
    }

    public static long getConversationId(InterceptConversationListActivity activity) {
        return activity.conversationId;
    }

    public static Handler getScanHandler(InterceptConversationListActivity activity) {
        return activity.scanHandler;
    }

    public static void deleteSelectedOf(InterceptConversationListActivity activity) {
        activity.deleteSelectedConversations();
    }

    /** Top bar: the right text rescans, the rest closes the screen. */
    static final class InterceptListClickListener implements View.OnClickListener {
        final InterceptConversationListActivity activity;

        InterceptListClickListener(InterceptConversationListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Only the right text rescans; any other view id finishes the screen.
            if (v.getId() == R.id.right_text) {
                activity.rescan();
            } else {
                activity.finish();
            }
        }
    }

    /** Bottom bar in select mode: the first button marks the selected senders read, the last leaves select mode. */
    static final class InterceptListClickListener2 implements View.OnClickListener {
        final InterceptConversationListActivity activity;

        InterceptListClickListener2(InterceptConversationListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Marks read, then calls onBegin, then reloads the list.
            if (v.getId() == R.id.first_button) {
                activity.archiveSelectedConversations();
                activity.onBegin();
                activity.refreshList(false);
            } else {
                activity.onBegin();
            }
        }
    }

    /** Message 0: the junk box changed or a scan ended; the list is read again. */
    static final class InterceptHandler extends Handler {
        final InterceptConversationListActivity activity;

        InterceptHandler(InterceptConversationListActivity activity, android.os.Looper looper) {
            super(looper);
            this.activity = activity;
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            // Ignored once the activity is finishing, so late scan results do not touch a closing
            // screen.
            if (msg.what == 0 && !activity.isFinishing()) {
                DialogUtil.dismissDialog();
                activity.refreshList(false);
            }
        }
    }

    /** Finds the junk conversation off the main thread, then has the list read. */
    static final class InterceptListRefreshTask implements Runnable {
        final InterceptConversationListActivity activity;

        InterceptListRefreshTask(InterceptConversationListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Runs on the executor thread; the main-thread reload follows through the handler.
            setConversationId(activity, ConversationMsgEngine.getInstance().getUnknownConversation(false).getId());
            getScanHandler(activity).sendEmptyMessage(0);
        }
    }

    /** Confirmed delete of the selected senders' messages. */
    static final class ConversationLoadTask implements Runnable {
        final InterceptConversationListActivity activity;
        final List<String> paths;

        ConversationLoadTask(InterceptConversationListActivity activity, List<String> paths) {
            this.activity = activity;
            this.paths = paths;
        }

        @Override
        public void run() {
            // Deletes through the activity, which reads the selection again; the stored paths are
            // not passed on.
            deleteSelectedOf(activity);
        }
    }

    /** Runs the confirmed action on OK. */
    static final class ConfirmDialogListener implements android.content.DialogInterface.OnClickListener {
        final InterceptConversationListActivity activity;
        final Runnable action;

        ConfirmDialogListener(InterceptConversationListActivity activity, Runnable action) {
            this.activity = activity;
            this.action = action;
        }

        @Override
        public void onClick(android.content.DialogInterface dialog, int which) {
            // Only the positive button runs the action; other buttons just close the dialog.
            if (which == android.content.DialogInterface.BUTTON_POSITIVE) {
                action.run();
            }
        }
    }
}
