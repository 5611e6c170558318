/*
 * Shows the blacklisted numbers and lets the user add or remove them. onCreate lays out the list
 * and top bar. setupAdapter then binds a SimpleAdapter to visibleEntries and starts
 * BlackListLoader on the background pool, while loadBlackList reads BlackListManager and appends
 * each number to numbers and a display row to allEntries. Adding goes through a four-choice
 * dialog: onAddOptionSelected routes the pick to a contact picker, a call-log or conversation
 * picker activity, or a typed-number dialog, and onActivityResult queues each returned number as a
 * BlackListAddTask. Deletion queues a BlackListRemoveTask. The static methods near the end give
 * those tasks and listeners access to the private lists, handler and helpers.
 */
package com.tencent.pb.intercept.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Selection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.ListEmptyView;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.contact.model.ContactAbstract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BlackListAddTask;
import unnamed.BlackListConfirmListener;
import unnamed.BlackListRemoveTask;
import unnamed.ThreadPool;
import unnamed.BlackListButtonListener;
import unnamed.BlackListDeleteListener;
import unnamed.BlackListItemClickListener;
import unnamed.BlackListLoader;
import unnamed.BlackListLongClickListener;
import unnamed.BlackListManager;
import unnamed.CallNumberHelper;
import unnamed.ContactEngine2;
import unnamed.CallLogEngine;
import unnamed.Conversation;
import unnamed.ConversationMsgEngine;
import unnamed.DialogUtil;
import unnamed.DensityUtil;
import unnamed.CloudGroupManager;
import unnamed.PhoneLocationFinder;
import unnamed.WxAccountManager;

/**
 * 黑名单
 */
public class BlackListActivity extends SuperActivity {

    private ListView listView;
    private SimpleAdapter adapter;
    /**
     * Raw numbers in the reverse of BlackListManager's order, appended by loadBlackList and handed
     * out through getNumbers and its aliases.
     */
    private List<String> numbers = new ArrayList<String>();
    private ListEmptyView emptyView;
    /**
     * Row map keys: setupAdapter maps KEY_DISPLAY to the first text view of each row and KEY_INFO
     * to the second.
     */
    private final String KEY_DISPLAY = "display";
    private final String KEY_INFO = "info";
    /**
     * Request codes for startActivityForResult, matched again in onActivityResult; they must stay
     * distinct.
     */
    private final int REQUEST_CONTACT_LIST = 1;
    private final int REQUEST_CALLLOG = 2;
    private final int REQUEST_CONVERSATION = 3;

    /**
     * Rows built by loadBlackList, one per number and in the same order as numbers; the adapter
     * does not read this list.
     */
    private List<Map<String, Object>> allEntries = new ArrayList<Map<String, Object>>();
    /**
     * The adapter's backing list. This class never adds to it itself; other code reaches it
     * through getVisibleEntries or getAdapterData, and its changes show only after refreshAdapter.
     */
    private List<Map<String, Object>> visibleEntries = new ArrayList<Map<String, Object>>();

    /**
     * Work posted here runs on the UI thread, where adapter and view updates belong; helpers get
     * it through getMainHandler or getHandler.
     */
    private Handler mainHandler = new Handler(PhoneBookUtils.APPLICATION_CONTEXT.getMainLooper());
    
    private AdapterView.OnItemLongClickListener itemLongClickListener = new BlackListLongClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first, because it sets the content view that initTopBar's
        // findViewById depends on.
        initViews();
        initTopBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    /** 列表项点击响应器 */
    private AdapterView.OnItemClickListener itemClickListener = new BlackListItemClickListener(this);
    
    /**
     * init view
     */
    private void initViews() {
        setContentView(2130903154);
        listView = (ListView) findViewById(2131296790);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemLongClickListener(itemLongClickListener);
        
        // Assigned before setupAdapter, which calls updateEmptyState and so dereferences
        // emptyView.
        emptyView = (ListEmptyView) findViewById(2131296789);
        //init adapter
        setupAdapter();
    }

    private void showItemMenu(long l) {
        // Valid rows index visibleEntries from 0 to size-1. Negative values and anything past the
        // last row, such as the footer, return without a dialog.
        if (l < 0 || l >= visibleEntries.size()) {
            return;
        }

        String number = (String) visibleEntries.get((int) l).get(KEY_DISPLAY);
        // A one-option menu; BlackListDeleteListener receives the same row value l to act on.
        DialogUtil.showListDialog(BlackListActivity.this, null,
                new String[] { getResources().getString(2131428219
                        )}, new BlackListDeleteListener(this, l));
    }

    private void addContactNumbers(ContactAbstract ca) {
        // A null contact, or one without phones, adds nothing. Each phone is queued as its own
        // task, with no duplicate filtering here.
        if (ca == null) {
            return;
        }
        String[] numbers = ca.getPhones();
        if (numbers != null) {
            for (int i = 0; i < numbers.length; ++i) {
                addNumberAsync(numbers[i]);
            }
        }
    }

    /**
     * 加入按钮弹出banner显示功能
     */
    private void showAddOptions() {
        String[] options = new String[] { getResources().getString(
                2131428159), getResources()
                .getString(2131428160),getResources()
                .getString(2131428161), getResources()
                .getString(2131428163) };
        DialogUtil.showListDialog(this, getResources()
                .getString(2131428165), options, new AddOptionListener(this));

    }

    /**
     * Trims the input, then accepts only digits, '-' anywhere, '+' only as the first character and
     * '*' only as the last, and needs at least one digit. For example, '+86-755*' passes, while
     * '1*2', '12 34' and '+-' fail.
     */
    private boolean isValidNumberPattern(String number) {
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        String trimmedNumber = number.trim();
        if (TextUtils.isEmpty(trimmedNumber)) {
            return false;
        }
        int digitCount = 0;
        for (int i = 0; i < trimmedNumber.length(); i++) {
            if (trimmedNumber.charAt(i) >= '0' && trimmedNumber.charAt(i) <= '9') {
                digitCount++;
                continue;
            } else if (trimmedNumber.charAt(i) == '+') {
                if (i == 0)
                    continue;
            } else if (trimmedNumber.charAt(i) == '*') {
                if (i == trimmedNumber.length() - 1)
                    continue;
            } else if (trimmedNumber.charAt(i) == '-') {
                continue;
            }
            // Reached by any other character, and by a '+' or '*' out of place, since their inner
            // if falls through to here.
            return false;
        }
        return digitCount > 0;
    }
    
    public static String truncateDisplay(CharSequence number, int pos) {
        return truncateText(number, pos);
    }
    
    /** 返回文本内容 */
    private static String truncateText(CharSequence text, int pos) {
        if (text.length() <= 5)
            return text.toString();
        else 
            return text.toString();
    }

    private void initTopBar() {
        TopBarView mTopBarView = (TopBarView) findViewById(2131296791);
        mTopBarView.setTopBarToStatus(1, 2130838818, 
                2130837848, 2131428139, new BlackListButtonListener(this));
    }

    private void startTypedLoad(int i) {
        // Queues BlackListRemoveTask for row i on the shared background executor, so the removal
        // does not run on the calling thread.
        ThreadPool.BACKGROUND_EXECUTOR.execute(new BlackListRemoveTask(this, i));
    }

    private void addNumberAsync(final String num) {
        // No validation happens here, and each call queues one BlackListAddTask, so a contact or
        // conversation with n numbers queues n tasks.
        ThreadPool.BACKGROUND_EXECUTOR.execute(new BlackListAddTask(this, num));
    }

    private String normalizeNumber(String number) {
        // A trailing '*' is rewritten before the location lookup. With a leading 0, every '*'
        // becomes 123456 ('0755*' gives '0755123456'); otherwise it is dropped ('138*' gives
        // '138').
        if (number != null) {
            if (number.endsWith("*")) {
                if (number.startsWith("0"))
                    number = number.replace("*", "123456");
                else
                    number = number.replace("*", "");
            }
        }
        // Returns the location text from PhoneLocationFinder, not the number; loadBlackList shows
        // it as the info line.
        return PhoneLocationFinder.getInstance().getFullLocation(number);
    }

    /**
     * 业务逻辑，获取数字并且存储到集合中
     */
    private void loadBlackList() {
        // Builds into local lists and appends once at the end. Existing contents are kept, so each
        // call adds another copy of every number.
        List<Map<String, Object>> newAllEntries = new ArrayList<Map<String, Object>>();
        final ArrayList<String> primaryList = new ArrayList<String>();
        List<String> blacklist = BlackListManager.getInstance().getDataList();
        // With no list, nothing is appended.
        if (blacklist == null)
            return;
        for (int i = 0; i < blacklist.size(); ++i) {
            String number = blacklist.get(i);
            if (number != null) {
                // Null and empty entries are skipped.
                if (number.length() == 0)
                    continue;
                // Inserting at 0 reverses the order, so manager [a, b, c] becomes [c, b, a].
                // newAllEntries is reversed the same way, which keeps numbers and allEntries
                // index-aligned.
                primaryList.add(0, number);
                Map<String, Object> item = new HashMap<String, Object>();
                String title = "";
                // The name comes from the first source that yields one: the first matching
                // contact, then the call log's extra name, then a cloud group member's name.
                List<ContactAbstract> contactAbstracts = ContactEngine2.getInstance().getContactsByPhone(number);
                if (contactAbstracts != null && contactAbstracts.size() > 0)
                   title = contactAbstracts.get(0).getDisplayName();
                if (TextUtils.isEmpty(title))
                    title = CallLogEngine.getInstance().getPhoneExtraNameByPhone(number);
                if (TextUtils.isEmpty(title))
                    title = CloudGroupManager.getInstance().getGrpMemNameByPhone(number);
                String disp;
                // With a name, the row shows the name above the number. Without one, it shows the
                // number above its location: display = number and info = normalizeNumber(number).
                if (!TextUtils.isEmpty(title)) {
                    disp = title;
                    title = truncateText(number, Selection.getSelectionEnd(number));
                } else {
                    disp = truncateText(number, Selection.getSelectionEnd(number));
                    title = normalizeNumber(number);
                }
                item.put(KEY_DISPLAY, disp);
                item.put(KEY_INFO, title);
                newAllEntries.add(0, item);
            }
        }
        // The shared lists grow only here, after the whole loop.
        numbers.addAll(primaryList);
        allEntries.addAll(newAllEntries);
    }

    /**
     * init adapter
     */
    private void setupAdapter() {
        // The footer is added before setAdapter, which ListView requires on older platform
        // versions. It is not a data row, so it lies just past the last entry.
        if (WxAccountManager.isAccountBound())  {
            LinearLayout lols = new LinearLayout(this);
            LayoutInflater.from(this).inflate(2130903139, lols, true);
            TextView textview = (TextView)lols.findViewById(2131296716);
            textview.setText(2131428140);
            textview.setPadding(0, DensityUtil.dpToPx(15.0F), 0, DensityUtil.dpToPx(15.0F));
            listView.addFooterView(lols);
        }
        // Bound to visibleEntries, not allEntries; each map's values for the two keys fill the two
        // text views.
        adapter = new SimpleAdapter(this, visibleEntries, 2130903153, new String[] {
                KEY_DISPLAY, KEY_INFO }, new int[] {
                2131296787, 2131296788 });
        listView.setAdapter(adapter);
        // visibleEntries is empty here, so the empty view shows until rows arrive and
        // refreshAdapter runs.
        updateEmptyState(adapter.getCount() == 0);
        // Loading runs off the UI thread.
        ThreadPool.BACKGROUND_EXECUTOR.execute(new BlackListLoader(this));
    }
    private void updateEmptyState(boolean empty){
        // Exactly one of the list and the empty view is visible at a time.
        if(!empty){
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void refreshAdapter() {
        // Adapter notifications belong on the UI thread, so background callers go through
        // mainHandler; the empty state is then re-derived from the new count.
        adapter.notifyDataSetChanged();
        updateEmptyState(adapter.getCount() == 0);
    }

    private void scrollListToBottom() {
        // Selects the last data row; the footer is outside the adapter's count.
        listView.setSelection(adapter.getCount() - 1);
    }

    /**
     * 在添加banner出现后点击输入 
     */
    private void showConfirmDialog() {
        // The typed number is handled by BlackListConfirmListener.
        DialogUtil.showInputDialogWithText(this, getString(2131428165), getString(2131428167), null, null, 20, -1, 2131427579, 2131427576,
                3, false, new BlackListConfirmListener(this), null);
    }

    public void onAddOptionSelected(int which) {
        // Positions follow the options array in showAddOptions: 0 contacts, 1 call log, 2
        // conversations, 3 typed number. Any other value does nothing.
        switch (which) {
        case 0:
            CallNumberHelper.pickContactForResult(this, REQUEST_CONTACT_LIST);
            break;
        case 1:
            Intent intent1;
            intent1 = new Intent();
            intent1.setClass(this, SelectBlackListFromCalllogActivity.class);
            intent1.putExtra("popupAnimation", true);
            startActivityForResult(intent1, REQUEST_CALLLOG);
            break;
        case 2:
            Intent intent2 = new Intent();
            intent2.setClass(this, SelectBlackListFromConversationActivity.class);
            intent2.putExtra("choose_msgconvlist", true);
            intent2.putExtra("popupAnimation", true);
            startActivityForResult(intent2, REQUEST_CONVERSATION);
            break;
        case 3:
            showConfirmDialog();
            break;
        default:
            break;
        }
    }

    /**
     * Static bridges for helper classes. Each forwards to a private member with nothing added, and
     * the list getters return the live lists.
     */
    public static void addNumberFor(BlackListActivity activity, String num) {
        activity.addNumberAsync(num);
    }

    public static void openAddOptions(BlackListActivity activity) {
        activity.showAddOptions();
    }

    public static void startTypedLoadFor(BlackListActivity activity, int i) {
        activity.startTypedLoad(i);
    }

    public static void showItemMenuFor(BlackListActivity activity, long l) {
        activity.showItemMenu(l);
    }

    public static boolean checkValidNumber(BlackListActivity activity, String number) {
        return activity.isValidNumberPattern(number);
    }

    public static void loadBlackListFor(BlackListActivity activity) {
        activity.loadBlackList();
    }

    public static String normalizeNumberFor(BlackListActivity activity, String number) {
        return activity.normalizeNumber(number);
    }

    public static List getEntries(BlackListActivity activity) {
        return activity.allEntries;
    }

    public static void refreshList(BlackListActivity activity) {
        activity.refreshAdapter();
    }

    public static Handler getMainHandler(BlackListActivity activity) {
        return activity.mainHandler;
    }

    public static List getVisibleEntries(BlackListActivity activity) {
        return activity.visibleEntries;
    }

    public static List getNumbers(BlackListActivity activity) {
        return activity.numbers;
    }

    public static void scrollToBottom(BlackListActivity activity) {
        activity.scrollListToBottom();
    }
    
    /** 处理activity返回 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case REQUEST_CONTACT_LIST:
            if(data != null) {
                // -1 marks a missing extra; only positive ids are looked up, and every phone of
                // the found contact is queued.
                int contactId = data.getIntExtra("action_contact_id", -1);
                if (contactId > 0) {
                    ContactAbstract contact = ContactEngine2.getInstance().getContactById(contactId);
                    if (contact != null)
                        addContactNumbers(contact);
                }
            }
            break;
        case REQUEST_CALLLOG:
            if(data != null) {
                String number = data.getStringExtra("PHONENUMBER");
                // Null or empty numbers are ignored; others are queued without going through
                // isValidNumberPattern.
                if(number != null && number.length() != 0) {
                    addNumberAsync(number);
                }
            }
            break;
        case REQUEST_CONVERSATION:
            if(data != null) {
                // -1 marks a missing id; each address of the found conversation is queued
                // separately.
                long convId = data.getLongExtra("CONVERSATION_ID", -1);
                if(convId != -1) {
                    Conversation convItem = ConversationMsgEngine.getInstance().getConversation(convId);
                    if(convItem != null) {
                        List<String> convPhoneNumList = convItem.getAddresses();
                        if(convPhoneNumList != null) {
                            for(int i = 0; i < convPhoneNumList.size(); ++i) {
                                addNumberAsync(convPhoneNumList.get(i));
                            }
                        } else
                            return;
                    } else
                        return;
                } else
                    return;
            }
            break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // The list's tasks and listeners (BlackListAddTask, BlackListLoader, ...) name the accessors so.
    public static String formatPhoneNumber(CharSequence number, int pos) {
        return truncateText(number, pos);
    }

    public static String getPhoneInfo(BlackListActivity activity, String number) {
        return activity.normalizeNumber(number);
    }

    public static List getDataList(BlackListActivity activity) {
        return getEntries(activity);
    }

    public static List getPhoneList(BlackListActivity activity) {
        return getNumbers(activity);
    }

    public static List getNumberList(BlackListActivity activity) {
        return getNumbers(activity);
    }

    public static Handler getHandler(BlackListActivity activity) {
        return getMainHandler(activity);
    }

    public static List getAdapterData(BlackListActivity activity) {
        return getVisibleEntries(activity);
    }

    public static List getAdapterList(BlackListActivity activity) {
        return getVisibleEntries(activity);
    }

    public static void refreshAdapter(BlackListActivity activity) {
        activity.refreshAdapter();
    }

    public static void updateListView(BlackListActivity activity) {
        activity.scrollListToBottom();
    }

    public static void showAddDialog(BlackListActivity activity) {
        activity.showAddOptions();
    }

    public static boolean canAddNumber(BlackListActivity activity, String number) {
        return checkValidNumber(activity, number);
    }

    public static void addNumber(BlackListActivity activity, String number) {
        activity.addNumberAsync(number);
    }

    public static void deleteItem(BlackListActivity activity, int index) {
        activity.startTypedLoad(index);
    }

    public static void handleItem(BlackListActivity activity, long id) {
        activity.showItemMenu(id);
    }

    public static void loadItems(BlackListActivity activity) {
        activity.loadBlackList();
    }

    /** The add options: the choice goes to onAddOptionSelected. */
    static final class AddOptionListener implements android.content.DialogInterface.OnClickListener {
        final BlackListActivity activity;

        AddOptionListener(BlackListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(android.content.DialogInterface dialog, int which) {
            activity.onAddOptionSelected(which);
        }
    }
}
