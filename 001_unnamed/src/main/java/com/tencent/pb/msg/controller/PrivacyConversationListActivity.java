package com.tencent.pb.msg.controller;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.tencent.pb.R;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.view.SuperListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.Conversation;
import unnamed.ConversationAdapter;
import unnamed.ConversationClearConfirmListener;
import unnamed.ConversationHideConfirmListener;
import unnamed.ConversationMsgEngine;
import unnamed.ConversationSettingsClickListener;
import unnamed.DialogUtil;
import unnamed.EventCenter;
import unnamed.EventListener2;
import unnamed.PrivacyConversationListClearClickListener;
import unnamed.PrivacyConversationListDeleteClickListener;
import unnamed.PrivacyConversationListEventListener;
import unnamed.PrivacyConversationListItemClickListener;
import unnamed.PrivacyConversationListOpenClickListener;
import unnamed.PrivacyMsgUtils;
import unnamed.ResultCallback2;
import unnamed.ServiceLocator;

/**
 * The conversations of the private numbers. A tap opens a conversation; a long tap enters select
 * mode, where the bottom bar unlocks (makes public again), deletes, hides or clears the checked
 * conversations. The top bar's right button offers to add private numbers, from contacts or from
 * conversations. The screen closes when the private list is locked away (msg_topic 512/1000).
 */
public class PrivacyConversationListActivity extends SuperActivity {

    private static final String[] TOPICS = new String[]{"msg_topic"};

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SuperListView listView;
    private ConversationAdapter adapter;
    private View emptyView;
    private LinearLayout bottomBar;
    private Dialog menuDialog;
    private PopupWindow menuPopup;
    private boolean editMode;
    private final EventListener2 eventListener = new PrivacyConversationListEventListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout topBar = new LinearLayout(this);
        Button menuButton = new Button(this);
        menuButton.setText(R.string.kso_privacy_msg_blacklist_choose);
        menuButton.setOnClickListener(new ConversationSettingsClickListener(this));
        topBar.addView(menuButton);
        Button addButton = new Button(this);
        addButton.setText(R.string.privacy_number);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenuDialog();
            }
        });
        topBar.addView(addButton);
        root.addView(topBar);

        listView = new SuperListView(this);
        adapter = new ConversationAdapter(this, listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onConversationClick(position);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                setEditMode(true);
                onConversationClick(position);
                return true;
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        Button openButton = new Button(this);
        openButton.setText(R.string.kso_privacy_msg_blacklist_choose);
        openButton.setOnClickListener(new PrivacyConversationListOpenClickListener(this));
        emptyView = openButton;
        root.addView(emptyView);

        bottomBar = new LinearLayout(this);
        addBarButton(R.string.kso_privacy_msg_unlocking_progress_hint, new PrivacyConversationListDeleteClickListener(this));
        addBarButton(R.string.kso_privacy_msg_deleting_progress_hint, new PrivacyConversationListClearClickListener(this));
        addBarButton(R.string.private_locked, new ConversationHideConfirmListener(this));
        addBarButton(R.string.kso_privacy_msg_unlocked_toast_hint, new ConversationClearConfirmListener(this));
        root.addView(bottomBar);
        setContentView(root);

        ((EventCenter) ServiceLocator.getService("EventCenter")).addListener(eventListener, TOPICS);
        setEditMode(false);
    }

    /**
     * A bar button asks for confirmation; the confirm listener acts on the negative (confirm)
     * button of the dialog, as every confirm dialog of the app does.
     */
    private void addBarButton(final int textRes, final android.content.DialogInterface.OnClickListener confirm) {
        Button button = new Button(this);
        button.setText(textRes);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getSelectedCount(PrivacyConversationListActivity.this) > 0) {
                    DialogUtil.showSimpleDialog(PrivacyConversationListActivity.this, getString(textRes),
                            getString(android.R.string.cancel), getString(android.R.string.ok), confirm);
                }
            }
        });
        bottomBar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    protected void onDestroy() {
        ((EventCenter) ServiceLocator.getService("EventCenter")).removeListener(TOPICS, eventListener);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PrivacyMsgUtils.handlePickerResult(this, requestCode, resultCode, data, new ResultCallback2() {
            @Override
            public void call() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                });
            }
        });
        refresh();
    }

    private void refresh() {
        List<Conversation> conversations = ConversationMsgEngine.getInstance().getPrivateConversations();
        adapter.setItems2(conversations);
        emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void onConversationClick(int position) {
        Conversation conversation = adapter.getItem(position);
        if (conversation == null) {
            return;
        }
        if (editMode) {
            conversation.setSelected(!conversation.isSelected());
            adapter.notifyDataSetChanged();
        } else {
            Intent intent = new Intent(this, ConversationActivity.class);
            intent.putExtra("CONV_ID", conversation.getId());
            startActivity(intent);
        }
    }

    private void showMenuDialog() {
        String[] items = new String[]{getString(R.string.kso_privacy_msg_blacklist_from_source_sms),
                getString(R.string.kso_privacy_msg_blacklist_from_convlist)};
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener(new PrivacyConversationListItemClickListener(this));
        menuDialog = new Dialog(this);
        menuDialog.setContentView(list);
        menuDialog.show();
    }

    public void setEditMode(boolean edit) {
        editMode = edit;
        adapter.setSelectMode(edit);
        bottomBar.setVisibility(edit ? View.VISIBLE : View.GONE);
    }

    public void exitSelectMode() {
        setEditMode(false);
    }

    public void cancelEditMode() {
        setEditMode(false);
    }

    @Override
    public void onBackPressed() {
        if (editMode) {
            setEditMode(false);
        } else {
            super.onBackPressed();
        }
    }

    public static void startAddContacts(PrivacyConversationListActivity activity) {
        PrivacyMsgUtils.openPicker(activity, 0);
    }

    public static void startAddConversations(PrivacyConversationListActivity activity) {
        PrivacyMsgUtils.openPicker(activity, 2);
    }

    public static Dialog getMenuDialog(PrivacyConversationListActivity activity) {
        return activity.menuDialog;
    }

    public static PopupWindow getMenuPopup(PrivacyConversationListActivity activity) {
        if (activity.menuPopup == null) {
            activity.menuPopup = new PopupWindow(activity);
        }
        return activity.menuPopup;
    }

    /**
     * Unlocks the checked conversations (they go back to the normal list).
     */
    public static void clearConversations(PrivacyConversationListActivity activity) {
        PrivacyMsgUtils.queryPrivacyMsg(activity, getConversationNumbers(activity), false, null);
        activity.setEditMode(false);
    }

    /**
     * Deletes the checked conversations with their messages.
     */
    public static void hideConversations(PrivacyConversationListActivity activity) {
        PrivacyMsgUtils.deletePrivacyMsgs(activity, getConversationNumbers(activity), null);
        activity.setEditMode(false);
    }

    public static List<Conversation> getSelectedConversations(PrivacyConversationListActivity activity) {
        List<Conversation> selected = new ArrayList<Conversation>();
        for (Conversation conversation : activity.adapter.getItems2()) {
            if (conversation.isSelected()) {
                selected.add(conversation);
            }
        }
        return selected;
    }

    public static List<Conversation> getSelectedConvs(PrivacyConversationListActivity activity) {
        return getSelectedConversations(activity);
    }

    public static int getSelectedCount(PrivacyConversationListActivity activity) {
        return getSelectedConversations(activity).size();
    }

    public static List<String> getConversationNumbers(PrivacyConversationListActivity activity) {
        List<String> numbers = new ArrayList<String>();
        for (Conversation conversation : getSelectedConversations(activity)) {
            if (conversation.getAddresses() != null) {
                numbers.addAll(conversation.getAddresses());
            }
        }
        return numbers;
    }

    public static List<String> getPrivacyPhones(PrivacyConversationListActivity activity) {
        return getConversationNumbers(activity);
    }

    public static Handler getHandler(PrivacyConversationListActivity activity) {
        return activity.handler;
    }

    public static Handler getUiHandler(PrivacyConversationListActivity activity) {
        return activity.handler;
    }
}
