package com.tencent.pb.cloudgrp.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.cloudgrp.dao.GrpMemContactAbstract;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.contact.controller.ContactGroupMemberListActivity;
import com.tencent.pb.contact.controller.ContactInsertActivity;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.contact.model.ContactDetail;
import com.tencent.pb.contact.controller.ContactListActivityTest;
import com.tencent.pb.contact.controller.ContactLocalTeamListActivity;
import com.tencent.pb.contact.controller.ReviseVCardActivity;
import com.tencent.pb.launch.PhoneBookActivity;
import com.tencent.pb.launch.ShadowLocalActivityManager;
import com.tencent.pb.remote.PushProcess;
import com.tencent.pb.testing.DeviceContactsProvider;
import com.tencent.wecall.voip.testing.VoipTesting;

import com.google.protobuf.nano.MessageNano;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import contactserver.ContactServer;

import java.util.Arrays;
import java.util.List;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import unnamed.CloudGroupManager;
import unnamed.CloudGrpMemListDao;
import unnamed.CloudGrpProto;
import unnamed.ContactEngine;
import unnamed.ContactProto;
import unnamed.DialogUtil;
import unnamed.PopupMenuWindow;
import voipserver.VoipServer;

/** A cloud group's member list: members added from the address book, a card made and saved, a member's card. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class CloudGrpContactListActivityTest {

    /** Opens the group's add menu and picks its item; returns the screen it opens. */
    private static Intent addMenu(CloudGrpContactListActivity group, int item) {
        group.findViewById(R.id.btn_invite_grp).performClick();
        ((ListView) ReflectionHelpers.getField(DialogUtil.getDialog(), "listView")).performItemClick(null, item, item);
        return shadowOf(group).getNextStartedActivityForResult().intent;
    }

    /** The cloud-group list, as the contacts' group entry opens it. */
    private static ContactLocalTeamListActivity groupList() throws InterruptedException {
        ContactLocalTeamListActivity groups = Robolectric.buildActivity(ContactLocalTeamListActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), ContactLocalTeamListActivity.class).putExtra("group_data_type", 3)).setup().get();
        ContactListActivityTest.settle();
        return groups;
    }

    /** The list's first group, opened from its row. */
    private static CloudGrpContactListActivity firstGroup(ContactLocalTeamListActivity groups) throws InterruptedException {
        ListView groupList = groups.findViewById(2131624434);
        groupList.performItemClick(null, 0, groupList.getAdapter().getItemId(0));
        CloudGrpContactListActivity group = Robolectric.buildActivity(CloudGrpContactListActivity.class,
                shadowOf(groups).getNextStartedActivity()).setup().get();
        ContactListActivityTest.settle();
        return group;
    }

    /** The names of the group's members that the server holds. */
    private static List<String> members(ContactServer server, long group) {
        List<String> names = new ArrayList<>();
        for (CloudGrpProto.Record2 member : server.members(VoipTesting.SELF)) {
            ContactDetail detail = new ContactDetail();
            ContactEngine.fillDetailFromInfo(member.location, detail);
            if (member.timestamp == group) {
                names.add(detail.getName().getValue());
            }
        }
        return names;
    }

    @Test
    public void pickedMembersAndASavedCardReachTheServer() throws Exception {
        DeviceContactsProvider.install();
        ContactListActivityTest.addContact("Alice", "13800000001");
        ContactListActivityTest.addContact("Bob", "13800000002");
        ContactListActivityTest.startApp(PhoneBookActivity.TAB_DIAL);
        VoipServer link = VoipTesting.startServer();
        ContactServer server = new ContactServer(link);
        try {
            CloudGroupCreateFirstActivityTest.signInWithWeChat(true);
            PushProcess.connect(link.getAddress());
            ContactListActivityTest.settle();
            server.hold = new CountDownLatch(1);
            CloudGroupManager.getInstance().createGroup("Club", "", "", "", "Ann", 0);
            assertTrue(PushProcess.answerAsPush(server.hold::countDown, () -> !CloudGroupManager.getInstance().getGrpList2().isEmpty()));
            server.hold = null;
            long id = server.groups(VoipTesting.SELF).keySet().iterator().next();

            // the group list opens the group; its add menu's second item picks a contact's card
            CloudGrpContactListActivity group = firstGroup(groupList());
            for (int i = 0; i < 2; i++) {
                Intent pick = addMenu(group, 1);
                ContactInsertActivity select = Robolectric.buildActivity(ContactInsertActivity.class, pick).setup().get();
                ContactListActivityTest.settle();
                select.listView.performItemClick(null, i, select.listView.getAdapter().getItemId(i));
                ShadowActivity.IntentForResult revise = shadowOf(select).getNextStartedActivityForResult();
                ReviseVCardActivity card = Robolectric.buildActivity(ReviseVCardActivity.class, revise.intent).setup().get();
                ((TopBarView) ReflectionHelpers.getField(card, "topBarView")).getRightButton().performClick();
                shadowOf(select).receiveResult(revise.intent, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
                shadowOf(group).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
                ContactListActivityTest.settle();
            }
            assertTrue(VoipTesting.until(() -> members(server, id).size() == 2));
            assertEquals(Arrays.asList("Alice", "Bob"), members(server, id));
            assertEquals(3, group.memberListView.getAdapter().getCount()); // the header and the two

            // a member's card shows the member below its bar
            group.memberListView.performItemClick(null, 1, group.memberListView.getAdapter().getItemId(1));
            CloudGrpMemberCardActivity memberCard = Robolectric.buildActivity(CloudGrpMemberCardActivity.class,
                    shadowOf(group).getNextStartedActivityForResult().intent).setup().get();
            ContactListActivityTest.settle();
            ListView cardList = memberCard.findViewById(R.id.scun_listview);
            assertTrue(cardList.getHeight() > 0);
            assertEquals("Alice", ((TextView) cardList.getChildAt(0).findViewById(R.id.imageView_name)).getText().toString());

            // the third item makes a card; its save button keeps it in the group on the server
            ContactCardEditActivity edit = Robolectric.buildActivity(ContactCardEditActivity.class, addMenu(group, 2)).setup().get();
            ((EditText) edit.findViewById(R.id.contact_edit_name_desc_edittext)).setText("Carol");
            ((EditText) edit.findViewById(R.id.contact_edit_phone_desc_edittext)).setText("13800000003");
            // back with unsaved changes asks first and leaves the screen open
            edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertFalse(edit.isFinishing());
            ((TopBarView) edit.findViewById(R.id.detail_top)).getRightText().performClick();
            assertTrue(edit.isFinishing());
            assertTrue(VoipTesting.until(() -> members(server, id).size() == 3));
            assertEquals("Carol", members(server, id).get(2));
        } finally {
            VoipTesting.stopServer(link);
        }
    }

    /** A group's member list, opened with the group's id as the list opens a group's row; the bars of the group's screens. */
    @Test
    public void aGroupsMemberListShowsItsMembers() throws Exception {
        DeviceContactsProvider.install();
        ContactListActivityTest.startApp(PhoneBookActivity.TAB_DIAL);
        CloudGrpProto.Detail2 club = new CloudGrpProto.Detail2();
        club.timestamp = 20001;
        club.groupName = "Club";
        CloudGroupManager.getInstance().addGrpFromInfo(club);
        CloudGroupManager.getInstance().addGrpMembers(20001, "Alice", new ArrayList<>(Arrays.asList("13800000001")), null, false);
        CloudGroupManager.getInstance().addGrpMembers(20001, "Bob", new ArrayList<>(Arrays.asList("13800000002")), null, false);
        ContactGroupMemberListActivity members = Robolectric.buildActivity(ContactGroupMemberListActivity.class,
                new Intent().putExtra("extra_group_id", 20001L)).setup().get();
        ContactListActivityTest.settle();
        assertEquals(View.GONE, members.emptyView.getVisibility());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < members.listView.getAdapter().getCount() - members.listView.getFooterViewsCount(); i++) {
            shown.add(((ContactAbstract) members.listView.getAdapter().getItem(i)).getDisplayName());
        }
        assertEquals(Arrays.asList("Alice", "Bob"), shown);
        // its bar: the right image opens the menu, back closes the list
        TopBarView bar = (TopBarView) members.findViewById(2131231055);
        bar.getRightImage().performClick();
        assertTrue(((PopupMenuWindow) ReflectionHelpers.getField(members, "popupMenu")).isShowing());
        bar.getLeftButton().performClick();
        assertTrue(members.isFinishing());

        // the group list opens the group; a member's card and the list's guide go back
        ContactLocalTeamListActivity groups = groupList();
        CloudGrpContactListActivity group = firstGroup(groups);
        group.memberListView.performItemClick(null, 1, group.memberListView.getAdapter().getItemId(1));
        CloudGrpMemberCardActivity card = Robolectric.buildActivity(CloudGrpMemberCardActivity.class,
                shadowOf(group).getNextStartedActivityForResult().intent).setup().get();
        ((TopBarView) card.findViewById(2131296575)).getLeftButton().performClick();
        assertTrue(card.isFinishing());
        ((TopBarView) groups.findViewById(2131624137)).getRightImage().performClick();
        CloudGrpCreateGuideActivity guide = Robolectric.buildActivity(CloudGrpCreateGuideActivity.class,
                shadowOf(groups).getNextStartedActivity()).setup().get();
        ((TopBarView) guide.findViewById(R.id.guide_top_bar)).getLeftButton().performClick();
        assertTrue(guide.isFinishing());
        // the group's bar: the menu, select all after a long press, back out of select mode, then out of the group
        bar = (TopBarView) group.findViewById(R.id.bar_top_bar);
        bar.getRightImage().performClick();
        assertTrue(((PopupMenuWindow) ReflectionHelpers.getField(group, "popupMenu")).isShowing());
        group.memberListView.getOnItemLongClickListener().onItemLongClick(group.memberListView, null, 1, 0);
        bar.getRightText().performClick();
        assertTrue(group.memberDataSource.isAllSelected());
        bar.getLeftButton().performClick();
        assertFalse((Boolean) ReflectionHelpers.getField(group, "selectMode"));
        assertFalse(group.isFinishing());
        bar.getLeftButton().performClick();
        assertTrue(group.isFinishing());
    }

    /** The account's own card, as a sync brings it with the account's WeChat id: the card knows it and offers its menu. */
    @Test
    public void theOwnCardOffersItsMenu() throws Exception {
        DeviceContactsProvider.install();
        ContactListActivityTest.startApp(PhoneBookActivity.TAB_DIAL);
        CloudGroupCreateFirstActivityTest.signInWithWeChat(false);
        CloudGrpProto.Detail2 club = new CloudGrpProto.Detail2();
        club.timestamp = 20045;
        club.groupName = "Own";
        CloudGroupManager.getInstance().addGrpFromInfo(club);
        try {
            ContactDetail ann = new ContactDetail();
            ann.mName.setValue("Ann");
            ann.mWxGrpId.setValue("wxid_ann01");
            CloudGrpProto.Record2 own = new CloudGrpProto.Record2();
            own.timestamp = 20045;
            own.location = MessageNano.mergeFrom(new ContactProto.Operation(), ContactEngine.buildGrpUpdateBytes(ann, 0, 1));
            assertTrue(CloudGrpMemListDao.doCmdList(Arrays.asList(own)));
            CloudGroupManager.getInstance().onTPFEvent("topic_network_event", 100001, 0, 0, null); // as after a member sync
            List<GrpMemContactAbstract> members = new ArrayList<>();
            assertTrue(VoipTesting.until(() -> {
                CloudGroupManager.getInstance().fillGrpMembers(20045, null, members, false, false);
                return !members.isEmpty();
            }));
            assertTrue(CloudGroupManager.getInstance().isSelfMember(20045, "WXID_ANN01"));
            assertFalse(CloudGroupManager.getInstance().isSelfMember(20045, "wxid_bob02"));

            // the card as the group's list opens it for the member
            CloudGrpMemberCardActivity card = Robolectric.buildActivity(CloudGrpMemberCardActivity.class, new Intent()
                    .putExtra("extra_group_id", 20045L).putExtra("extra_group_mem_wx_grpid", members.get(0).getMemberWxId())
                    .putExtra("extra_group_mem_contactid", members.get(0).mContactId)).setup().get();
            assertNotNull(((TopBarView) card.findViewById(2131296575)).getRightImage().getDrawable()); // the menu's image
        } finally {
            CloudGroupManager.getInstance().deleteGrpById(-20045); // the other cases find no group of this one
        }
    }
}
