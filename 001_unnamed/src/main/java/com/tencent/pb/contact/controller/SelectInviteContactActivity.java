/*
 * Lists the favorite contacts for selection and sends an invite message, holding the support URL
 * from PhoneBookUtils, to the chosen numbers. onCreate loads the contacts in initData before
 * initViews hands them to the InviteContactAdapter. Item clicks toggle selection, and the footer's
 * invite button and count view share one InviteClickListener. Sending to more than 100 numbers
 * goes through a confirm dialog, whose listener calls back through the static
 * sendMessageToSelected accessor. A share chooser offers copy-link, SMS and push options, and
 * numbers returned from another picker under request code 1 are sent the same way.
 */
package com.tencent.pb.contact.controller;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.msg.dao.MsgItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConfigFactory;
import unnamed.DialogUtil;
import unnamed.CallNumberHelper;
import unnamed.StatReporter;
import unnamed.ToastUtil;
import unnamed.InviteTopBarListener;
import unnamed.InviteClickListener;
import unnamed.InviteConfirmListener;
import unnamed.InviteSendCallback;
import unnamed.InviteChoiceCallback;
import unnamed.InviteContactAdapter;
import unnamed.ShareAppEngine;
import unnamed.ClickCallback;
import unnamed.ServiceLocator;
import unnamed.EventCenter;
import unnamed.ContactEngine2;
import unnamed.ConfigKeys;

public class SelectInviteContactActivity extends SuperActivity implements AdapterView.OnItemClickListener {
    private boolean pendingInvite = false;
    List<ContactAbstract> contactList = null;
    protected ListView inviteListView;
    private TopBarView topBarView = null;
    protected InviteContactAdapter inviteAdapter;
    private ImageView headerImageView = null;
    private View footerView = null;
    protected Button inviteButton;
    protected TextView inviteCountView;

    private Handler mHandler = new Handler(PhoneBookUtils.APPLICATION_CONTEXT.getMainLooper());
    /**
     * One listener instance per activity, shared by the footer's invite button and count view.
     */
    private View.OnClickListener clickListener = new InviteClickListener(this);
    private ClickCallback choiceCallback = new InviteChoiceCallback(this);

    // Accessor used by the dialog confirm listener.
    public static void sendMessageToSelected(SelectInviteContactActivity activity, ArrayList selects, String msg) {
        activity.sendMessageToSelected(selects, msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData must run first so that contactList is set when initViews passes it to the
        // adapter.
        initData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ConfigFactory.getInstance().getCommonConfig().setBoolean("contact_voip_first_click_invite", false);
        ((EventCenter) ServiceLocator.getService("EventCenter")).dispatchEvent(
                "contact_event",
                14, 0, 0, null);
    }

    private void initData() {
        contactList = ContactEngine2.getInstance().getFavoriteContacts();
        // Reports the favorite count, using 0 when the list is null.
        StatReporter.reportValue(724,
                3, String
                        .valueOf((contactList == null) ? 0 : contactList.size()));
    }

    private void initViews() {
        setContentView(2130903290);
        inviteListView = (ListView) findViewById(R.id.select_invite_contact_list);
        topBarView = (TopBarView) findViewById(R.id.select_invite_contact_topbar);
        topBarView.setTopBarToStatus(1,
                2130839085, -1,
                2131427574,
                new InviteTopBarListener(this));
        inviteListView.setHeaderDividersEnabled(false);
        inviteAdapter = new InviteContactAdapter(this);
        inviteAdapter.setContacts(contactList);
        // The footer holds the invite button and the count view. addFooterView runs before
        // setAdapter, which older ListView versions require.
        footerView = LayoutInflater.from(this).inflate(2130903289, null, false);
        inviteButton = (Button) footerView.findViewById(R.id.invite_btn);
        inviteButton.setOnClickListener(clickListener);
        inviteCountView = (TextView) footerView.findViewById(R.id.invite_count_tv);
        inviteCountView.setOnClickListener(clickListener);
        inviteListView.addFooterView(footerView);
        inviteListView.setOnItemClickListener(this);
        inviteListView.setAdapter(inviteAdapter);
    }

    /**
     * Needs at least one selected number, otherwise a toast is shown. More than 100 numbers asks
     * for confirmation first. For example, 101 numbers shows the dialog, while 100 are sent
     * directly.
     */
    public void onInviteClicked() {
        String msg = PhoneBookUtils.getSupportUrl(SelectInviteContactActivity.this);
        if (inviteAdapter != null) {
            ArrayList<String> selects = inviteAdapter.getSelectedNumbers();
            if (selects != null && selects.size() > 0) {
                StatReporter.reportCount(726, 3, 1);

                if (selects.size() > 100) {
                    DialogUtil.showConfirmDialog(
                            SelectInviteContactActivity.this,
                            PhoneBookUtils.APPLICATION_CONTEXT
                                    .getString(2131427953),
                            PhoneBookUtils.APPLICATION_CONTEXT
                                    .getString(2131427950),
                            PhoneBookUtils.APPLICATION_CONTEXT
                                    .getString(2131427952),
                            PhoneBookUtils.APPLICATION_CONTEXT
                                    .getString(2131427951),

                            new InviteConfirmListener(this, selects, msg), true);
                } else {
                    sendMessageToSelected(selects, msg);
                }
            } else {
                ToastUtil.showToastRes(2131427563, 0);
            }
        }
    }

    /**
     * Opens the share chooser with result code 3.
     */
    public void onSelectNumberClicked() {
        StatReporter.reportCount(727, 3, 1);
        showInviteMenu(3);
    }

    /**
     * Reports the count and sends a single MsgItem with the given body to all the numbers. A null
     * or empty list does nothing.
     */
    private void sendMessageToSelected(ArrayList<String> selects, String msg) {
        if (selects != null && selects.size() > 0) {
            StatReporter.reportValue(725, 3,
                    String.valueOf(selects.size()));
            MsgItem msgItem = new MsgItem();
            msgItem.setBody(msg);

            CallNumberHelper.sendMessageItem(SelectInviteContactActivity.this, selects, msgItem, -1,
                    new InviteSendCallback(this));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's row id, not the list position, is passed as the index to toggle.
        final int i_pos = (int) id;
        if (inviteAdapter != null) {
            inviteAdapter.toggleSelection(i_pos);
            inviteAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds index-aligned lists of action ids and titles, because each id is added together with
     * its title. Id 0 (copy link) is always present. Id 1 (SMS) and id 2 (push) appear only when
     * their config values are non-zero. For example, SMS on and push off gives the ids [0, 1].
     */
    private void showInviteMenu(int resultCode) {
        final int smsMsgEnable = ConfigFactory.getInstance().getCommonConfig().getInt(ConfigKeys.INVITE_SMS_ENABLED);
        final int pushMsgEnable = ConfigFactory.getInstance().getCommonConfig().getInt(ConfigKeys.INVITE_PUSH_ENABLED);

        final Resources res = PhoneBookUtils.APPLICATION_CONTEXT.getResources();
        final String smsMsg = res.getString(2131428481);
        final String pushMsg = res.getString(2131428482);
        final String copyLinkMsg = res.getString(2131428505);
        List<Integer> idlist = new ArrayList<Integer>();
        List<String> msglist = new ArrayList<String>();

        idlist.add(0);
        msglist.add(copyLinkMsg);
        if (smsMsgEnable != 0) {
            idlist.add(1);
            msglist.add(smsMsg);
        }
        if (pushMsgEnable != 0) {
            idlist.add(2);
            msglist.add(pushMsg);
        }
        Integer[] shareActionIds = idlist.toArray(new Integer[idlist.size()]);
        String[] titles = msglist.toArray(new String[msglist.size()]);
        ShareAppEngine.getInstance().showShareChooser(this, choiceCallback, true, null,
                shareActionIds, titles, resultCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 1 returning OK with data sends the invite to the returned numbers. Errors
        // are logged, and super is called in every case.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    try {
                        ArrayList<String> tmpPhoneNumberList = data
                                .getStringArrayListExtra("contact_select_number");
                        final String msg = PhoneBookUtils
                                .getSupportUrl(SelectInviteContactActivity.this);
                        sendMessageToSelected(tmpPhoneNumberList, msg);
                    } catch (Exception e) {
                        Log.w("gray",
                                "ConversationController onActivityResult error", e.getMessage());
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
