package com.tencent.wecall.talkroom.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.contact.controller.ContactListActivityTest;
import com.tencent.pb.contact.controller.ContactSelectListActivity;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.contact.wecall.InviteFriendAbstract;
import com.tencent.pb.launch.PhoneBookActivity;
import com.tencent.pb.launch.ShadowLocalActivityManager;
import com.tencent.pb.testing.DeviceContactsProvider;
import com.tencent.pb.wxapi.WXEntryActivity;
import com.tencent.pb.wxapi.WXSdkEngine;
import com.tencent.pb.wxapi.WXTokenEngine;
import com.tencent.wecall.voip.controller.FloatVoipNotifyActivity;
import com.tencent.wecall.voip.controller.VoipMainActivity;
import com.tencent.wecall.voip.testing.VoipTesting;

import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import accountserver.AccountServer;
import unnamed.ContactEngine2;
import unnamed.CryptoUtil;
import unnamed.CsProto;
import unnamed.GroupIdUtil;
import unnamed.PlayerEngine;
import unnamed.TalkRoomController;
import unnamed.TalkRoomManager;
import unnamed.VoipEngineHolder;
import voipserver.VoipServer;

/**
 * Talk rooms: created with picked members, members added, left, joined again from an invitation link, and
 * created from the contact picker to share its link through the messenger.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class TalkRoomTest {
    private VoipServer server;
    private TalkRoomController rooms;
    private ShadowApplication app;

    @Before
    public void setUp() throws Exception {
        server = VoipTesting.startServer();
        VoipTesting.signIn();
        rooms = VoipEngineHolder.getAudioManager();
        app = shadowOf(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // the engines outlive the test's application: no room is left to the next test
        if (rooms.isWorking()) {
            rooms.hangUp(null, 0, 1);
        }
        VoipTesting.stopServer(server);
    }

    /** As the contact picker does: a room with the picked members; its screen opens; the server names it. */
    private VoipServer.Room createRoom(boolean openScreen, int... picked) throws Exception {
        Activity picker = Robolectric.buildActivity(Activity.class).setup().get();
        String tmp = rooms.createRoomWithGroupId(picker, picked,
                GroupIdUtil.generateClientGroupId(), null, GroupIdUtil.generateRouteId(), 500, 0, openScreen, null,
                false, false, false);
        assertTrue(GroupIdUtil.isTmpId(tmp));
        VoipTesting.idle(8);
        return server.getRoom(rooms.getGroupId());
    }

    private Activity openLink(String query) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://invite/?" + query))
                .setClass(RuntimeEnvironment.getApplication(), InvokeTalkRoomActivity.class);
        return Robolectric.buildActivity(InvokeTalkRoomActivity.class, link).setup().get();
    }

    private static String linkOf(VoipServer.Room room, int uuid) {
        return "groupId=" + room.groupId + "&uuid=" + uuid + "&vtype=0&roomId=" + room.roomId + "&roomKey="
                + room.roomKey + "&routeId=" + room.routeId + "&memSession=1";
    }

    @Test
    public void createAddMembersAndLeave() throws Exception {
        VoipServer.Room room = createRoom(true, 2002);
        Intent screen = app.getNextStartedActivity();
        assertEquals(TalkRoomActivity.class.getName(), screen.getComponent().getClassName());
        Activity talk = Robolectric.buildActivity(TalkRoomActivity.class, screen).setup().get();
        assertEquals(room.groupId, rooms.getGroupId());
        assertEquals(Integer.valueOf(10), room.members.get(VoipTesting.SELF));
        assertEquals(Integer.valueOf(1), room.members.get(2002));
        // the server's answer names the room and lists its members
        assertEquals(2, TalkRoomManager.getInstance().getMemberCount(room.groupId));

        rooms.addMembers(room.groupId, new int[] {3003}, null);
        VoipTesting.idle(5);
        assertEquals(Integer.valueOf(1), room.members.get(3003));
        assertEquals(3, TalkRoomManager.getInstance().getMemberCount(room.groupId));

        // the screen's hang-up button (id 2131232181)
        talk.findViewById(2131232181).performClick();
        assertTrue(VoipTesting.until(() -> Integer.valueOf(20).equals(room.members.get(VoipTesting.SELF))));
        assertFalse(rooms.isWorking());
    }

    /**
     * The call log's room picker, from the app's start, with these contacts of the address book tapped and
     * confirmed: their numbers are the mobiles these accounts bound (the code of the SMS sent back), so the
     * start's friend match (137) registers them for calls.
     */
    private ContactSelectListActivity pickRegistered(int... uuids) throws Exception {
        DeviceContactsProvider.install();
        AccountServer accounts = new AccountServer(server);
        for (int uuid : uuids) {
            String mobile = "1380000000" + (uuid - 5100);
            ContactListActivityTest.addContact("Member " + uuid, mobile);
            CsProto.Envelope3 ask = new CsProto.Envelope3();
            ask.label = "86";
            ask.name = mobile;
            assertEquals(0, VoipTesting.send(server, uuid, 149, ask));
            CsProto.TokenMessage token = new CsProto.TokenMessage();
            token.token = "t";
            CsProto.KeyValue check = new CsProto.KeyValue();
            check.key = "86";
            check.value = mobile;
            check.payload = CryptoUtil.aesEncrypt(MessageNano.toByteArray(token),
                    CryptoUtil.md5Digest(CryptoUtil.md5Hex(accounts.codeSentTo(mobile)).getBytes()));
            assertEquals(0, VoipTesting.send(server, uuid, 151, check));
        }
        ContactListActivityTest.startApp(PhoneBookActivity.TAB_CALLLOG);
        for (int uuid : uuids) {
            String mobile = "1380000000" + (uuid - 5100);
            assertTrue(VoipTesting.until(() -> ContactEngine2.getInstance().checkRegisterWecallByPhone2(mobile) == 1));
        }
        ContactSelectListActivity picker = openPicker();
        ListView list = (ListView) picker.findViewById(2131231468);
        View window = picker.getWindow().getDecorView();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof ContactAbstract
                    && !(list.getItemAtPosition(i) instanceof InviteFriendAbstract)) {
                // the row lies on the screen with a height, tapped by a touch at its place
                android.graphics.Rect row = new android.graphics.Rect();
                assertTrue(list.getChildAt(i - list.getFirstVisiblePosition()).getGlobalVisibleRect(row) && row.height() > 0);
                window.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, row.centerX(), row.centerY(), 0));
                window.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, row.centerX(), row.centerY(), 0));
                org.robolectric.shadows.ShadowLooper.idleMainLooper(250, java.util.concurrent.TimeUnit.MILLISECONDS);
                Thread.sleep(250); // the picker takes one tap each 200 ms
            }
        }
        View confirm = ((TopBarView) picker.findViewById(2131624261)).getRightButton();
        assertTrue(confirm.getGlobalVisibleRect(new android.graphics.Rect()) && confirm.getHeight() > 0);
        confirm.performClick();
        return picker;
    }

    @Test
    public void aRoomOfTwoTappedContactsHoldsItsCreatorAndInvitesThemAndRingsBack() throws Exception {
        VoipEngineHolder.getInstance().registerEvents();
        VoipTesting.audio();
        pickRegistered(5101, 5102);
        assertTrue(VoipTesting.until(() -> rooms.isWorking() && !GroupIdUtil.isTmpId(rooms.getGroupId())));
        // the sender is in the room, the picked are invited
        VoipServer.Room room = server.getRoom(rooms.getGroupId());
        assertEquals(3, room.members.size());
        assertEquals(Integer.valueOf(10), room.members.get(VoipTesting.SELF));
        assertEquals(Integer.valueOf(1), room.members.get(5101));
        assertEquals(Integer.valueOf(1), room.members.get(5102));
        assertEquals(3, TalkRoomManager.getInstance().getMemberCount(room.groupId));
        // a room of the picker's type (0) plays the ring-back while calling out
        assertTrue(VoipTesting.until(() -> VoipEngineHolder.getVoipEngine().isRinging()));
    }

    /** One pick from a picker of type 0 is a call to the picked user instead of a room. */
    @Test
    public void oneTappedContactIsCalled() throws Exception {
        ContactSelectListActivity picker = pickRegistered(5101);
        Intent screen = app.getNextStartedActivity();
        assertEquals(VoipMainActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals(5101, screen.getIntExtra("phone_uuid", 0));
        assertEquals("13800000001", screen.getStringExtra("phone_number"));
        assertTrue(picker.isFinishing());
        assertFalse(rooms.isWorking());
    }

    @Test
    public void anInvitedMembersEntryShowsInTheRoomAndStartsTheTalkAndItsLeaveShows() throws Exception {
        // the push side follows the VoIP topics, as its bind does
        VoipEngineHolder.getInstance().registerEvents();
        VoipTesting.audio();
        VoipServer.Room room = createRoom(true, 5101, 5102);
        Activity talk = Robolectric.buildActivity(TalkRoomActivity.class, app.getNextStartedActivity()).setup().get();
        // the screen's member grid: while calling out it shows the own member, and the ring-back plays
        ViewGroup grid = (ViewGroup) talk.findViewById(2131297280);
        assertTrue(VoipTesting.until(() -> grid.getChildCount() == 1));
        assertTrue(rooms.isOutgoing());
        assertTrue(VoipEngineHolder.getVoipEngine().isRinging());

        // 5101's client enters over its own connection
        assertEquals(0, VoipTesting.roomOp(server, 5101, 2, room.groupId));
        assertTrue(VoipTesting.until(() -> rooms.getState() == TalkRoomController.STATE_TALKING));
        // the talk's start (the screen's 3334) ends the ring-back
        assertFalse(VoipEngineHolder.getVoipEngine().isRinging());
        assertTrue(VoipTesting.until(() -> grid.getChildCount() == 2));
        assertEquals(2, TalkRoomManager.getInstance().getTalkRoom(room.groupId).getActiveMembers().size());
        // the status line (2131231296) shows the talk's running time
        TextView status = (TextView) talk.findViewById(2131231296);
        assertTrue(VoipTesting.until(() -> "00:02".equals(status.getText().toString())));
        // its leave: its photo shows the left overlay (2131297315)
        View left = grid.getChildAt(1).findViewById(2131297315);
        assertEquals(View.GONE, left.getVisibility());
        assertEquals(0, VoipTesting.roomOp(server, 5101, 3, room.groupId));
        assertTrue(VoipTesting.until(() -> left.getVisibility() == View.VISIBLE));
        assertEquals(1, TalkRoomManager.getInstance().getTalkRoom(room.groupId).getActiveMembers().size());
        // hung up, a started talk gets its end sound
        talk.findViewById(2131232181).performClick();
        assertTrue(VoipTesting.until(() -> PlayerEngine.getInstance().isPlaying()));
    }

    /** A talk ended from its screen, then 2002 invites this account to a new room: the app's start brings the invitation's screen forward. */
    @Test
    public void anInvitationAfterAnEndedTalkShowsItsScreen() throws Exception {
        VoipEngineHolder.getInstance().registerEvents();
        createRoom(true, 2002);
        Activity talk = Robolectric.buildActivity(TalkRoomActivity.class, app.getNextStartedActivity()).setup().get();
        talk.findViewById(2131232181).performClick();
        assertTrue(VoipTesting.until(() -> !rooms.isWorking()));

        unnamed.VoiceGroupProto.RoomOp create = new unnamed.VoiceGroupProto.RoomOp();
        create.op = 1;
        create.groupId = "invite-after-end";
        create.uuids = new int[] {VoipTesting.SELF};
        assertEquals(0, VoipTesting.send(server, 2002, 301, create));
        assertEquals(0, VoipTesting.roomOp(server, 2002, 2, "invite-after-end"));
        assertTrue(VoipTesting.until(() -> rooms.getState() == TalkRoomController.STATE_INCOMING));

        app.clearNextStartedActivities();
        Robolectric.buildActivity(PhoneBookActivity.class).setup();
        // a room of two: its one-to-one screen
        assertEquals("com.tencent.pb.voip.single", app.getNextStartedActivity().getAction());
    }

    @Test
    public void theNameScreenCancelsOrSavesTheRoomsNewName() throws Exception {
        VoipServer.Room room = createRoom(false, 2002);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TalkRoomNameActivity.class)
                .putExtra("EXTRA_CALL_PHONE", room.groupId);
        // its top bar's back image (2131624295) and Save text (2131624305)
        TalkRoomNameActivity cancelled = Robolectric.buildActivity(TalkRoomNameActivity.class, open).setup().get();
        ((EditText) cancelled.findViewById(2131625209)).setText("Monday");
        cancelled.findViewById(2131624295).performClick();
        assertTrue(cancelled.isFinishing());
        assertEquals("", TalkRoomManager.getInstance().getTalkRoom(room.groupId).getName());

        TalkRoomNameActivity saved = Robolectric.buildActivity(TalkRoomNameActivity.class, open).setup().get();
        ((EditText) saved.findViewById(2131625209)).setText("Friday");
        saved.findViewById(2131624305).performClick();
        assertTrue(saved.isFinishing());
        assertEquals("Friday", TalkRoomManager.getInstance().getTalkRoom(room.groupId).getName());
        assertTrue(VoipTesting.until(() -> "Friday".equals(room.info.name)));
    }

    /** A room's call-log page, opened with the room's id as the call log opens a room's record: "more" opens its menu, back closes it. */
    @Test
    public void theRoomsCallLogPageOpensItsMenuAndGoesBack() throws Exception {
        VoipServer.Room room = createRoom(false, 2002);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DetailCallLogActivity.class)
                .putExtra("EXTRA_CALL_PHONE", room.groupId);
        DetailCallLogActivity page = Robolectric.buildActivity(DetailCallLogActivity.class, open).setup().get();
        TopBarView bar = (TopBarView) page.findViewById(2131296371);
        bar.getRightImage().performClick();
        assertTrue(DetailCallLogActivity.getPopupWindow(page).isShowing());
        bar.getLeftButton().performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void joinFromAnInvitationLink() throws Exception {
        VoipServer.Room room = createRoom(false, 2002);
        rooms.hangUp(room.groupId, 0, 1);
        VoipTesting.idle(5);

        Activity link = openLink(linkOf(room, VoipTesting.SELF));
        assertTrue(link.isFinishing());
        VoipTesting.idle(5);
        assertEquals(Integer.valueOf(10), room.members.get(VoipTesting.SELF));
        assertTrue(rooms.isWorking());
        assertEquals(room.groupId, rooms.getGroupId());
    }

    @Test
    public void aRoomsChangeWhileEnteringKeepsTheTalkScreen() throws Exception {
        VoipEngineHolder.getInstance().registerEvents();
        VoipServer.Room room = createRoom(false, 2002);
        rooms.hangUp(room.groupId, 0, 1);
        VoipTesting.idle(5);
        app.clearNextStartedActivities();

        // the enter waits for its answer while another member's entry is pushed: the room still lists this
        // account as gone, which ends a talk, but not one being entered
        CountDownLatch answer = new CountDownLatch(1);
        VoipTesting.holdAnswers(server, uin -> uin == VoipTesting.SELF ? answer : new CountDownLatch(0));
        openLink(linkOf(room, VoipTesting.SELF));
        assertEquals(TalkRoomController.STATE_ENTERING, rooms.getState());
        Activity talk = Robolectric.buildActivity(TalkRoomActivity.class, app.getNextStartedActivity()).setup().get();
        assertEquals(0, VoipTesting.roomOp(server, 2002, 2, room.groupId));
        assertTrue(VoipTesting.until(() -> rooms.getTalkRoomInfo().getMember(2002).isActive()));
        assertFalse(talk.isFinishing());

        answer.countDown();
        assertTrue(VoipTesting.until(() -> rooms.getState() == TalkRoomController.STATE_TALKING));
        assertFalse(talk.isFinishing());
    }

    @Test
    public void badLinksShowTheFailureAndEnterNothing() throws Exception {
        VoipServer.Room room = createRoom(false, 2002);
        rooms.hangUp(room.groupId, 0, 1);
        VoipTesting.idle(5);
        app.clearNextStartedActivities();

        // a link for another account
        assertTrue(openLink(linkOf(room, 4004)).isFinishing());
        assertEquals(FloatVoipNotifyActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        // a link whose numbers don't parse
        assertTrue(openLink("groupId=" + room.groupId + "&uuid=me").isFinishing());
        assertEquals(FloatVoipNotifyActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        VoipTesting.idle(3);
        assertEquals(Integer.valueOf(20), room.members.get(VoipTesting.SELF));
        assertFalse(rooms.isWorking());
        assertNull(app.getNextStartedActivity());
    }

    /** The call log's "new talk room" picker (select type 6) as ContactEngine2 opens it. */
    private ContactSelectListActivity openPicker() {
        Activity calls = Robolectric.buildActivity(Activity.class).setup().get();
        ContactEngine2.startShareSelect(calls, 20001, new int[0], "Talk", "Come in", null, 0, -1);
        Intent pick = shadowOf(calls).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ContactSelectListActivity.class, pick).setup().get();
    }

    /** The picker's invite entry, tapped. */
    private ContactSelectListActivity tapInviteEntry() {
        ContactSelectListActivity picker = openPicker();
        ListView list = (ListView) picker.findViewById(2131231468);
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof InviteFriendAbstract) {
                shadowOf(list).performItemClick(i);
                return picker;
            }
        }
        throw new AssertionError("no invite entry");
    }

    private void installMessenger() {
        // the SDK handle keeps the Application it was made with
        ReflectionHelpers.setStaticField(WXSdkEngine.class, "mInstance", null);
        ReflectionHelpers.setStaticField(WXTokenEngine.class, "mInstance", null);
        PackageInfo messenger = new PackageInfo();
        messenger.packageName = "com.tencent.mm";
        messenger.applicationInfo = new ApplicationInfo();
        messenger.applicationInfo.packageName = messenger.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(messenger);
        ComponentName launcher = new ComponentName(messenger.packageName, "com.tencent.mm.ui.LauncherUI");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(launcher, main);
    }

    /** The request that went to the messenger, or null. */
    private Intent sentToMessenger() {
        for (Intent next = app.getNextStartedActivity(); next != null; next = app.getNextStartedActivity()) {
            if ("com.tencent.mm".equals(next.getPackage())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void aNewRoomsLinkIsSharedThroughTheMessenger() throws Exception {
        installMessenger();
        ContactSelectListActivity picker = tapInviteEntry();
        assertTrue(VoipTesting.until(() -> rooms.isWorking() && !GroupIdUtil.isTmpId(rooms.getGroupId())));
        VoipServer.Room room = server.getRoom(rooms.getGroupId());
        assertEquals(Integer.valueOf(10), room.members.get(VoipTesting.SELF));

        // the share carries the server's link for the room
        Intent share = sentToMessenger();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.fromBundle(share.getExtras());
        assertEquals("http://" + server.getAddress() + "/talkroom?groupId=" + room.groupId,
                ((WXWebpageObject) req.message.mediaObject).webpageUrl);

        // the messenger says it went out: the room takes the service member and the picker closes
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.transaction = req.transaction;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        extras.putBoolean(ConstantsAPI.KEY_IS_RESP, true);
        Robolectric.buildActivity(WXEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras)).setup();
        assertTrue(picker.isFinishing());
        assertTrue(VoipTesting.until(() -> Integer.valueOf(1).equals(room.members.get(TalkRoomController.getSceneId()))));
    }

    @Test
    public void aRefusedCreateSharesNothing() throws Exception {
        installMessenger();
        server.addExtension((uin, cmdId, body) -> cmdId == 301 ? new VoipServer.Answer(-1, null) : null);
        ContactSelectListActivity picker = tapInviteEntry();
        assertTrue(VoipTesting.until(() -> !rooms.isWorking()));
        VoipTesting.idle(2);
        assertEquals(picker.getString(2131429036), ShadowToast.getTextOfLatestToast());
        assertNull(sentToMessenger());
        assertFalse(picker.isFinishing());
    }
}
