/*
 * Reuses the conversation-list screen as a picker over archived conversations. getConversations
 * supplies the archive, and initView turns off touch, long press, horizontal scroll, search and
 * the empty view, sending item clicks to SelectArchiveMsgItemClickListener. The back key finishes
 * the screen, and every key event is consumed.
 */
package com.tencent.pb.intercept.controller;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.pb.msg.controller.ConversationListActivity;

import java.util.List;

import unnamed.Conversation;
import unnamed.ConversationAdapter;
import unnamed.SelectArchiveMsgCloseListener;
import unnamed.SelectArchiveMsgItemClickListener;

public class SelectBlackListFromArchiveMsgActivity extends ConversationListActivity {

    /**
     * ListView ItemClick 事件
     */
    AdapterView.OnItemClickListener itemClickListener2 = new SelectArchiveMsgItemClickListener(this);
    
    @Override
    public List<Conversation> getConversations() {
        // Replaces the base list with the archived conversations only.
        return conversationManager.getArchivedConversations();
    }

    @Override
    public void initView() {
        super.initView();
        // These calls follow super.initView, so they override whatever the base class configured.
        conversationList.setOnTouchListener(null);
        conversationList.setOnItemLongClickListener(null);
        conversationList.setOnItemClickListener(itemClickListener2);
        conversationList.setHorizontalScrollEnable(false);
        topBarView.setTopBarToStatus(1, 2130838818,
                -1, 2131428177, new SelectArchiveMsgCloseListener(this));
        searchBarView.setVisibility(View.GONE);
        searchResultList.setVisibility(View.GONE);
        topBarView.setMiddleBtnPadding(0);
    }
    
    @Override
    protected boolean canShowPopup() {
        return false;
    }
    
    @Override
    protected boolean shouldShowEmptyView() {
        return false;
    }

    /**
     * 返回键关闭页面，所有按键事件都被消费
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // Returning true for every key keeps all key events from the base class handling.
        return true;
    }
    
    public static ConversationAdapter getListAdapter(SelectBlackListFromArchiveMsgActivity activity) {
        return activity.conversationAdapter;
    }
}
