/*
 * Lists the intercepted messages of one address and lets the user act on them. onCreate reads the
 * address, conversation id and partition type from the Intent, builds the top bar and a
 * MsgListAdapter filled from InterceptMsgManager, and subscribes to "msg_topic". The event codes
 * drive reloading, the item menu and the preview. A menu pick acts on selectedMessage, which
 * showMessageMenu sets first; the message is removed from the local list before it is handed to
 * MsgEngine. onStop marks the address read and onDestroy unsubscribes.
 */
package com.tencent.pb.intercept.controller;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.ListEmptyView;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.intercept.common.InterceptDefine.PbType;
import com.tencent.pb.msg.controller.MsgPreviewActivity;
import com.tencent.pb.msg.dao.MsgItem;


import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.Conversation;
import unnamed.RecipientParser;
import unnamed.MsgEngineImpl;
import unnamed.DialogUtil;
import unnamed.CallNumberHelper;
import unnamed.ContactEngine2;
import unnamed.EventCenter;
import unnamed.InterceptMsgClearListener;
import unnamed.InterceptMsgManager;
import unnamed.InterceptMsgRefreshTask;
import unnamed.InterceptMsgResultCallback;
import unnamed.MsgListAdapter;
import unnamed.MsgTextFormatter;
import unnamed.MsgEngine;
import unnamed.ResultCallback2;
import unnamed.ServiceLocator;
import unnamed.SpamMsgReporter;
import unnamed.StatReporter;
import unnamed.DimenConfig;

public class InterceptMsgListActivity extends SuperActivity {
    /** list view */
    private ListView listView;
    private ListEmptyView emptyView;
    private TopBarView topBar;
    /** 用来显示会话的列表对象*/
    private MsgListAdapter adapter;
    /** 消息会话地址 */
    private String convAddress = null;
    /** 会话ID */
    private long convId = -1;
    /** 会话消息列表 */
    private List<MsgItem> messages;
    /**
     * True only when pb_type equals EAdvertise's ordinal. It changes the empty view, the first
     * menu label and the clear prompt.
     */
    private boolean isAdvertise = false;
    /**
     * Set by showMessageMenu and read by the menu and delete paths; only the next showMessageMenu
     * call changes it.
     */
    private MsgItem selectedMessage;
    private EventCenter eventCenter;
    
    public static MsgItem getSelectedMessage(InterceptMsgListActivity activity) {
        return activity.selectedMessage;
    }

    public static void removeMessageFor(InterceptMsgListActivity activity, MsgItem msg) {
        activity.removeMessageFromList(msg);
    }

    public static void updateEmptyStateFor(InterceptMsgListActivity activity, boolean empty) {
        activity.setEmptyViewVisible(empty);
    }

    public static void showDeleteDialog(InterceptMsgListActivity activity) {
        activity.deleteMessageWithReport();
    }

    public static void deleteSelected(InterceptMsgListActivity activity) {
        activity.deleteSelectedMessageWithLog();
    }

    public static List getMessages(InterceptMsgListActivity activity) {
        return activity.messages;
    }
    
    public static MsgListAdapter getAdapter(InterceptMsgListActivity activity) {
        return activity.adapter;
    }
    
    public static String getConvAddress(InterceptMsgListActivity activity) {
        return activity.convAddress;
    }
    
    public static void reloadMessages(InterceptMsgListActivity activity) {
        activity.loadMessages();
    }

    // The clear listener and the refresh task name these so.
    public static List<MsgItem> getMsgList(InterceptMsgListActivity activity) {
        return activity.messages;
    }

    public static MsgListAdapter getMsgAdapter(InterceptMsgListActivity activity) {
        return activity.adapter;
    }

    public static void showEmptyView(InterceptMsgListActivity activity, boolean empty) {
        activity.setEmptyViewVisible(empty);
    }

    public static String getAddress(InterceptMsgListActivity activity) {
        return activity.convAddress;
    }

    public static void refreshMsgList(InterceptMsgListActivity activity) {
        // Unlike reloadMessages, this also resyncs the empty view and clear button with the new
        // size.
        activity.loadMessages();
        activity.setEmptyViewVisible(activity.messages.size() == 0);
    }
    
    /** 消息菜单响应器 */
    private DialogInterface.OnClickListener menuClickListener = new MenuClickListener(this);
    
    /**
     * 移除消息
     */
    private void removeMessageFromList(MsgItem msg) {
        // Null does nothing. The row leaves the screen first, then a one-item list goes to
        // MsgEngine.moveMessages for convId.
        if(msg != null) {
        	messages.remove(msg);
            adapter.notifyDataSetChanged();
            setEmptyViewVisible(messages.size() == 0);
            List<MsgItem> deleteMessages = new ArrayList<MsgItem>();
            deleteMessages.add(msg);
            MsgEngine.getInstance().moveMessages(convId, deleteMessages);
        }
    }
    
    private void setEmptyViewVisible(boolean isEmpty) {
        if(isEmpty) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            // The clear button is disabled while the list is empty, so the top bar cannot open the
            // clear dialog then.
            topBar.setRightBtnEnable(false);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            topBar.setRightBtnEnable(true);
        }
    }
    /**
    * 初始化view */
    private void initViews() {
        emptyView = (ListEmptyView) findViewById(2131296800);
        listView = (ListView) findViewById(2131296799); 
        if (isAdvertise) {
            emptyView.setText(2131428137);
            emptyView.setImage(2130838822);
        }
        // initTopBar assigns topBar and initAdapter creates messages; both must come before
        // setEmptyViewVisible, which uses them.
        initTopBar();
        // set list adapter
        initAdapter();
        setEmptyViewVisible(messages.size() == 0);
    }
    
    private void openPreview(MsgItem msgItem) {
        Intent data = new Intent(this, MsgPreviewActivity.class);
        data.putExtra("MSG_PREVIEW", msgItem);
        startActivity(data);
    }
    
    /**
     * 显示消息菜单
     */
    private boolean showMessageMenu(MsgItem msgItem) {
        // Set dialog menu
        selectedMessage = msgItem;
        // selectedMessage is assigned before the check, so a null item also clears the selection
        // and MenuClickListener then does nothing.
        if(selectedMessage == null) {
            return false;
        }
        
        String msg = selectedMessage.getBody();
        
        if(selectedMessage.getMsgType() == MsgItem.MsgType.EMMS) {
            msg = selectedMessage.getSubject();
            if(msg == null || msg.length() == 0) {
                Resources res = PhoneBookUtils.APPLICATION_CONTEXT.getResources();
                msg = res.getString(2131428284);
            }
        }
        
        MsgTextFormatter.renderSmileys(msg, DimenConfig.getInstance().getPixelSizeTwo(), true);
        
        String[] options = getResources().getStringArray(2131230759);
        // For advertise lists only the label at position 0 changes; MenuClickListener maps
        // positions to the same actions either way.
        if (isAdvertise) {
            options[0] = getString(2131427716);
        }
        
        DialogUtil.showListDialogWithCancel(this, null, options, menuClickListener, null);
        return true;
    }
    
    /**
     * 初始化Adapter
     */
    private void initAdapter() {
        adapter = new MsgListAdapter(this);
        listView.setAdapter(adapter);
        loadMessages();
    }
    
    /**
     * 加载会话消息列表
     */
    private void loadMessages() {
        List<MsgItem> conversations = new ArrayList<MsgItem>();
        // Copied into a new list, so removing rows from messages leaves the list
        // InterceptMsgManager returned unchanged.
        conversations.addAll(InterceptMsgManager.getInstance().getMsgs(convAddress));
        messages = conversations;
        // adapter is null until initAdapter creates it; the list is still loaded.
        if(adapter != null) {
            adapter.setData(messages);
        }
    }
    
    /** 删除消息 */
    private void deleteMessageWithReport() {
        // Acts only when PhoneBookUtils.ensureDefaultSmsApp returns true.
        if (PhoneBookUtils.ensureDefaultSmsApp()) {
            if(selectedMessage != null) {
                // The row is removed locally before the engine call, so the screen updates without
                // waiting for the callback.
                messages.remove(selectedMessage);
                adapter.notifyDataSetChanged();
                setEmptyViewVisible(messages.size() == 0);
                List<MsgItem> deleteMessages = new ArrayList<MsgItem>();
                deleteMessages.add(selectedMessage);
                MsgEngine.getInstance().moveMsgsToJunk(convId, deleteMessages, new InterceptMsgResultCallback(InterceptMsgListActivity.this));
                // The message's age is now minus its date, divided by 1000 for MMS and by 1 for
                // SMS, then cast to int. A difference of 5000 gives 5 for an MMS and 5000 for an
                // SMS; a difference over 2147483647 wraps in the cast.
                int transferTimestamp = (int) ((new Date().getTime() - selectedMessage.getDate()) / (selectedMessage
                        .getMsgType() == MsgItem.MsgType.EMMS ? 1000 : 1));
                SpamMsgReporter.getInstance().sendRawReport(selectedMessage.getAddress(), 
                        selectedMessage.getBody(), selectedMessage.getServiceCenter(), transferTimestamp, 
                        0, 1, 13);
            }
        }
    }
    
    /**
     * Same steps as deleteMessageWithReport, except the engine callback is MsgDeleteCallback,
     * which posts InterceptMsgRefreshTask, and a usage count is recorded.
     */
    private void deleteSelectedMessageWithLog() {
        if (PhoneBookUtils.ensureDefaultSmsApp()) {
            if(selectedMessage != null) {
                messages.remove(selectedMessage);
                adapter.notifyDataSetChanged();
                setEmptyViewVisible(messages.size() == 0);
                List<MsgItem> deleteMessages = new ArrayList<MsgItem>();
                deleteMessages.add(selectedMessage);
                MsgItem tmpMsgItem = selectedMessage;
                MsgEngine.getInstance().moveMsgsToJunk(convId, deleteMessages, new MsgDeleteCallback(this, tmpMsgItem));
                StatReporter.addCount(309, 26, 1);
                int transferTimestamp = (int) ((new Date().getTime() - selectedMessage.getDate()) / (selectedMessage
                        .getMsgType() == MsgItem.MsgType.EMMS ? 1000 : 1));
                SpamMsgReporter.getInstance().sendRawReport(selectedMessage.getAddress(), 
                        selectedMessage.getBody(), selectedMessage.getServiceCenter(), transferTimestamp, 
                        0, 1, 13);
            }
        }
    }
    
    /** 初始化TopBar */
    private void initTopBar() {
     // top bar implementations
        topBar = (TopBarView) findViewById(2131296801);
        
        // A temporary Conversation holding only convAddress, which RecipientParser fills to get
        // its status and name.
        Conversation convItem = new Conversation();
        List <String> addresses = new ArrayList <String>();
        addresses.add(convAddress);
        convItem.setPathSegments(addresses);
        RecipientParser.fillRecipients(convItem.getAddresses(), convItem);
        String name = null;
        String number = null;
        if(convItem.getStatus() == 0){
            name = convItem.getName();
            String address = convItem.getFirstPath();
            // A null or empty first address returns early, leaving the top bar without a title or
            // click listener; topBar is already assigned.
            if (address == null)
                return;
            if (address != null && address.length() < 1){
                return;
            }
            List<ContactAbstract> contactAbstracts = ContactEngine2.getInstance().getContactsByPhone(address);
            // The formatted number is shown when the address matches no contact or the first match
            // has more than one phone; otherwise the number line is blank.
            if (contactAbstracts == null || contactAbstracts.size() <= 0 || (contactAbstracts.get(0).getPhones() != null && contactAbstracts.get(0).getPhones().length > 1)) {
                
                // 支持对号码进行格式化显示
                TextView textView = new TextView(this);
                // The watcher reformats the text on setText, so reading it back gives the
                // formatted number.
                textView.addTextChangedListener(new android.telephony.PhoneNumberFormattingTextWatcher());
                textView.setText(address);
                String formattedAddress = textView.getText().toString();
                number = formattedAddress;
            }
            else {
                number = "";
            }
        }
        else{                                                           
            String address = convItem.getFirstPath();
            String[] nameNumber = new String[]{ "", ""};
            // Fills nameNumber in place: slot 0 gets the name, slot 1 the number.
            MsgEngineImpl.resolveDisplayNames(this, address, nameNumber);
            name = nameNumber[0];
            number = nameNumber[1];
        }
        
        // Blanks the number when the name is the same text, so it is not shown twice.
        if(name!=null && number!=null && name.equals(number)){
            number = "";
        }
        
        topBar.setTopBarToStatus(1, 2130838818,
                -1, null, null, name, number, topBarClickListener);
    }
    
    /** TopBar的按钮响应事件 */
    private View.OnClickListener topBarClickListener = new TopBarClickListener(this);
    
    /** 获取系统事件响应器 */
    private void registerEventCenter() {
        // The service may be absent; then no events arrive, and onDestroy skips removal too.
        eventCenter = (EventCenter)ServiceLocator.getService("EventCenter");
        if(eventCenter != null)
            eventCenter.addEventListener(this, new String[]{"msg_topic"});
    }
    
    /**
     * 清空会话列表底部栏点击事件
     */
    public void showClearConversationDialog() {
        // The prompt differs for advertise lists; confirmation goes to InterceptMsgClearListener.
        String msg = getString(isAdvertise ? 2131427676 : 2131427675);
        DialogUtil.showOkDialog(this, msg, 
                getString(2131428179), 
                getString(2131427579), 
                getString(2131428180), 
                new InterceptMsgClearListener(this), true);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903156);
        Intent intent = getIntent();
        if (intent != null) {
            convAddress = intent.getStringExtra("CONV_ADDRESS");
            convId = intent.getLongExtra("CONV_ID", -1);
            // A missing pb_type defaults to EJUnk, so only an explicit EAdvertise produces the
            // advertise list.
            int typeIndex = intent.getIntExtra("pb_type", PbType.EJUnk.ordinal()); 
            isAdvertise = (typeIndex == PbType.EAdvertise.ordinal());
        }
        // The Intent fields must be read first, because initViews uses isAdvertise and
        // convAddress.
        initViews();
        registerEventCenter();
        MsgEngineImpl.getInstance().initMmsImageCache();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(eventCenter != null)
            eventCenter.removeEventListener(new String[]{"msg_topic"}, this);
    }
    
    
    @Override
    protected void onStop() {
        super.onStop();
        // Marks only this address read, and does so on every stop, not just at exit.
        List<String> numbers = new ArrayList<String>();
        numbers.add(convAddress);
        InterceptMsgManager.getInstance().markRead(numbers);
    }

    @Override
    public void onTPFEvent(String topic, int what, int arg1, int arg2, Object obj) {
        super.onTPFEvent(topic, what, arg1, arg2, obj);
        if("msg_topic".equals(topic)) {
            switch(what) {
            case 1792:
                // Posted to the main looper so the reload and adapter update run on the UI thread,
                // whatever thread delivered the event.
                Handler mHandler = new Handler(getMainLooper());
                mHandler.post(new InterceptMsgRefreshTask(InterceptMsgListActivity.this));
                break;
            case 1536:
                // 1536 opens the item menu for the event's MsgItem; other payloads are ignored.
                if(obj != null && obj instanceof MsgItem) { 
                    showMessageMenu((MsgItem)obj);
                }
                break;
            case 1552:
                //short click
                if(obj != null && obj instanceof MsgItem) {
                    openPreview((MsgItem)obj);
                }
                break;
            default:
                break;
            }
        }
    }

    /** The message menu: 0 delete, 1 restore to the inbox, 2 report as not spam, 3 call back. */
    static final class MenuClickListener implements DialogInterface.OnClickListener {
        final InterceptMsgListActivity activity;

        MenuClickListener(InterceptMsgListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            MsgItem msg = activity.selectedMessage;
            if (msg == null) {
                return;
            }
            if (which == 0) {
                activity.deleteSelectedMessageWithLog();
            } else if (which == 1) {
                activity.removeMessageFromList(msg);
            } else if (which == 2) {
                activity.deleteMessageWithReport();
            } else if (which == 3) {
                CallNumberHelper.dial(activity, true, msg.getAddress());
            }
        }
    }

    /** The deleted message is gone: its row stays out, the empty view follows the list. */
    static final class MsgDeleteCallback extends ResultCallback2 {
        final InterceptMsgListActivity activity;
        final MsgItem msg;

        MsgDeleteCallback(InterceptMsgListActivity activity, MsgItem msg) {
            this.activity = activity;
            this.msg = msg;
        }

        @Override
        public void call(Object result) {
            // The result is not read; the refresh is posted to the main looper so it runs on the
            // UI thread, whatever thread calls back.
            new Handler(activity.getMainLooper()).post(new InterceptMsgRefreshTask(activity));
        }
    }

    /** Top bar: the right button clears the address's messages, the rest closes the screen. */
    static final class TopBarClickListener implements View.OnClickListener {
        final InterceptMsgListActivity activity;

        TopBarClickListener(InterceptMsgListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == com.tencent.pb.R.id.right_image || v.getId() == com.tencent.pb.R.id.right_text) {
                activity.showClearConversationDialog();
            } else {
                activity.finish();
            }
        }
    }
}
