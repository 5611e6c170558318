/*
 * Lists the local contacts that match the latest voice-search results. onCreate reads an optional
 * ContactDetail and an only_return flag from the intent extras, builds the views, then
 * loadContacts takes the results from VoiceEngineProvider and maps each one to a local contact by
 * phone number. The static accessors give the separate click-listener classes access to this
 * activity's private fields and actions. The adapter is made selectable again on each resume and
 * on contact event type 2.
 */
package com.tencent.pb.voice.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.contact.model.ContactDetail;
import com.tencent.pb.voice.model.ResultContact;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContactListAdapter4;
import unnamed.CallNumberHelper;
import unnamed.ContactEngine2;
import unnamed.ResultCloseClickListener;
import unnamed.SearchResultItemClickListener;
import unnamed.VoiceEngineProvider;
import unnamed.EventListener2;

public class VoiceSearchResultActivity extends SuperActivity implements EventListener2 {
    private View emptyView;
    private ListView resultList;
    private ContactListAdapter4 adapter;
    private TopBarView topBar;

    private ContactDetail contactDetail;
    private boolean onlyReturn = false;

    /**
     * Created when the activity is constructed, before onCreate; each listener is given this
     * activity.
     */
    private AdapterView.OnItemClickListener itemClickListener = new SearchResultItemClickListener(this);
    private View.OnClickListener topBarClickListener = new ResultCloseClickListener(this);

    /**
     * Each returns the private field as it stands, so the list and adapter are null before
     * initViews, and contactDetail is null when the extras carried none.
     */
    public static ListView getResultListView(VoiceSearchResultActivity activity) {
        return activity.resultList;
    }

    public static void startDial(VoiceSearchResultActivity activity, ContactAbstract contact) {
        activity.dialContact(contact);
    }

    public static ContactListAdapter4 getAdapter(VoiceSearchResultActivity activity) {
        return activity.adapter;
    }

    public static void startAddContactDetail(VoiceSearchResultActivity activity, ContactAbstract contact) {
        activity.addContactDetail(contact);
    }

    public static boolean isOnlyReturn(VoiceSearchResultActivity activity) {
        return activity.onlyReturn;
    }

    public static ContactDetail getContactDetail(VoiceSearchResultActivity activity) {
        return activity.contactDetail;
    }

    /**
     * Only the first address of each result is used, and only the first local contact matching it
     * is kept. Results with no address list or an empty one are skipped without a log entry. For
     * example, three results where one number is unknown locally give a two-item list and one
     * warning.
     */
    private List<ContactAbstract> toContactAbstracts(List<ResultContact> resultList) {
        List<ContactAbstract> list = new ArrayList<ContactAbstract>();

        if (null != resultList && resultList.size() != 0) {
            for (int i = 0; i < resultList.size(); i++) {
                ResultContact resultContact = resultList.get(i);
                if (null != resultContact && null != resultContact.getAddress() && resultContact.getAddress().size() >= 1) {
                    String phone = resultContact.getAddress().get(0);
                    if (null != phone && 0 < phone.length()) {
                        List<ContactAbstract> searchResult = ContactEngine2.getInstance().findContactsByPhone(phone);
                        if (null != searchResult && 0 < searchResult.size()) {
                            list.add(searchResult.get(0));
                        } else {
                            //本地不存在此号码
                            Log.w("VoiceSearchResultActivity", "Don't exist at local:" + phone);
                        }
                    } else {
                        Log.w("VoiceSearchResultActivity", "Result contact has no phone:" + resultContact.getName());
                    }
                }
            }
        }

        return list;
    }

    /**
     * The empty view and the list are always shown one at a time, never together.
     */
    private void setResultsVisible(boolean visible) {
        if (visible) {
            this.emptyView.setVisibility(View.GONE);
            this.resultList.setVisibility(View.VISIBLE);
        } else {
            this.emptyView.setVisibility(View.VISIBLE);
            this.resultList.setVisibility(View.GONE);
        }
    }

    /**
     * setContentView must come before the lookups. The adapter is attached here, empty, and
     * loadContacts fills it afterwards.
     */
    private void initViews() {
        this.setContentView(2130903301);

        emptyView = this.findViewById(2131297343);
        resultList = (ListView) this.findViewById(2131296931);
        adapter = new ContactListAdapter4(this);
        resultList.setAdapter(adapter);
        resultList.setOnItemClickListener(itemClickListener);
        topBar = (TopBarView) this.findViewById(2131296402);
        initTopBar();
    }

    private void loadContacts() {
        List contactList = VoiceEngineProvider.get().getResults();
        List<ContactAbstract> list = toContactAbstracts(contactList);
        adapter.setContacts(list);

        // Visibility follows the size of the raw result list, not of the mapped list.
        if (null != contactList && 0 != contactList.size()) {
            setResultsVisible(true);
        } else {
            setResultsVisible(false);
        }
    }

    protected void refreshAdapter() {
        // The guard covers calls that arrive before initViews has created the adapter.
        if (adapter != null) {
            adapter.setSelectable(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Object obj = bundle.get("action_phone");
            // The extra is kept only if it is a ContactDetail; only_return defaults to false when
            // absent.
            if (obj != null && obj instanceof ContactDetail) {
                ContactDetail contactDetail = (ContactDetail) obj;
                this.contactDetail = contactDetail;
            }
            onlyReturn = bundle.getBoolean("only_return", false);
        }
        // This order is required: loadContacts writes into the adapter that initViews creates.
        initViews();
        loadContacts();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshAdapter();
    }

    @Override
    public void onTPFEvent(String event, int eventType, int msgType, int result, Object obj) {
        super.onTPFEvent(event, eventType, msgType, result, obj);
        // Only contact_event with event type 2 is handled here; every event still goes to super
        // first.
        if ("contact_event".equals(event)) {
            switch (eventType) {
                case 2: {
                    refreshAdapter();
                    break;
                }
            }
        }
    }

    private void initTopBar() {
        this.topBar.setTopBarToStatus(1, 2130838818, -1, -1, -1, null, null, this.getString(2131428121), null, topBarClickListener);
    }

    private void dialContact(ContactAbstract contact) {
        // hasPhones is checked before indexing, and only the first number is dialed; an empty
        // first number does nothing.
        if (null != contact && contact.hasPhones()) {
            /*以第一个电话号码为准*/
            String phoneString = contact.getPhones()[0];
            if (null != phoneString && 0 < phoneString.length()) {
                CallNumberHelper.dial(VoiceSearchResultActivity.this, false, phoneString);
            }
        }
    }

    private void addContactDetail(ContactAbstract contact) {
        // Relies on contactDetail having come in through the extras. It keeps that detail's data,
        // takes the chosen contact's id, clears the name and opens the contact editor with it.
        if (null != contact) {
            contactDetail.setId(contact.getContactId());
            contactDetail.setName(null);
            ContactEngine2.editContact(VoiceSearchResultActivity.this, contactDetail);
        }
    }
}
