/*
 * Lists archived conversations and opens a tapped one inside an embedded ConversationController on
 * the same screen; the only case that starts ConversationActivity is a launch intent that carries
 * a positive conversation id. onCreate binds the adapter, looks up cloud matches for recent call
 * logs, creates the controller and then registers the status listener on it. Lifecycle, key and
 * activity-result calls are forwarded to the controller. Horizontal page callbacks decide whether
 * vertical scrolls reach the list and which views count as return-invalid areas. Finishing resets
 * the merge read state through uploadCallLogs, which a subclass replaces.
 */
package com.tencent.pb.msg.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;

import com.tencent.pb.R;
import com.tencent.pb.calllog.model.SimpleCallLogInfoItem;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.msg.view.HScrollView;
import com.tencent.pb.msg.view.IHScrollView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.ArchiveStatusListener;
import unnamed.ContactsCacheLoader;
import unnamed.ConvUnreadCache;
import unnamed.Conversation;
import unnamed.ConfigFactory;
import unnamed.ConversationController;
import unnamed.ConversationMsgEngine;
import unnamed.OnPageChangeListener;
import unnamed.PreInitIdleHandler;
import unnamed.ScrollToPositionTask;

public class ArchiveConversationListActivity extends ConversationListActivity implements
        OnPageChangeListener {

    /**
     * Registered on the controller at the end of onCreate and removed in onDestroy, before the
     * controller is destroyed.
     */
    private SuperConversationController.StatusListener listener = new ArchiveStatusListener(
            this);
    /**
     * Created in readChooseMode during onCreate. It is null before that, which is why
     * dispatchKeyEvent checks it.
     */
    private ConversationController conversationController;

    /**
     * Added to the main message queue in onCreate and removed in onDestroy, so it can only run
     * while this screen exists.
     */
    private MessageQueue.IdleHandler idleHandler = new PreInitIdleHandler(
            this);
    /**
     * Holds at most one view, the horizontal page that is currently moving. It is returned from
     * getReturnInvalidAreaView when the controller does not own the message.
     */
    private Set<View> invalidAreaViews = new HashSet<View>();

    // 为false时列表不处理滚动
    private boolean scrollEnabled = true;

    @Override
    protected boolean isForwardMode() {
        // True for this list and for every subclass that does not override it.
        return true;
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // Runs before readChooseMode, so neither this call nor showPopup may touch
        // conversationController, which is still null here.
        onResumeRefresh();
        showPopup();

        // Creates the controller; this must come before setListener two steps later.
        readChooseMode();

        Looper.myQueue().addIdleHandler(idleHandler);

        // 注册会话消息监听
        conversationController.setListener(listener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the merge read state again. finish already did this, so on a normal close it runs
        // twice.
        uploadCallLogs();

        conversationController.removeListener(listener);
        // Listener removal comes first, so a destroyed controller does not report to this
        // activity.
        conversationController.destroy();
        Looper.myQueue().removeIdleHandler(idleHandler);
    }

    @Override
    protected void onResume() {
        super.onResume();
        conversationController.onResume();

        // The notice bar is hidden on every resume, not only the first.
        View noticeContainer = findViewById(R.id.notice_container);
        noticeContainer.setVisibility(View.GONE);

        // Must follow controller.onResume; a launch intent is consumed here at most once, because
        // registerEventListener3 clears it.
        registerEventListener3();
    }

    @Override
    protected void onPause() {
        super.onPause();
        conversationController.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        conversationController.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // handle back button
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Back without repeat is always consumed. In select mode it calls onBegin instead of
            // closing the screen.
            if (isInSelectMode()) {
                onBegin();
            } else {
                finish();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret;

        // The controller gets the back key-down first. Only when it does not consume it does the
        // event reach super and then onKeyDown.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && conversationController != null &&
                conversationController.onKeyDown(event.getKeyCode(), event)) {
            ret = true;
        }
        else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU
                && event.getAction() == KeyEvent.ACTION_DOWN && conversationController != null
                && conversationController.isOwnMessage()) {
            // The menu key is diverted to the controller only while it owns the current message;
            // otherwise normal dispatch handles it.
            conversationController.onMenuOpened(0, null);
            ret = true;
        }
        else {
            ret = super.dispatchKeyEvent(event);
        }

        return ret;
    }

    private void registerEventListener3() {
        Intent intent = getIntent();
        if (intent != null) {
            Log.d("launch", "archive doWithIntentRequest:" + intent);
            handleLaunchIntent(intent);
            // Clearing the intent makes later onResume calls skip this block, so one launch opens
            // at most one conversation.
            setIntent(null);
        }

    }

    // 带有会话ID时打开对应会话
    private void handleLaunchIntent(Intent intent) {
        // A missing extra yields -1 and a 0 yields 0; both fail the check below. For example,
        // CONV_ID 42 retargets this same intent, with all its extras, to ConversationActivity.
        long convId = intent.getLongExtra("CONV_ID", -1L);
        Log.d("launch", "archive negativeToConvFromScreenOrNotifycation:" + convId);
        if (convId > 0L) {
            intent.setClass(this, ConversationActivity.class);
            startActivity(intent);
        }
        // Overwrites the id on the intent object after any start, so the object no longer carries
        // the original id.
        intent.putExtra("CONV_ID", -1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The controller sees the result before the superclass does.
        conversationController.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void readChooseMode() {
        ViewStub chatContainer = (ViewStub) findViewById(R.id.chat_container);
        View mainContainer = findViewById(R.id.root);
        // Unlike ConversationActivity, this controller also gets the list's root view as its main
        // container.
        conversationController = new ConversationController(this,
                chatContainer, mainContainer);
    }

    @Override
    protected void openSettings() {
        finish();
    }

    protected void openDefaultTab() {
        finish();
    }

    /**
     * 查询最近10条通话记录的云标记
     */
    private void showPopup() {
        List<SimpleCallLogInfoItem> callLogs = new ArrayList<SimpleCallLogInfoItem>();
        // The list starts empty, so the cloud query receives only the items, up to 10, that the
        // engine appends.
        ConversationMsgEngine.getInstance().appendCallLogItems(callLogs, 10);
        ContactsCacheLoader.queryCloudMatch(callLogs);
    }

    @Override
    protected boolean canShowPopup() {
        // Disables the parent's popup for this list and its subclass.
        return false;
    }

    protected void onResumeRefresh() {
        // adapter重新bindActivity
        conversationAdapter.bindActivity(this);

        // Only writes the "has_read_merge_msg" setting and the unread cache flag; it does not
        // touch any input view.
        hideKeyboard();
    }

    private void hideKeyboard() {
        ConfigFactory.getInstance().getSettingsConfig().setBoolean("has_read_merge_msg", true);

        // Sets the unread cache's transfer state to false on every call, that is on each onCreate
        // here.
        ConvUnreadCache.getInstance().setTransferDone(false);
    }

    @Override
    protected List<Conversation> getConversations() {
        return conversationManager.getArchivedConversations();
    }

    @Override
    protected void close() {
        // While the embedded conversation is in any state other than Closed, close() does nothing,
        // so the list stays open.
        if (conversationController.getStatus() == SuperConversationController.Status.Closed) {
            super.close();
        }
    }

    @Override
    public void finish() {
        super.finish();

        // Closes the embedded conversation after the activity is marked finishing. The false
        // argument is passed through unchanged.
        conversationController.close(false);

        uploadCallLogs();

    }

    protected void uploadCallLogs() {
        // Subclasses replace this; InterceptConversationListActivity marks its own conversation
        // read instead.
        ConversationMsgEngine.getInstance().resetMergeReadState();
    }

    protected void onCountChanged(int to) {

        final int lastPosition = conversationList.getLastVisiblePosition();
        final int firstPosition = conversationList.getFirstVisiblePosition();
        // Scrolls only when the changed count points at the last or the next-to-last visible row.
        // With rows 3 to 9 visible, to = 9 or 8 schedules the task and to = 5 does nothing.
        if (lastPosition == to || lastPosition - 1 == to) {
            // The 50 ms delay lets the list lay out the new count first. The Handler is bound to
            // the looper of the thread calling onCountChanged.
            new Handler().postDelayed(new ScrollToPositionTask(this, lastPosition, firstPosition), 50);
        }
    }

    @Override
    public void onPageStateChanged(HScrollView view, int scrollState) {
        // Clearing first means scroll state 0 or a null view leaves the set empty.
        invalidAreaViews.clear();
        if (scrollState != 0 && view != null) {
            invalidAreaViews.add(view);
        }
    }

    @Override
    public void onScreenSelected(IHScrollView view, int scrollState) {
        // Only state 1 re-enables list scrolling; every other value turns it off.
        if (1 == scrollState) {
            scrollEnabled = true;
        } else {
            scrollEnabled = false;
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // When scrolling is off, returning true consumes the gesture, so the parent never scrolls
        // the list.
        if (scrollEnabled)
            return super.onScroll(e1, e2, distanceX, distanceY);
        else
            return true;
    }

    @Override
    public void onPageChanged(int position, int offset) {

    }

    @Override
    protected void startConversationIntent(Intent intent) {
        // Opens the conversation in the embedded controller instead of starting a new activity.
        conversationController.openWith(intent);
    }

    @Override
    public void updateTopBar(boolean selectState) {
        if (selectState) {
            // Select state shows a done button and the selected count; otherwise an edit button is
            // shown. Both use the parent's clickListener.
            topBarView.setTopBarToStatus(2, R.drawable.top_bar_bg, -1,
                    -1, -1, null, getString(R.string.done),
                    null, null, clickListener);
            updateTitleCount();
        } else {
            topBarView.setTopBarToStatus(1, R.drawable.top_bar_bg, -1, -1, -1, null, null,
                    getString(R.string.edit), null,
                    clickListener);
        }
    }

    @Override
    public void initView() {
        super.initView();

        topBarView.setMiddleBtnPadding(0);

        // The bottom tab bar is hidden for this list; the subclass sets its own buttons and then
        // hides them as well.
        this.bottomTabView.setVisible(false, 1);

    }

    @Override
    protected boolean shouldShowEmptyView() {
        return false;
    }

    @Override
    protected void setAdapterFlag(boolean enabled) {
        // Ignores the argument, so the adapter flag is always set false.
        super.setAdapterFlag(false);
    }

    @Override
    protected void initSearchView() {
        super.initSearchView();

        // 隐藏搜索相关的视图
        searchBarView.setVisibility(View.GONE);
        searchMaskView.setVisibility(View.GONE);
        searchResultList.setVisibility(View.GONE);
    }

    @Override
    protected Set<View> getReturnInvalidAreaView() {
        // While the controller owns the message, its own set is used; otherwise the single moving
        // page from onPageStateChanged is used.
        return conversationController.isOwnMessage() ?
                conversationController.getReturnInvalidAreaView()
                : invalidAreaViews;
    }

    /**
     * Static accessor for the controller, since the field is private.
     */
    public static ConversationController getConversationController(ArchiveConversationListActivity activity) {
        return activity.conversationController;
    }

}
