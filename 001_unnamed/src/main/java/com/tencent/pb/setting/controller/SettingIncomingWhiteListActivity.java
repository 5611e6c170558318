/*
 * Keeps the screen for the incoming-call white list. After the adapter is bound, a
 * WhiteListLoadTask is posted through AppRuntime. reloadLists turns BlackListManager's white list
 * into display/info rows and appends them to entryMaps and whiteNumbers, while the SimpleAdapter
 * is bound to adapterData. Static accessors hand these lists, the UI handler and the refresh and
 * scroll steps to outside classes. Adding numbers goes from a four-option dialog to a contact
 * picker, a call-log or conversation picker, or a manual input dialog. onActivityResult turns each
 * picked result into addNumber calls, and each call posts its own WhiteListAddTask.
 */
package com.tencent.pb.setting.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Selection;
import android.text.TextUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.tencent.pb.R;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.ListEmptyView;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.intercept.controller.SelectBlackListFromCalllogActivity;
import com.tencent.pb.intercept.controller.SelectBlackListFromConversationActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DialogUtil;
import unnamed.PhoneLocationFinder;
import unnamed.ContactEngine2;
import unnamed.BlackListManager;
import unnamed.AppRuntime;
import unnamed.Conversation;
import unnamed.ConversationMsgEngine;
import unnamed.WhiteListLongClickListener;
import unnamed.WhiteListItemClickListener;
import unnamed.WhiteListRemoveDialogListener;
import unnamed.WhiteListButtonClickListener;
import unnamed.WhiteListLoadTask;
import unnamed.WhiteListDialogClickListener;
import unnamed.WhiteListNumberInputCallback;
import unnamed.WhiteListRemoveTask;
import unnamed.WhiteListAddTask;
import unnamed.PhoneExtraInfoEngine;
import unnamed.CloudGroupManager;

public class SettingIncomingWhiteListActivity extends SuperActivity {
    private final String displayKey = "display";
    private final String infoKey = "info";
    private SimpleAdapter adapter;
    /**
     * Only this list backs the SimpleAdapter. Rows appear only once it holds maps with "display"
     * and "info" keys and refreshAdapter has run.
     */
    private List<Map<String, Object>> adapterData = new ArrayList();
    private final int callLogSource = 1;
    private final int conversationSource = 2;
    /**
     * reloadLists appends here, not to adapterData. The two lists stay separate until another
     * class moves entries across.
     */
    private List<Map<String, Object>> entryMaps = new ArrayList();
    private ListEmptyView emptyView;
    private ListView listView;
    private final int smsSource = 3;
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread, whichever
     * thread posts it.
     */
    private Handler uiHandler = new Handler(PhoneBookUtils.APPLICATION_CONTEXT.getMainLooper());
    /**
     * Holds numbers in the same reversed order as the maps in entryMaps, so index i of each refers
     * to the same number.
     */
    private List<String> whiteNumbers = new ArrayList();
    private AdapterView.OnItemLongClickListener itemLongClickListener = new WhiteListLongClickListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new WhiteListItemClickListener(this);

    /**
     * Delegates to truncateText, which returns the text whole whatever length is passed.
     */
    public static String formatDisplayText(CharSequence text, int length) {
        return truncateText(text, length);
    }

    private void initViews() {
        setContentView(R.layout.setting_incoming_white_list);
        this.listView = (ListView) findViewById(R.id.whitelist_list);
        this.listView.setOnItemClickListener(this.itemClickListener);
        this.listView.setOnItemLongClickListener(this.itemLongClickListener);
        this.emptyView = (ListEmptyView) findViewById(R.id.whitelist_empty_view);
        setupAdapter();
    }

    /**
     * The id is cast to int and used as an index into adapterData, so it must be a valid row
     * position or get throws. The dialog title is that row's display text, and the single option
     * is delete.
     */
    private void showDeleteDialog(long id) {
        DialogUtil.showListDialog(this, (String) ((Map) this.adapterData.get((int) id)).get("display"), new String[]{getResources().getString(R.string.delete)}, new WhiteListRemoveDialogListener(this, id));
    }

    /**
     * A null contact or a null number array adds nothing; a contact with n numbers posts n
     * separate add tasks.
     */
    private void addContactNumbers(ContactAbstract contact) {
        if (contact != null) {
            String[] numbers = contact.getPhoneNumbers();
            if (numbers != null) {
                for (int i = 0; i < numbers.length; i++) {
                    addNumber(numbers[i]);
                }
            }
        }
    }

    /**
     * These static forwarders let other classes reach the private methods of the same names.
     */
    public static void showAddOptionsDialog(SettingIncomingWhiteListActivity activity) {
        activity.showAddOptionsDialog();
    }

    public static void loadSource(SettingIncomingWhiteListActivity activity, int source) {
        activity.loadSource(source);
    }

    public static void showDeleteDialog(SettingIncomingWhiteListActivity activity, long id) {
        activity.showDeleteDialog(id);
    }

    public static void addNumber(SettingIncomingWhiteListActivity activity, String number) {
        activity.addNumber(number);
    }

    /**
     * No validation happens here, so callers decide what counts as a usable number; case 2 of
     * onActivityResult rejects null or empty strings before calling.
     */
    private void addNumber(String number) {
        AppRuntime.post(new WhiteListAddTask(this, number));
    }

    /**
     * 0 is VISIBLE and 8 is GONE, so exactly one of the list and the empty view is shown.
     */
    private void setEmptyState(boolean isEmpty) {
        if (!isEmpty) {
            this.listView.setVisibility(0);
            this.emptyView.setVisibility(8);
            return;
        }
        this.listView.setVisibility(8);
        this.emptyView.setVisibility(0);
    }

    /**
     * Both branches return text.toString(), so length is unused; a null text throws at
     * text.length().
     */
    private static String truncateText(CharSequence text, int length) {
        if (text.length() <= 5) {
            return text.toString();
        }
        return text.toString();
    }

    /**
     * The bar gets a close icon on the left, an add icon on the right and the white-list title.
     * Both buttons get fixed ids, and one WhiteListButtonClickListener is passed for the bar.
     */
    private void initTopBar() {
        ((TopBarView) findViewById(R.id.white_list_top_bar)).setTopBarToStatus(1, R.drawable.icon_close, R.drawable.feature_add, R.string.my_white_list, new WhiteListButtonClickListener(this));
        ((TopBarView) findViewById(R.id.white_list_top_bar)).getLeftButton().setId(R.id.title_btn_left);
        ((TopBarView) findViewById(R.id.white_list_top_bar)).getRightImage().setId(R.id.title_btn_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews sets the content view, so it must run before initTopBar looks up the bar.
        initViews();
        initTopBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Posts a WhiteListRemoveTask built with the given source code rather than doing the work on
     * this thread.
     */
    private void loadSource(int source) {
        AppRuntime.post(new WhiteListRemoveTask(this, source));
    }

    public static void reloadLists(SettingIncomingWhiteListActivity activity) {
        activity.reloadLists();
    }

    public static List getEntryMaps(SettingIncomingWhiteListActivity activity) {
        return activity.entryMaps;
    }

    /**
     * Builds one row per non-empty number. The label comes from the first matching contact name,
     * then the cloud mark name, then the cloud group name. With a label, info shows the number;
     * without one, the number becomes the label and info shows its location. Inserting at index 0
     * reverses the order, so a white list [A, B] yields whiteNumbers [B, A]. The lists are
     * appended to, never cleared, so a second call duplicates every entry. A null white list
     * leaves both lists unchanged.
     */
    private void reloadLists() {
        List<Map<String, Object>> maps = new ArrayList();
        List<String> nmList = new ArrayList();
        List<String> numbers = BlackListManager.getInstance().getWhiteList();
        if (numbers != null) {
            for (int i = 0; i < numbers.size(); i++) {
                String number = numbers.get(i);
                if (number != null && number.length() != 0) {
                    nmList.add(0, number);
                    Map<String, Object> map = new HashMap();
                    String display = "";
                    List<ContactAbstract> contacts = ContactEngine2.getInstance().getContactsByNumber(number);
                    if (contacts != null && contacts.size() > 0) {
                        display = contacts.get(0).getName();
                    }
                    if (TextUtils.isEmpty(display)) {
                        display = PhoneExtraInfoEngine.getInstance().getCloudMarkName(number);
                    }
                    if (TextUtils.isEmpty(display)) {
                        display = CloudGroupManager.getInstance().getGroupName(number);
                    }
                    String info;
                    if (!TextUtils.isEmpty(display)) {
                        info = truncateText(number, Selection.getSelectionEnd(number));
                    } else {
                        display = truncateText(number, Selection.getSelectionEnd(number));
                        info = PhoneLocationFinder.getInstance().getFullLocation(number);
                    }
                    map.put("display", display);
                    map.put("info", info);
                    maps.add(0, map);
                }
            }
            this.whiteNumbers.addAll(nmList);
            this.entryMaps.addAll(maps);
        }
    }

    public static List getAdapterData(SettingIncomingWhiteListActivity activity) {
        return activity.adapterData;
    }

    /**
     * The adapter starts over an empty adapterData, so the empty view shows first. The load task
     * is posted only after the adapter is bound.
     */
    private void setupAdapter() {
        this.adapter = new SimpleAdapter(this, this.adapterData, R.layout.whitelist_item, new String[]{"display", "info"}, new int[]{R.id.whitelist_display, R.id.whitelist_info});
        this.listView.setAdapter(this.adapter);
        setEmptyState(this.adapter.getCount() == 0);
        AppRuntime.post(new WhiteListLoadTask(this));
    }

    /**
     * The option order is significant: index 0 to 3 here matches cases 0 to 3 in
     * onAddOptionSelected.
     */
    private void showAddOptionsDialog() {
        String[] options = new String[]{getResources().getString(R.string.from_app_contact), getResources().getString(R.string.from_call_log), getResources().getString(R.string.from_conversation), getResources().getString(R.string.manual)};
        DialogUtil.showListDialog(this, getResources().getString(R.string.add_white_list), options, new WhiteListDialogClickListener(this));
    }

    public static void refreshAdapter(SettingIncomingWhiteListActivity activity) {
        activity.refreshAdapter();
    }

    public static Handler getUiHandler(SettingIncomingWhiteListActivity activity) {
        return activity.uiHandler;
    }

    private void showInputDialog() {
        DialogUtil.showInputDialog(this, getString(R.string.add_white_list), null, null, 20, -1, R.string.cancel, R.string.save, 3, false, new WhiteListNumberInputCallback(this), null);
    }

    public static List getWhiteNumbers(SettingIncomingWhiteListActivity activity) {
        return activity.whiteNumbers;
    }

    /**
     * Selects position count - 1, the last row. On an empty adapter that position is -1.
     */
    private void scrollToLast() {
        this.listView.setSelection(this.adapter.getCount() - 1);
    }

    /**
     * notifyDataSetChanged touches views, so this must run on the main thread; uiHandler provides
     * a way there.
     */
    private void refreshAdapter() {
        this.adapter.notifyDataSetChanged();
        setEmptyState(this.adapter.getCount() == 0);
    }

    public static void scrollToLast(SettingIncomingWhiteListActivity activity) {
        activity.scrollToLast();
    }

    /**
     * Request codes 1, 2 and 3 passed here are the cases onActivityResult handles as contact,
     * call-log and conversation results.
     */
    public void onAddOptionSelected(int which) {
        switch (which) {
            case 0:
                ContactEngine2.openContactPicker(this, 1);
                return;
            case 1:
                Intent intent = new Intent();
                intent.setClass(this, SelectBlackListFromCalllogActivity.class);
                intent.putExtra("popupAnimation", true);
                startActivityForResult(intent, 2);
                return;
            case 2:
                intent = new Intent();
                intent.setClass(this, SelectBlackListFromConversationActivity.class);
                intent.putExtra("choose_msgconvlist", true);
                intent.putExtra("popupAnimation", true);
                startActivityForResult(intent, 3);
                return;
            case 3:
                showInputDialog();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String number;
        switch (requestCode) {
            case 1:
                if (data != null) {
                    ArrayList<Integer> selections = null;
                    try {
                        Serializable serializable = data.getSerializableExtra("action_contact_id");
                        if (serializable != null && (serializable instanceof ArrayList)) {
                            selections = (ArrayList) serializable;
                        }
                    } catch (Exception e) {
                        // an unreadable extra is treated as no selection
                    }
                    if (selections != null) {
                        for (Integer contactId : selections) {
                            // Ids that no longer resolve to a contact are skipped.
                            ContactAbstract c = ContactEngine2.getInstance().getContactById(contactId.intValue());
                            if (c != null) {
                                addContactNumbers(c);
                            }
                        }
                    }
                }
                break;
            case 2:
                if (data != null) {
                    number = data.getStringExtra("PHONENUMBER");
                    if (number != null && number.length() != 0) {
                        addNumber(number);
                    }
                }
                break;
            case 3:
                if (data != null) {
                    // -1 is the default when the extra is absent, and it stops the lookup.
                    long conversationId = data.getLongExtra("CONVERSATION_ID", -1);
                    if (conversationId != -1) {
                        Conversation conversation = ConversationMsgEngine.getInstance().getConversation(conversationId);
                        if (conversation != null) {
                            List<String> numbers = conversation.getAddresses();
                            if (numbers != null) {
                                for (int i = 0; i < numbers.size(); i++) {
                                    addNumber(numbers.get(i));
                                }
                                // Only this break reaches super for a conversation result. A
                                // missing id, a missing conversation or null addresses all return
                                // early without calling super.onActivityResult.
                                break;
                            }
                            return;
                        }
                    }
                    return;
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
